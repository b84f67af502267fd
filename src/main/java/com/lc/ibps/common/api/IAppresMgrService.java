/*
 * REST endpoints under /auth/appres for managing mobile resources: saving, removing, importing
 * from an uploaded XML file, ordering, moving and updating nodes. Each answers an APIResult
 * without data, so callers learn only whether the call succeeded.
 */
package com.lc.ibps.common.api;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

/**
 * 移动端资源 管理接口
 */
@RequestMapping(value = "/auth/appres")
@ResponseBody
public interface IAppresMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(AppresPo appresPo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String appresId, boolean cascade);

	/**
	 * The only endpoint taking multipart form data; the upload must be sent in a part named file,
	 * beside the target id and the cover flag.
	 */
	@RequestMapping(value = "/importXml", method = RequestMethod.POST, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
	APIResult<Void> importXml(String appresId, Boolean cover, @RequestParam("file") MultipartFile file);

	@RequestMapping(value = "/sortSave", method = RequestMethod.POST)
	APIResult<Void> sortSave(String[] appresIds);

	@RequestMapping(value = "/saveMove", method = RequestMethod.POST)
	APIResult<Void> saveMove(String appresId, String destinationId);

	@RequestMapping(value = "/updateNode", method = RequestMethod.POST)
	APIResult<Void> updateNode();
}
