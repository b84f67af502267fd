/*
 * Serves a system's menu resources over the API: tree and list reads, create, move, sort, delete,
 * XML export and import, per-user favorites and a role's resource grants. Reads call
 * ResourcesRepository or RoleResourceRepository directly. Writes go through a domain object
 * obtained from newInstance or load. Every public method except exportXml returns a fresh
 * APIResult and hands any exception to the inherited setExceptionResult instead of throwing.
 * Methods about the current user take the id and super flag from ContextUtil, and the class keeps
 * no state besides the two injected repositories.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;

import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IResourcesMgrService;
import com.lc.ibps.common.api.IResourcesService;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.domain.RoleResource;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;
import com.lc.ibps.org.auth.repository.AbstractResourceRepository;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.RoleResourceRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.xml.sax.SAXException;

/**
 * 资源 管理
 *
 */
@Api(tags = "系统资源管理", value = "系统资源管理")
@Service
public class ResourcesProvider extends GenericProvider implements IResourcesService, IResourcesMgrService{
	/**
	 * Injected by the container; used for every resource read and to create or load the Resources
	 * domain objects that perform the writes.
	 */
	@Resource
	private ResourcesRepository resourcesRepository;
	/**
	 * Used only by the two role methods, to read a role's checked resources and to build the
	 * RoleResource domain object that rewrites a role's grants.
	 */
	@Resource
	private RoleResourceRepository roleResourceRepository;

