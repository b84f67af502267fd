/*
 * Declares the POST write endpoints for data dictionary entries under /cat/dictionary: save,
 * remove and XML import.
 */
package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

/**
 * 数据字典 管理接口
 */
@RequestMapping(value = "/cat/dictionary")
@ResponseBody
public interface IDictionaryMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(DictionaryPo dictionaryPo);

	/**
	 * Takes a single id, while every other remove endpoint in these interfaces takes an array.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String dictionaryId);

	/**
	 * Receives the uploaded file as a MultipartFile, together with the target dictionaryId and the
	 * cover flag.
	 */
	@RequestMapping(value = "/importXml", method = RequestMethod.POST)
	APIResult<Void> importXml(MultipartFile file, String dictionaryId, boolean cover);
}
