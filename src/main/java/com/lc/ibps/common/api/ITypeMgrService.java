/*
 * Declares the POST write endpoints under /cat/type, a prefix it shares with the query interface.
 */
package com.lc.ibps.common.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.TypeVo;

/**
 * 分类 管理接口
 */
@RequestMapping(value = "/cat/type")
@ResponseBody
public interface ITypeMgrService {

	/**
	 * Takes the whole TypeVo form, the same type that getType in the query interface answers with.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(TypeVo typeVo);

	/**
	 * Takes a single typeId, not an array as most remove endpoints here do.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String typeId);

	/**
	 * Unlike the other write endpoints here, it answers with a list of TypePo instead of Void.
	 */
	@RequestMapping(value = "/sort", method = RequestMethod.POST)
	APIResult<List<TypePo>> sort(String[] typeIds);

	/**
	 * Takes the upload as a MultipartFile along with a target typeId and a cover flag.
	 */
	@RequestMapping(value = "/importXml", method = RequestMethod.POST)
	APIResult<Void> importXml(MultipartFile file, String typeId, boolean cover);
}
