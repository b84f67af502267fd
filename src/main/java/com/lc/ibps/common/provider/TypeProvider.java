/*
 * Serves category-type operations as a Spring service implementing ITypeService and
 * ITypeMgrService: lookups, flat and tree listings, save, cascade delete, sorting, and XML export
 * and import. Each endpoint reads through TypeRepository, or gets a Type domain object from
 * typeRepository.newInstance() for writes, and wraps the outcome in an APIResult. An exception
 * becomes the ERROR_CAT_TYPE code and text through setExceptionResult, so callers check the result
 * state instead of catching. exportXml is different: it writes straight to the HTTP response and
 * only logs failures. The two injected repositories are the only state shared between calls.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.entity.TreeType;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ITypeMgrService;
import com.lc.ibps.common.api.ITypeService;
import com.lc.ibps.common.cat.domain.Type;
import com.lc.ibps.common.cat.helper.ListToTree;
import com.lc.ibps.common.cat.helper.ListToTreeConvert;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.TypeVo;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "分类管理", value = "分类管理")
@Service
public class TypeProvider extends GenericProvider implements ITypeService, ITypeMgrService {

	/**
	 * 分类Repository
	 */
	@Resource
	private TypeRepository typeRepository;

	/**
	 * Only exportXml uses this, to name the download when the id is not a type.
	 */
	@Resource
	private CategoryRepository categoryRepository;

	@ApiOperation(value = "查询分类信息", notes = "根据传入id查询，并返回分类信息")
	@Override
	public APIResult<TypePo> get(@ApiParam(name = "typeId", value = "分类id", required = true) @RequestParam(name = "typeId", required = true) String typeId) {
		APIResult<TypePo> result = new APIResult<TypePo>();
		// The result is created before the try so the catch fills the same object; no exception
		// reaches the caller.
		try {
			TypePo typePo = typeRepository.get(typeId);
			result.setData(typePo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据分类组键获取分类信息", notes = "根据分类组键获取分类信息")
	@Override
	public APIResult<List<TypePo>> findTreeData(@ApiParam(name = "categoryKey", value = "节点的分类Key", required = true) @RequestParam(name = "categoryKey", required = true) String categoryKey) {
		APIResult<List<TypePo>> result = new APIResult<List<TypePo>>();
		try {
			List<TypePo> list = typeRepository.findByCategoryKey(categoryKey);
			// An empty or null repository answer is replaced by a new list, so the root below can
			// still be appended.
			if (BeanUtils.isEmpty(list)) {
				list = new ArrayList<>();
			}
			TypePo root = typeRepository.getRootByCategoryKey(categoryKey);
			// The root goes last, after the category's types. For example, a category holding two
			// types yields three entries with the root third.
			if (BeanUtils.isNotEmpty(root)) {
				list.add(root);
			}
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据分类标识key和业务类型key获取系统分类信息", notes = "根据分类标识key和业务类型key获取系统分类信息")
	@Override
	public APIResult<TypePo> getByCategoryKeyAndTypeKey(@ApiParam(name = "typeKey", value = "节点的分类Key", required = true) @RequestParam(name = "typeKey", required = true) String typeKey) {
		APIResult<TypePo> result = new APIResult<TypePo>();
		try {
			// The category key is fixed to CAT_DIC, so only that category is searched and callers
			// pass the type key alone.
			TypePo typePo = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), typeKey);
			result.setData(typePo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据分类标识key获取系统分类信息", notes = "根据分类标识key获取系统分类信息")
	@Override
	public APIResult<List<TypePo>> findByCategoryKey(@ApiParam(name = "categoryKey", value = "分类标识Key", required = true) @RequestParam(name = "categoryKey", required = true) String categoryKey) {
		APIResult<List<TypePo>> result = new APIResult<List<TypePo>>();
		try {
			// Unlike findTreeData, no empty-list handling is done here and the root is not added.
			List<TypePo> typePos = typeRepository.findByCategoryKey(categoryKey);
			result.setData(typePos);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}


	@ApiOperation(value = "根据分类ID获取分类信息", notes = "根据分类ID获取分类信息")
	@Override
	public APIResult<TypeVo> getType(@ApiParam(name = "typeId", value = "分类id", required = true) @RequestParam(name = "typeId", required = true) String typeId,
									 @ApiParam(name = "isRoot", value = "是否是根节点，1=根节点，0=其他节点", required = false) @RequestParam(required = false, defaultValue = "0", name = "isRoot") int isRoot,
									 @ApiParam(name = "isPriNode", value = "是否是私有的分类，1=私有节点，0=普通节点", required = false) @RequestParam(required = false, defaultValue = "0", name = "isPriNode") int isPriNode,
									 @ApiParam(name = "parentId", value = "父节点ID", required = false) @RequestParam(name = "parentId", required = false) String parentId) {
		APIResult<TypeVo> result = new APIResult<TypeVo>();
		try {
			TypeVo typeVo = new TypeVo();
			// The TypeVo serves as a query object that dealTypeVo completes in place, and that
			// same object is returned.
			typeVo.setId(typeId);
			// Only exactly 1 sets the flag; 0, the default, or any other value such as 2 leaves it
			// unset.
			if (isRoot == 1) {
				typeVo.setIsRoot(true);
			}
			typeVo.setParentId(parentId);
			if (isPriNode == 1) {
				typeVo.setIsPrivate(true);
			}
			typeRepository.dealTypeVo(typeVo);
			result.setData(typeVo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存分类信息", notes = "保存分类信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "typeVo", value = "分类对象", required = true) @RequestBody(required = true) TypeVo typeVo) {
		APIResult<Void> result = new APIResult<Void>();
		String message = null;
		try {
			// A duplicate key stops the save with the type error code and the message; no "id"
			// variable is added.
			boolean isKeyExist = typeRepository.isKeyExistByVo(typeVo);
			if (isKeyExist) {
				result.setState(StateEnum.ERROR_CAT_TYPE.getCode());
				message = "输入的分类key中已存在!";
			} else {
				// Saving goes through the domain object, whose returned text becomes the result
				// message.
				Type type = typeRepository.newInstance();
				message = type.saveType(typeVo);
				// The id is read from typeVo after saveType, so it reports whatever id the object
				// holds once saved.
				result.addVariable("id", typeVo.getId());
			}
			result.setMessage(message);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除分类信息", notes = "删除分类信息")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "typeId", value = "分类id", required = true) @RequestParam(name = "typeId", required = true) String typeId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// delCascadeById removes the type through the domain object; the success message is
			// set only if no exception was thrown.
			Type type = typeRepository.newInstance();
			type.delCascadeById(typeId);
			result.setMessage("删除分类表成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "通过分类标识获取下拉树", notes = "通过分类标识获取下拉树")
	@Override
	public APIResult<List<TreeType>> findTreeByCategoryKey(@ApiParam(name = "categoryKey", value = "节点的分类Key", required = true) @RequestParam(name = "categoryKey", required = true) String categoryKey) {
		APIResult<List<TreeType>> result = new APIResult<List<TreeType>>();
		try {
			// The repository builds the dropdown tree itself; this method only wraps it.
			List<TreeType> treeTypeList = typeRepository.findTree(categoryKey);
			result.setData(treeTypeList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "属性转换", notes = "属性转换")
	@Override
	public APIResult<JSONArray> transferToJsonArrayByCategoryKey(@ApiParam(name = "categoryKey", value = "分类标识Key", required = true) @RequestParam(name = "categoryKey", required = true) String categoryKey) {
		APIResult<JSONArray> result = new APIResult<JSONArray>();
		try {
			List<TypePo> types = typeRepository.findByCategoryKey(categoryKey);
			// ListToTree turns the flat list into a nested JSONArray, and getTypeConvert decides
			// the fields of each node.
			JSONArray jsonArray = new ListToTree<>(getTypeConvert()).toTree(types);
			result.setData(jsonArray);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取分类下子集数据", notes = "获取分类下子集数据")
	@Override
	public APIResult<List<TypePo>> findByParentId(@ApiParam(name = "typeId", value = "父分类id", required = true) @RequestParam(name = "typeId", required = true) String typeId) {
		APIResult<List<TypePo>> result = new APIResult<List<TypePo>>();
		try {
			// getOwnerByParentId supplies the children of the given type id.
			List<TypePo> typeList = typeRepository.getOwnerByParentId(typeId);
			result.setData(typeList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据分类id，更新序列号", notes = "根据分类id，更新序列号")
	@Override
	public APIResult<List<TypePo>> sort(@ApiParam(name = "typeIds", value = "分类id数组", required = true) @RequestParam(name = "typeIds", required = true) String[] typeIds) {
		APIResult<List<TypePo>> result = new APIResult<List<TypePo>>();
		try {
			Type type = typeRepository.newInstance();
			// The ids are handed to sortSave in the order received; the result carries only a
			// message, and its data is never set.
			type.sortSave(typeIds);
			result.setMessage("分类排序成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "导出分类XML", notes = "导出分类XML")
	@Override
	public void exportXml(@ApiParam(name = "typeId", value = "分类表id", required = true) @RequestParam(name = "typeId", required = true) String typeId) {
		try {
			// The name falls back in order: the type's name, then the category's name, then this
			// default. An unknown id gives "分类导出.xml", and a category named X gives "X.xml".
			String filename = "分类导出";
			TypePo type = typeRepository.get(typeId);
			if (BeanUtils.isNotEmpty(type)) {
				filename = type.getName();
			} else {
				// The same id is looked up as a category when no type has it.
				CategoryPo category = categoryRepository.get(typeId);
				if (BeanUtils.isNotEmpty(category)) {
					filename = category.getName();
				}
			}
			// ".xml" is appended whichever name was chosen.
			filename += ".xml";

			// The XML is built before any header is set, so a failure here reaches the catch
			// before the response is touched.
			String strXml = typeRepository.exportXml(typeId);
			getResponse().setContentType("application/octet-stream");
			// The header carries both a plain filename and an RFC 5987 filename* with the name
			// URL-encoded as UTF-8; URLEncoder turns spaces into "+".
			getResponse().setHeader("Content-Disposition", "attachment;filename=" + filename + ";" + "filename*=utf-8''" + URLEncoder.encode(filename, "UTF-8"));
			getResponse().getWriter().write(strXml);
			getResponse().getWriter().flush();
			// The writer is flushed and then closed, which ends the response body.
			getResponse().getWriter().close();
		} catch (Exception e) {
			// Failures are only logged under the endpoint path; no error state or body is written
			// to the client.
			logger.error("/cat/type/exportXml", e);
		}
	}

	@ApiOperation(value = "导入分类XML", notes = "导入分类XML")
	@Override
	public APIResult<Void> importXml(@ApiParam(name = "file", value = "分类xml文件", required = true) @RequestParam(name = "file", required = true) MultipartFile file,
									 @ApiParam(name = "typeId", value = "父分类id", required = true) @RequestParam(name = "typeId", required = true) String typeId,
									 @ApiParam(name = "cover", value = "是否覆盖", required = false) @RequestParam(required = false, defaultValue = "false", name = "cover") boolean cover) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The current user's id is passed to the import together with the parent type id.
			String currUserId = ContextUtil.getCurrentUserId();
			Type type = typeRepository.newInstance();
			// The upload is read as a stream and parsed by the domain object under the given
			// parent type.
			type.importXml(file.getInputStream(), typeId, currUserId);
			result.setMessage("导入分类成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_CAT_TYPE.getCode(), StateEnum.ERROR_CAT_TYPE.getText(), e);
		}
		return result;
	}

	/**
	 * 转换为下拉树所需要的JSON格式
	 */
	private ListToTreeConvert<TypePo> getTypeConvert() {
		// An anonymous converter maps one TypePo to the JSON shape the dropdown tree expects.
		return new ListToTreeConvert<TypePo>() {
			@Override
			public JSONObject convert(TypePo po) {
				JSONObject jobject = new JSONObject();
				// On a new JSONObject each accumulate adds a plain key; the name is stored twice,
				// as "text" and "name".
				jobject.accumulate("id", po.getId());
				jobject.accumulate("parentId", po.getParentId());
				jobject.accumulate("text", po.getName());
				jobject.accumulate("name", po.getName());
				jobject.accumulate("key", po.getTypeKey());
				String struType = po.getStruType();
				// "struct" is added only when the type has a structure value, so nodes without one
				// lack that key.
				if (struType != null) {
					jobject.accumulate("struct", struType);
				}
				return jobject;
			}
		};
	}
}
