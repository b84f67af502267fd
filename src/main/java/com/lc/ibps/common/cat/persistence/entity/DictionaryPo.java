package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 数据字典: one entry of a dictionary type. A top entry's parent is the type's root, whose id is the
 * type's id; the path lists the ids from the root down, each followed by a dot.
 */
public class DictionaryPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	/**
	 * For a top entry this equals parentId.
	 */
	private String typeId;
	private String key;
	private String name;
	private String parentId;
	/**
	 * For entry b under entry a under type t, the path is "t.a.b.". Sorting by path puts each
	 * entry right after its ancestors.
	 */
	private String path;
	/**
	 * The sort order among siblings; queries break ties by ID_.
	 */
	private Integer sn;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	@Override
	public String toString() {
		return "DictionaryPo[id=" + id + ", typeId=" + typeId + ", key=" + key + ", name=" + name + ", parentId=" + parentId + "]";
	}
}
