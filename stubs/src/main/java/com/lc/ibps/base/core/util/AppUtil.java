package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Stand-in: the application context holder. It is registered as a context initializer
 * (META-INF/spring.factories), so settings can be read from field initializers of beans.
 */
public class AppUtil implements ApplicationContextInitializer<ConfigurableApplicationContext> {

	private static ConfigurableApplicationContext context;

	@Override
	public void initialize(ConfigurableApplicationContext applicationContext) {
		// the application's own context is initialized after the cloud bootstrap context
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	/** The bean of that name, or null when there is none. */
	public static Object getBean(String name) {
		return context.containsBean(name) ? context.getBean(name) : null;
	}

	public static String getProperty(String key, String defaultValue) {
		return context.getEnvironment().getProperty(key, defaultValue);
	}

	/** This service's own address, e.g. http://localhost:8080 plus the context path. */
	public static String getBaseUrl() {
		String port = context.getEnvironment().getProperty("local.server.port",
				context.getEnvironment().getProperty("server.port", "8080"));
		return "http://localhost:" + port + context.getEnvironment().getProperty("server.servlet.context-path", "");
	}
}
