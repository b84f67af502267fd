package com.lc.ibps.api.common.cat.constants;

/**
 * 系统分类标识: the categories the code relies on, seeded with the schema.
 */
public enum CategoryConstants {
	/** 数据字典: its types hold the dictionary entries */
	CAT_DIC("DIC", "数据字典"),
	/** 脚本分类: its types classify the scripts */
	CAT_SCRIPT("SCRIPT", "脚本分类");

	private final String key;
	private final String label;

	CategoryConstants(String key, String label) {
		this.key = key;
		this.label = label;
	}

	/** The category key (CATEGORY_KEY_). */
	public String key() {
		return key;
	}

	public String label() {
		return label;
	}
}
