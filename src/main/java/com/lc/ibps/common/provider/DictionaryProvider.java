/*
 * Serves data dictionary entries as a Spring service that implements both dictionary service
 * interfaces: paged and key-based queries, tree views, single-record reads, save, cascade removal,
 * and XML import and export. Almost every public method passes its request values to the injected
 * DictionaryRepository, or to a Dictionary domain object it creates. The result goes into an
 * APIResult. Any exception is turned into the dictionary error code by setExceptionResult, so
 * these methods never throw to the caller. exportXml is the exception: it writes XML straight to
 * the HTTP response and only logs failures. The two injected repositories are the only state, and
 * no method changes them.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IDictionaryMgrService;
import com.lc.ibps.common.api.IDictionaryService;
import com.lc.ibps.common.cat.domain.Dictionary;
import com.lc.ibps.common.cat.helper.DictionaryBuilder;
import com.lc.ibps.common.cat.helper.ListToTree;
import com.lc.ibps.common.cat.helper.ListToTreeConvert;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.net.URLEncoder;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * <pre>
 * 描述：数据字典controller
 * </pre>
 */
@Api(tags = "数据字典管理", value = "数据字典管理")
@Service
public class DictionaryProvider extends GenericProvider implements IDictionaryService, IDictionaryMgrService {

	/**
	 * Handles every dictionary query, and creates the Dictionary domain objects used for save,
	 * remove and import.
	 */
	@Resource
	private DictionaryRepository dictionaryRepository;
	/**
	 * Used only by exportXml, to look up a type by the given id so its name can become the
	 * download file name.
	 */
	@Resource
	private TypeRepository typeRepository;

