package com.lc.ibps.base.disruptor.model;

/**
 * Stand-in: one event for the disruptor engine: the handler object and the name of its
 * no-argument method to call.
 */
public class DisruptorModel {

	private Object handler;
	private String method;

	public Object getHandler() {
		return handler;
	}

	public void setHandler(Object handler) {
		this.handler = handler;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
