/*
 * Registers as a bean the engine returned by start() on a new DisruptorEngine.
 */
package com.lc.ibps.common.config;

import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.cloud.config.AbstractInitialConfigure;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <pre>
 * 描述：初始化Bean配置
 * </pre>
 */
@Configuration("commonInitialConfigure")
public class InitialConfigure extends AbstractInitialConfigure {

    @Bean
    public DisruptorEngine DisruptorEngine(){
        // Started while the bean is created, before any consumer receives it.
        return new DisruptorEngine().start();
    }
}