	@ApiOperation(value = "数据字典列表(分页条件查询)数据", notes = "数据字典列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<DictionaryVo>> queryStruType(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<DictionaryVo>> result = new APIResult<APIPageList<DictionaryVo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Stays null when no parameter matches, and the repository then gets a null type id.
			String typeId = null;
			List<APIRequestParameter> parameters = request.getParameters();
			// The key match ignores case. If several parameters match, the last one wins, so a
			// request with two Q^TYPE_ID_^S entries uses the second value.
			for (APIRequestParameter apiRequestParameter : parameters) {
				if ("Q^TYPE_ID_^S".equalsIgnoreCase(apiRequestParameter.getKey())) {
					typeId = apiRequestParameter.getValue();
				}
			}
			List<DictionaryVo> list = dictionaryRepository.queryStruType(queryFilter, typeId);
			APIPageList<DictionaryVo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据分类key获取数据字典", notes = "根据分类key获取数据字典")
	@Override
	public APIResult<List<DictionaryPo>> findByTypeKey(
			@ApiParam(name = "typeKey", value = "分类key", required = true) @RequestParam(name = "typeKey", required = true) String typeKey) {
		APIResult<List<DictionaryPo>> result = new APIResult<List<DictionaryPo>>();
		try {
			List<DictionaryPo> list = dictionaryRepository.findByTypeKey(typeKey);
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取树资源", notes = "获取树资源")
	@Override
	public APIResult<List<DictionaryVo>> getTreeData(
			@ApiParam(name = "dictionaryId", value = "数据字典Id", required = true) @RequestParam(name = "dictionaryId", required = true) String dictionaryId,
			@ApiParam(name = "split", value = "分割符标识", required = false) @RequestParam(required = false, defaultValue = "/", name = "split") String split,
			@ApiParam(name = "displayMode", value = "路径名称", required = false) @RequestParam(required = false) String displayMode,
			@ApiParam(name = "isRoot", value = "是否返回跟节点", required = false) @RequestParam(required = false, defaultValue = "false", name = "isRoot") boolean isRoot) {
		APIResult<List<DictionaryVo>> result = new APIResult<List<DictionaryVo>>();
		try {
			// isRoot is passed straight to the repository. With displayMode "path" in any case,
			// for example "PATH", setPathName then rewrites the list using split, which defaults
			// to "/". Any other value, or no value, returns the list unchanged.
			List<DictionaryVo> dictionaries = dictionaryRepository.getByTypeId(dictionaryId, isRoot);
			// 判断是否是路径模式
			if (StringUtil.isNotEmpty(displayMode) && "path".equalsIgnoreCase(displayMode)) {
				DictionaryBuilder.setPathName(dictionaries, split);
			}
			result.setData(dictionaries);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "属性转换", notes = "属性转换")
	@Override
	public APIResult<JSONArray> getByTypeKeyForComBo(
			@ApiParam(name = "dictionaryId", value = "数据字典Id", required = true) @RequestParam(name = "dictionaryId", required = true) String dictionaryId) {
		APIResult<JSONArray> result = new APIResult<JSONArray>();
		try {
			// Always loads the list with isRoot false. It then turns the flat list into a nested
			// JSON array, using the converter below for each node.
			JSONArray tree = new ListToTree<DictionaryVo>(getDictionaryConvert())
					.toTree(dictionaryRepository.getByTypeId(dictionaryId, false));
			result.setData(tree);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询数据字典信息", notes = "根据传入id查询，返回数据字典信息")
	@Override
	public APIResult<DictionaryPo> get(
			@ApiParam(name = "dictionaryId", value = "数据字典id", required = true) @RequestParam(name = "dictionaryId", required = true) String dictionaryId) {
		APIResult<DictionaryPo> result = new APIResult<DictionaryPo>();

		try {
			DictionaryPo dictionaryPo = dictionaryRepository.get(dictionaryId);
			result.setData(dictionaryPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询数据字典信息并设置基本信息", notes = "根据传递的数据字典ID查询，并根据数据字典,父节点，父节点名，类型id设置基本信息")
	@Override
	public APIResult<DictionaryVo> getByTypeId(
			@ApiParam(name = "dictionaryId", value = "数据字典id", required = true) @RequestParam(name = "dictionaryId", required = true) String dictionaryId,
			@ApiParam(name = "typeId", value = "分类id", required = true) @RequestParam(name = "typeId", required = true) String typeId) {
		APIResult<DictionaryVo> result = new APIResult<DictionaryVo>();
		// Stays null when no record is found, so the caller gets a result with null data and no
		// error state.
		DictionaryVo dictionaryVo = null;
		try {
			DictionaryPo dictionaryPo = dictionaryRepository.get(dictionaryId);
			if (BeanUtils.isNotEmpty(dictionaryPo)) {
				String parentId = dictionaryPo.getParentId();
				// The parent name is looked up from the record's own parent id. The typeId given
				// to the builder comes from the request, not from the stored record.
				String parentName = dictionaryRepository.getParentName(parentId);
				dictionaryVo = DictionaryBuilder.buildVoByParam(dictionaryPo, parentId, parentName, typeId);
			}
			result.setData(dictionaryVo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取数据字典", notes = "根据数据字典key、分类key获取数据字典")
	@Override
	public APIResult<DictionaryPo> getByTypeKey(
			@ApiParam(name = "typeKey", value = "分类key", required = true) @RequestParam(name = "typeKey", required = true) String typeKey,
			@ApiParam(name = "key", value = "数据字典key", required = true) @RequestParam(name = "key", required = true) String key) {
		APIResult<DictionaryPo> result = new APIResult<DictionaryPo>();
		try {
			DictionaryPo po = dictionaryRepository.getByTypeKey(typeKey, key);
			result.setData(po);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存数据字典")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "dictionaryPo", value = "数据字典对象", required = true) @RequestBody(required = true) DictionaryPo dictionaryPo) {
		APIResult<Void> result = new APIResult<Void>();
		String message = null;
		try {
			// If the body were null, toString would throw here. That exception is caught below and
			// reported with the dictionary error code.
			logger.info("com.lc.ibps.common.provider.DictionaryProvider.save()--->dictionaryPo: {}",
					dictionaryPo.toString());
			// 校验同一分类下key是否已存在
			boolean isKeyExist = dictionaryRepository.isKeyExist(dictionaryPo.getId(), dictionaryPo.getTypeId(),
					dictionaryPo.getKey());
			// A duplicate key is reported with the dictionary error code and the message.
			if (isKeyExist) {
				result.setState(StateEnum.ERROR_CAT_DICTIONARY.getCode());
				message = "输入的key中已存在!";
			} else {
				Dictionary dictionary = dictionaryRepository.newInstance(dictionaryPo);
				dictionary.save();
				message = "保存数据字典成功！";
			}

			// The message is set in both branches. The "id" variable is read from the po after the
			// save step, so it carries whatever id the po holds at that point, or the incoming id
			// when the key was a duplicate.
			result.setMessage(message);
			result.addVariable("id", dictionaryPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除数据字典")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "dictionaryId", value = "数据字典id", required = true) @RequestParam(name = "dictionaryId", required = true) String dictionaryId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A blank domain instance is enough, since the id to delete is passed to
			// delCascadeById directly.
			Dictionary dictionary = dictionaryRepository.newInstance();
			dictionary.delCascadeById(dictionaryId);
			result.setMessage("删除数据字典成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "导出数据字典XML", notes = "导出数据字典XML")
	@Override
	public void exportXml(
			@ApiParam(name = "dictionaryId", value = "数据字典id", required = true) @RequestParam(name = "dictionaryId", required = true) String dictionaryId,
			@ApiParam(name = "isRoot", value = "是否根节点", required = false) @RequestParam(required = false, defaultValue = "false", name = "isRoot") boolean isRoot) {
		try {
			// This default name is used when no type exists for the id. Otherwise the type's name
			// is used, so a type named "Gender" gives "Gender.xml".
			String filename = "数据字典";
			TypePo dict = typeRepository.get(dictionaryId);
			if (BeanUtils.isNotEmpty(dict)) {
				filename = dict.getName();
			}
			filename += ".xml";
			// isRoot is forwarded so the repository decides whether the exported XML includes the
			// root node.
			String strXml = dictionaryRepository.loadXml(dictionaryId, isRoot);

			getResponse().setContentType("application/octet-stream");

			// The plain filename parameter carries the raw name, and filename* carries the same
			// name URL-encoded as UTF-8. URLEncoder turns spaces into "+", so "My Dict.xml" is
			// sent as "My+Dict.xml" in that part.
			getResponse().setHeader("Content-Disposition", "attachment;filename=" + filename + ";filename*=utf-8''"
					+ URLEncoder.encode(filename, "UTF-8"));
			// The writer is flushed before it is closed so all the XML reaches the client. Closing
			// it ends the response body.
			getResponse().getWriter().write(strXml);
			getResponse().getWriter().flush();
			getResponse().getWriter().close(); // 关闭
		} catch (Exception e) {
			// Failures are only logged. Nothing is written after an error, so the caller gets no
			// error body.
			logger.error("/cat/dictionary/exportXml", e);
		}
	}

	@ApiOperation(value = "导入菜单资源", notes = "导入菜单资源")
	@Override
	public APIResult<Void> importXml(
			@ApiParam(name = "file", value = "数据字典xml文件", required = true) @RequestParam(name = "file", required = true) MultipartFile file,
			@ApiParam(name = "dictionaryId", value = "数据字典id", required = true) @RequestParam(name = "dictionaryId", required = true) String dictionaryId,
			@ApiParam(name = "cover", value = "是否覆盖", required = false) @RequestParam(required = false, defaultValue = "false", name = "cover") boolean cover) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A fresh domain instance handles each import. The cover flag, false by default, is
			// passed through so the domain object decides whether existing entries are
			// overwritten.
			Dictionary dictDomain = dictionaryRepository.newInstance();
			// An IOException from reading the upload is caught like any other failure and reported
			// with the dictionary error code.
			dictDomain.importDict(file.getInputStream(), dictionaryId, cover);
			result.setMessage("导入菜单资源成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_DICTIONARY.getCode(),
					StateEnum.ERROR_CAT_DICTIONARY.getText(), e);
		}
		return result;
	}

	/**
	 * Builds a new anonymous converter on every call. It maps one DictionaryVo to the JSON node
	 * shape that ListToTree arranges into a tree.
	 */
	private ListToTreeConvert<DictionaryVo> getDictionaryConvert() {
		return new ListToTreeConvert<DictionaryVo>() {

			@Override
			public JSONObject convert(DictionaryVo obj) {
				JSONObject jobject = new JSONObject();
				// Each accumulate on this fresh object stores a single value under its name, so
				// the node has plain id, parentId and name fields.
				jobject.accumulate("id", obj.getId());
				jobject.accumulate("parentId", obj.getParentId());
				jobject.accumulate("name", obj.getName());
				String key = obj.getKey();
				// The key field is left out when the key is null or empty. A node for an entry
				// with no key therefore has only id, parentId and name, and consumers must allow
				// for the missing field.
				if (StringUtil.isNotEmpty(key)) {
					jobject.accumulate("key", key);
				}
				return jobject;
			}
		};
	}
}
