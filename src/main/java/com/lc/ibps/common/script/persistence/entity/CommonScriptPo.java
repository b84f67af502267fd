package com.lc.ibps.common.script.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 常用脚本: a named Groovy script, classified by the key of a type of the script category
 * ({@code CategoryConstants.CAT_SCRIPT}).
 */
public class CommonScriptPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Holds a type key, not a type id. CommonScriptVoBuilder maps it to the type's id.
	 */
	private String category;
	private String script;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	@Override
	public String toString() {
		// The script text is left out.
		return "CommonScriptPo[id=" + id + ", name=" + name + ", category=" + category + "]";
	}
}