	@ApiOperation(value = "更新角色资源", notes = "更新角色资源")
	@Override
	public APIResult<Void> updateResource(@ApiParam(name = "roleId", value = "角色Id", required = true) @RequestParam(name = "roleId", required = true) String roleId,
			@ApiParam(name = "systemId", value = "系统Id", required = true) @RequestParam(name = "systemId", required = true) String systemId,
			@ApiParam(name = "resIds", value = "资源Id数组", required = true) @RequestParam(name = "resIds", required = true) String[] resIds) {
		// The result starts empty; on success only a message is set, and on failure the catch
		// fills in the error code, text and exception.
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.updateResource()--->roleId={}, systemId={}, resIds={}", roleId, systemId, resIds);
			RoleResourcePo po = new RoleResourcePo();
			po.setRoleId(roleId);
			po.setSystemId(systemId);
			// The domain object is built around a po carrying only the role and system ids;
			// updateRoleRes then receives the whole resIds array for that role and system pair in
			// one call.
			RoleResource roleResource = roleResourceRepository.newInstance(po);
			roleResource.updateRoleRes(resIds);
			result.setMessage("更新角色资源成功");
		} catch (Exception e) {
			// Exceptions are not rethrown: the caller always receives this APIResult, carrying the
			// resource error code and text from StateEnum.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "通过角色，系统，获取资源，并选中", notes = "通过角色，系统，获取资源，并选中")
	@Override
	public APIResult<List<ResourcesPo>> findRoleResTreeChecked(@ApiParam(name = "roleId", value = "角色Id", required = true) @RequestParam(name = "roleId", required = true) String roleId,
			@ApiParam(name = "systemId", value = "系统Id", required = true) @RequestParam(name = "systemId", required = true) String systemId) {
		APIResult<List<ResourcesPo>> result = new APIResult<List<ResourcesPo>>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.findRoleResTreeChecked()--->roleId={}, systemId={}", roleId, systemId);
			// A list owned by this method is used because the repository result may be null or
			// empty, and the root must still be added to it below.
			List<ResourcesPo> resourcesList = new ArrayList<ResourcesPo>();
			List<ResourcesPo> checkedList = roleResourceRepository.getRoleResTreeChecked(roleId, systemId);
			if(BeanUtils.isNotEmpty(checkedList)){
				resourcesList.addAll(checkedList);
			}
			// The system's root is appended after the checked rows, so with no checked rows the
			// list holds only the root. The repository takes the system id first and the parent id
			// second.
			ResourcesPo root = resourcesRepository.getParentResourcesByParentId(systemId, AbstractResourceRepository.ROOT_ID);
			resourcesList.add(root);
			result.setData(resourcesList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取资源下拉树", notes = "获取资源下拉树")
	@Override
	public APIResult<List<ResourcesPo>> getTreeData(@ApiParam(name = "systemId", value = "所属子系统Id", required = false) @RequestParam(required = false, defaultValue = "1", name = "systemId") String systemId) {
		APIResult<List<ResourcesPo>> result = new APIResult<List<ResourcesPo>>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.getTreeData()--->systemId={} ", systemId);
			QueryFilter queryFilter = new DefaultQueryFilter();
			// Restricts the query to rows whose system_id_ column equals the requested systemId.
			queryFilter.addFilter("system_id_", systemId, QueryOP.EQUAL);
			((DefaultQueryFilter) queryFilter).setPage(null);

			// The resources come back ordered by sn_.
			List<FieldSort> fieldSorts = new ArrayList<FieldSort>();
			// The sort is built from the column name alone and appended to the filter's existing
			// sort list, so any sorts already there take precedence.
			fieldSorts.add(new DefaultFieldSort("sn_"));
			queryFilter.getFieldSortList().addAll(fieldSorts);

			List<ResourcesPo> list = resourcesRepository.query(queryFilter);
			// BeanUtils.isEmpty also catches a null result; replacing it keeps the add of the root
			// below from failing on null.
			if(BeanUtils.isEmpty(list)){
				list = new ArrayList<ResourcesPo>();
			}
			// The root goes last, outside the sn_ order: rows with sn_ 1, 2 and 3 come back as r1,
			// r2, r3, then the root.
			ResourcesPo po = resourcesRepository.getParentResourcesByParentId(systemId, AbstractResourceRepository.ROOT_ID);
			list.add(po);
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取菜单资源数据-列表", notes = "获取菜单资源数据-列表")
	@Override
	public APIResult<List<ResourcesPo>> getMenuData(@ApiParam(name = "systemId", value = "所属子系统Id", required = true) @RequestParam(name = "systemId", required = true) String systemId) {
		APIResult<List<ResourcesPo>> result = new APIResult<List<ResourcesPo>>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.findByParentIdAndSystemId()--->systemId={} ", systemId);
			// The user comes from the request context, not from a parameter; its id and super flag
			// decide which of the system's resources the repository returns.
			User user = ContextUtil.getCurrentUser();
			List<ResourcesPo> list = resourcesRepository.getByUserIdSystemId(user.getUserId(), user.isSuper(), systemId);
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取菜单资源数据-列表", notes = "获取菜单资源数据-列表")
	@Override
	public APIResult<List<ResourcesPo>> findByParentIdAndSystemId(@ApiParam(name = "parentId", value = "父节点ID", required = true) @RequestParam(name = "parentId", required = true) String parentId,
			@ApiParam(name = "systemId", value = "所属子系统ID", required = true) @RequestParam(name = "systemId", required = true) String systemId) {
		APIResult<List<ResourcesPo>> result = new APIResult<List<ResourcesPo>>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.findByParentIdAndSystemId()--->parentId: {}，systemId={} ", parentId, systemId);
			// The repository's list is returned unchanged; unlike the tree reads, no root is
			// appended.
			List<ResourcesPo> list = resourcesRepository.getByParentIdAndSystemId(parentId, systemId);
			result.setData(list);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取菜单资源数据-对象", notes = "获取菜单资源数据-对象")
	@Override
	public APIResult<ResourcesPo> findParentResourcesByParentId(@ApiParam(name = "parentId", value = "父节点ID", required = true) @RequestParam(name = "parentId", required = true) String parentId,
			@ApiParam(name = "systemId", value = "所属子系统ID", required = true) @RequestParam(name = "systemId", required = true) String systemId) {
		APIResult<ResourcesPo> result = new APIResult<ResourcesPo>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.findParentResourcesByParentId()--->parentId: {}, systemId={} ", parentId, systemId);
			// The repository takes systemId first and parentId second, the reverse of this
			// method's parameter order.
			ResourcesPo resourcesPo = resourcesRepository.getParentResourcesByParentId(systemId, parentId);
			result.setData(resourcesPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_ROLE.getCode(), StateEnum.ERROR_ROLE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取桌面栏目对应模块的更多信息", notes = "根据传入url查询，并返回系统资源信息")
	@Override
	public APIResult<ResourcesPo> getByUrl(@ApiParam(name = "url", value = "桌面栏目url", required = true) @RequestParam(name = "url", required = true) String url) {
		APIResult<ResourcesPo> result = new APIResult<ResourcesPo>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.getByUrl()--->url: {}", url);
			// The url is matched as received, and whatever the repository returns is set as data
			// without a check.
			ResourcesPo po = resourcesRepository.getByUrl(url);
			result.setData(po);

		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询系统资源信息", notes = "根据传入id查询，并返回系统资源信息")
	@Override
	public APIResult<ResourcesPo> get(@ApiParam(name = "resourceId", value = "资源Id", required = true) @RequestParam(name = "resourceId", required = true) String resourceId) {
		APIResult<ResourcesPo> result = new APIResult<ResourcesPo>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.get()--->resourceId: {}", resourceId);
			// The repository's return value is set as data without a check, so an unknown id still
			// yields a result with no error code.
			ResourcesPo po = resourcesRepository.get(resourceId);
			result.setData(po);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取默认资源", notes = "获取默认子系统")
	@Override
	public APIResult<ResourcesPo> getDefaultResources(@ApiParam(name = "parentId", value = "父节点Id", required = false) @RequestParam(name = "parentId", required = false) String parentId,
			@ApiParam(name = "systemId", value = "子系统Id", required = false) @RequestParam(name = "systemId", required = false) String systemId,
			@ApiParam(name = "menuUrl", value = "菜单URL", required = true) @RequestParam(name = "menuUrl", required = true) String menuUrl) {
		APIResult<ResourcesPo> result = new APIResult<ResourcesPo>();
		try {
			// Builds a template for a new menu entry without touching any repository: nothing is
			// saved and no id is set. Folder, shown in menu, closed, icon fa-cog and sn 1 are
			// fixed; only parent, system and URL come from the request, and parentId and systemId
			// may be null because both are optional.
			ResourcesPo resources = new ResourcesPo();
			resources.setIsFolder("Y");
			resources.setDisplayInMenu("Y");
			resources.setDefaultUrl(menuUrl);
			resources.setIsOpen("N");
			resources.setSystemId(systemId);
			resources.setParentId(parentId);
			resources.setIcon("fa-cog");
			resources.setSn(1);
			result.setData(resources);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存资源菜单")
	@Override
	public APIResult<Void> save(@ApiParam(name = "resourcesPo", value = "资源信息对象", required = true) @RequestBody(required = true) ResourcesPo resourcesPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.save()--->resourcesPo: {}", resourcesPo.toString());
			// 别名是否存在
			int aliasCount = resourcesRepository.isAliasExists(resourcesPo);
			if (aliasCount > 0) {
				// This OrgException is caught by the catch below and reaches the client as an
				// error result rather than propagating.
				throw new OrgException("输入的资源别名系统中已存在!");
			}
			// 同层顺序是否存在
			int snCount = resourcesRepository.isSnExists(resourcesPo);
			if (snCount > 0) {
				throw new OrgException("输入的资源同层顺序系统中已存在!");
			}
			// The domain object wraps the request po itself; save() runs only after both checks
			// returned zero.
			Resources resources = resourcesRepository.newInstance(resourcesPo);
			resources.save();
			result.setMessage("保存资源菜单成功");
			// The id is read from the request object after save() has run and is returned under
			// the key "id".
			result.addVariable("id", resourcesPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存资源排序", notes = "保存资源排序")
	@Override
	public APIResult<Void> sortSave(@ApiParam(name = "resourcesIds", value = "菜单资源id数组", required = true) @RequestParam(name = "resourceIds", required = true) String[] resourceIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.sortSave()--->resourceIds={}", ArrayUtil.toString(resourceIds));
			// newInstance() with no data gives a domain object used only for its batch operation;
			// the ids are passed in the order received.
			Resources resources = resourcesRepository.newInstance();
			resources.saveSort(resourceIds);
			result.setMessage("保存资源排序成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存资源移动", notes = "保存资源移动")
	@Override
	public APIResult<Void> saveMove(@ApiParam(name = "resourceId", value = "资源Id", required = true) @RequestParam(name = "resourceId", required = true) String resourceId,
			@ApiParam(name = "systemId", value = "子系统Id", required = true) @RequestParam(name = "systemId", required = true) String systemId,
			@ApiParam(name = "destinationId", value = "移动到菜单的位置", required = true) @RequestParam(name = "destinationId", required = true) String destinationId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.saveMove()--->resourceId={}, systemId={}, destinationId={}", resourceId, systemId, destinationId);
			// load reads the stored resource; the requested systemId is written onto its data
			// before move runs, so move works with the system from the request rather than the
			// stored value.
			Resources resources = resourcesRepository.load(resourceId);
			resources.getData().setSystemId(systemId);
			resources.move(destinationId);

			result.setMessage("保存资源移动成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "导出菜单资源XML", notes = "导出菜单资源XML")
	@Override
	public void exportXml(@ApiParam(name = "resourceId", value = "资源Id", required = true) @RequestParam(name = "resourceId", required = true) String resourceId,
			@ApiParam(name = "systemId", value = "子系统Id", required = true) @RequestParam(name = "systemId", required = true) String systemId) {
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.exportXml()--->resourceId={}, systemId={}", resourceId, systemId);
			// Default file name used when the resource id matches nothing; if found, the
			// resource's own name replaces it, so a resource named Demo gives Demo.xml.
			String filename = "菜单资源";
			ResourcesPo res = resourcesRepository.get(resourceId);
			if (BeanUtils.isNotEmpty(res)) {
				filename = res.getName();
			}
			filename = filename + ".xml";
			// The XML text is built before any header or body is written, so a failure here leaves
			// the response untouched and goes to the catch.
			String strXml = resourcesRepository.loadXml(systemId, resourceId);

			getResponse().setContentType("application/octet-stream");
			// The name appears twice: plainly in filename, and in filename* as UTF-8 bytes that
			// URLEncoder turns into %XX escapes for every non-ASCII character.
			getResponse().setHeader("Content-Disposition", "attachment;filename=" + filename + ";filename*=utf-8''" + URLEncoder.encode(filename, "UTF-8"));
			// The writer is flushed and closed after the single write; nothing more can be written
			// to this response afterwards.
			getResponse().getWriter().write(strXml);
			getResponse().getWriter().flush();
			getResponse().getWriter().close();
		} catch (Exception e) {
			// This method returns void and writes straight to the response, so no APIResult
			// carries a failure: the client gets an error status instead of a file.
			logger.error("/auth/resources/exportXml", e);
			// The caught exception is kept as the cause of the BaseException.
			throw new BaseException("导出菜单资源失败", e);
		}
	}

	@ApiOperation(value = "导入菜单资源", notes = "导入菜单资源")
	@Override
	public APIResult<Void> importXml(@ApiParam(name = "file", value = "文件", required = true) MultipartFile file,
			@ApiParam(name = "resourceId", value = "资源Id", required = true) @RequestParam(name = "resourceId", required = true) String resourceId,
			@ApiParam(name = "systemId", value = "子系统Id", required = true) @RequestParam(name = "systemId", required = true) String systemId,
			@ApiParam(name = "cover", value = "是否覆盖", required = false) @RequestParam(required = false, defaultValue = "false", name = "cover") boolean cover) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.importXml()--->resourceId={}, systemId={}, cover={}", resourceId, systemId, cover);
			// Parsing comes first, so a file that is not well-formed XML fails here, before any
			// domain call, and is reported through the catch.
			Document doc = parseXml(file.getInputStream());
			Resources resDomain = resourcesRepository.newInstance();
			// asXML re-serialises the parsed document, so importRes receives the XML text of the
			// parsed tree rather than the upload's raw bytes.
			resDomain.importRes(doc.asXML(), systemId, resourceId, cover);
			result.setMessage("导入菜单资源成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	private Document parseXml(InputStream in) throws DocumentException, SAXException {
		SAXReader reader = new SAXReader();
		// External general and parameter entities are switched off and external DTDs are not
		// loaded, so a DOCTYPE in the upload cannot make the parser read other files or URLs.
		// setFeature throws SAXException when the parser does not support a feature.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(in);
	}

	@ApiOperation(value = "删除菜单资源", notes = "删除菜单资源")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "resourceIds", value = "菜单资源Id数组", required = true) @RequestParam(name = "resourceIds", required = true) String[] resourceIds,
			@ApiParam(name = "cascade", value = "是否级联删除下级节点", required = false) @RequestParam(required = false, defaultValue = "false", name = "cascade") boolean cascade) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.remove()--->resourceIds={}, cascade={}", ArrayUtil.toString(resourceIds), cascade);
			Resources resources = resourcesRepository.newInstance();
			// cascade defaults to false; the domain call receives all ids at once together with
			// the flag.
			resources.deleteByIds(resourceIds, cascade);
			result.setMessage("删除菜单资源成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取常用菜单资源", notes = "获取常用菜单资源")
	@Override
	public APIResult<List<ResourcesPo>> getMenuFavorites(@ApiParam(name = "systemId", value = "系统Id", required = true) @RequestParam(name = "systemId", required = true) String systemId) {
		APIResult<List<ResourcesPo>> result = new APIResult<List<ResourcesPo>>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.getMenuFavorites()--->systemId={}", systemId);
			// Starts from the inherited getQueryFilter() and adds the current user's id and super
			// flag as named parameters, plus a column condition on the system id; the AR. prefix
			// must match the table alias used by the favorites query.
			QueryFilter queryFilter = getQueryFilter();
			queryFilter.addParamsFilter("favoritesUserId", ContextUtil.getCurrentUserId());
			queryFilter.addParamsFilter("isSuper", ContextUtil.isSuper());
			queryFilter.addFilter("AR.SYSTEM_ID_", systemId, QueryOP.EQUAL);

			List<ResourcesPo> listData = resourcesRepository.queryByFavorites(queryFilter);
			result.setData(listData);
			result.setMessage("获取常用菜单资源");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "菜单收藏", notes = "菜单资源")
	@Override
	public APIResult<Void> saveFavorites(@ApiParam(name = "resourceIds", value = "菜单资源Id数组", required = true) @RequestParam(name = "resourceIds", required = true) String[] resourceIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.saveFavorites()--->resourceIds={}", ArrayUtil.toString(resourceIds));
			Resources resources = resourcesRepository.newInstance();
			// The user id comes from the context, so favorites are always saved for the caller;
			// the ids are passed as one batch.
			resources.saveFavorites(ContextUtil.getCurrentUserId(), resourceIds);
			result.setMessage("菜单收藏成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "取消菜单收藏", notes = "取消菜单资源")
	@Override
	public APIResult<Void> removeFavorites(@ApiParam(name = "resourceIds", value = "菜单资源Id数组", required = true) @RequestParam(name = "resourceIds", required = true) String[] resourceIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.removeFavorites()--->resourceIds={}", ArrayUtil.toString(resourceIds));
			Resources resources = resourcesRepository.newInstance();
			// As in saveFavorites, the user is taken from the context, so only the caller's own
			// favorites are affected.
			resources.removeFavorites(ContextUtil.getCurrentUserId(), resourceIds);
			result.setMessage("菜单收藏成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "常用菜单排序", notes = "常用菜单排序")
	@Override
	public APIResult<Void> sortFavorites(@ApiParam(name = "resourceIds", value = "菜单资源Id数组", required = true) @RequestParam(name = "resourceIds", required = true) String[] resourceIds,
			@ApiParam(name = "sort", value = "排序", required = false) @RequestParam(required = false, defaultValue = "up", name = "sort") String sort) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.sortFavorites()--->resourceIds={}, sort={}", ArrayUtil.toString(resourceIds), sort);
			Resources resources = resourcesRepository.newInstance();
			resources.sortFavorites(ContextUtil.getCurrentUserId(), sort, resourceIds);
			result.setMessage("菜单收藏成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "更新资源类型字段为null的数据", notes = "更新资源类型字段为null的数据")
	@Override
	public APIResult<Void> updateNode(@ApiParam(name = "systemId", value = "系统Id", required = true) @RequestParam(name = "systemId", required = true) String systemId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ResourcesProvider.updateNode()--->systemId={}", systemId);
			List<ResourcesPo> resList = resourcesRepository.findNullTypeBySystemId(systemId);
			for (ResourcesPo po : resList) {
				// Any isFolder other than exactly "Y", including null, makes the resource a menu:
				// "Y" gives dir, "N" gives menu. Putting the literal first keeps a null isFolder
				// from throwing.
				if ("Y".equals(po.getIsFolder())) {
					po.setResourceType("dir");
				} else {
					po.setResourceType("menu");
				}
				// Each row is written through its own domain object; an exception stops the loop
				// at that row, later rows are not reached and the catch reports the error.
				Resources resource = resourcesRepository.newInstance(po);
				resource.update();
			}
			result.setMessage("更新菜单成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取当前用户菜单资源", notes = "获取当前用户菜单资源")
	@Override
	public APIResult<List<ResourcesPo>> findUserResTreeChecked() {
		APIResult<List<ResourcesPo>> result = new APIResult<List<ResourcesPo>>();
		try {

			// The user id and super flag come from the context and no system id is passed; isEmpty
			// also replaces a null result so the root can be appended.
			List<ResourcesPo> resourcesList = resourcesRepository.findCheckedByUserId(ContextUtil.getCurrentUserId(), ContextUtil.isSuper());
			if(BeanUtils.isEmpty(resourcesList)){
				resourcesList = new ArrayList<ResourcesPo>();
			}
			// Both arguments are ROOT_ID, so the root is looked up with ROOT_ID as the system id
			// too, unlike the per-system tree reads that pass a real systemId.
			ResourcesPo root = resourcesRepository.getParentResourcesByParentId(AbstractResourceRepository.ROOT_ID, AbstractResourceRepository.ROOT_ID);
			resourcesList.add(root);
			result.setData(resourcesList);
			result.setMessage("获取当前用户资源成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_RESOURCES.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES.getText(), e);
		}
		return result;
	}

}
