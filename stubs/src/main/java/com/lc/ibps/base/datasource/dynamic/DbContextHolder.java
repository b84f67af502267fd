package com.lc.ibps.base.datasource.dynamic;

/**
 * Stand-in: the data source alias and type chosen for the current thread.
 */
public class DbContextHolder {

	private static final ThreadLocal<String[]> CONTEXT = new ThreadLocal<String[]>();

	public static void setDataSource(String alias, String dbType) {
		CONTEXT.set(new String[] { alias, dbType });
	}

	public static void clearDataSource() {
		CONTEXT.remove();
	}
}
