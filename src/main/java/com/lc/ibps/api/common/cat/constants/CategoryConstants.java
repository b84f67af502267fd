package com.lc.ibps.api.common.cat.constants;

/**
 * 系统分类标识: the categories the code relies on, seeded with the schema.
 */
public enum CategoryConstants {
	/** 数据字典: its types hold the dictionary entries */
	CAT_DIC("DIC"),
	/** 脚本分类: its types classify the scripts */
	CAT_SCRIPT("SCRIPT");

	/**
	 * Matched against CATEGORY_KEY_, so changing a key loses the category seeded with the schema.
	 */
	private final String key;

	CategoryConstants(String key) {
		this.key = key;
	}

	/** The category key (CATEGORY_KEY_). */
	public String key() {
		return key;
	}
}
