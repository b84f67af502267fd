package com.lc.ibps.cloud.bootstrap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * Stand-in for the platform's bootstrap base: once started, reports the service and its address.
 */
public abstract class AbstractBasicCommandLineRunner implements CommandLineRunner {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractBasicCommandLineRunner.class);

	@Override
	public void run(String... args) {
		LOGGER.info("{} started at {}", AppUtil.getProperty("spring.application.name", "application"), AppUtil.getBaseUrl());
	}
}
