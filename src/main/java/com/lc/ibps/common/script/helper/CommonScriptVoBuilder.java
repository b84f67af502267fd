package com.lc.ibps.common.script.helper;

import java.util.Map;

import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;

/**
 * 常用脚本 tree nodes
 */
public class CommonScriptVoBuilder {

	/** The folder node of a script-category type, under its parent type (or the category's root). */
	public static CommonScriptVo buildByType(TypePo type) {
		CommonScriptVo vo = new CommonScriptVo();
		// Folder ids are type ids, which is what script nodes use as their parentId.
		vo.setId(type.getId());
		vo.setParentId(type.getParentId());
		vo.setName(type.getName());
		vo.setIsParent(true);
		return vo;
	}

	/** The node of a script, under the node of the type its category key names; a top node when no type has the key. */
	public static CommonScriptVo buildByCommonScript(CommonScriptPo commonScript, Map<String, TypePo> typesByKey) {
		CommonScriptVo vo = new CommonScriptVo();
		// Looked up by category key. A null or unknown key gives a top node. typesByKey must not
		// be null.
		TypePo type = typesByKey.get(commonScript.getCategory());
		vo.setId(commonScript.getId());
		vo.setParentId(type == null ? null : type.getId());
		vo.setName(commonScript.getName());
		vo.setScript(commonScript.getScript());
		vo.setIsParent(false);
		return vo;
	}
}
