package com.lc.ibps.base.disruptor.engine;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.util.DaemonThreadFactory;

/**
 * Stand-in: an LMAX Disruptor ring whose consumer calls each published model's named method on
 * its handler.
 */
public class DisruptorEngine {

	private static final Logger LOGGER = LoggerFactory.getLogger(DisruptorEngine.class);

	private Disruptor<Holder> disruptor;

	public DisruptorEngine start() {
		disruptor = new Disruptor<Holder>(Holder::new, 1024, DaemonThreadFactory.INSTANCE);
		disruptor.handleEventsWith((holder, sequence, endOfBatch) -> handle(holder.model));
		disruptor.start();
		return this;
	}

	public void publishEvent(DisruptorModel model) {
		disruptor.getRingBuffer().publishEvent((holder, sequence, m) -> holder.model = m, model);
	}

	public void shutdown() {
		disruptor.shutdown();
	}

	private void handle(DisruptorModel model) {
		try {
			Method method = ReflectionUtils.findMethod(model.getHandler().getClass(), model.getMethod());
			ReflectionUtils.makeAccessible(method);
			method.invoke(model.getHandler());
		} catch (Exception e) {
			LOGGER.error("disruptor handler {} failed", model.getMethod(), e);
		}
	}

	private static class Holder {
		private DisruptorModel model;
	}
}
