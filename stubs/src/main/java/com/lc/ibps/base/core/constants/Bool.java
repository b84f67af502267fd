package com.lc.ibps.base.core.constants;

/**
 * Stand-in: yes/no flags as stored ("Y"/"N").
 */
public enum Bool {
	TRUE("Y"), FALSE("N");

	private final String value;

	Bool(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
