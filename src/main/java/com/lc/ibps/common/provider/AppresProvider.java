/*
 * Serves the mobile-app resource (menu) tree as a Spring service implementing the appres query and
 * management interfaces. Each method logs its inputs. Reads go to AppresRepository directly;
 * writes first get an Appres domain object from the repository (newInstance or load) and call a
 * write operation on it. Every method except exportXml returns an APIResult and turns any
 * exception into an error result with the ERROR_SYSTEM_APPRES code and text. exportXml instead
 * streams XML straight to the HTTP response and rethrows failures as BaseException. Several
 * methods fix the subsystem id to app.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.string.StringEscaper;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IAppresMgrService;
import com.lc.ibps.common.api.IAppresService;
import com.lc.ibps.org.app.domain.Appres;
import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.auth.repository.AbstractResourceRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dom4j.Document;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "移动端系统资源管理", value = "移动端系统资源管理")
@Service
public class AppresProvider extends GenericProvider implements IAppresService, IAppresMgrService{

    @Resource
    private AppresRepository appresRepository;

	/**
	 * Persists the resource sent in the request body and returns its id as the result variable
	 * "id".
	 */
	@ApiOperation(value="保存移动端资源菜单", notes = "保存移动端资源菜单")
	public APIResult<Void> save(@ApiParam(name = "appresPo", value = "app资源信息对象", required = true)
	                                  @RequestBody(required = true)AppresPo appresPo) {
        APIResult<Void> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.save()--->appresPo: {}",
                    appresPo.toString());

            // The domain object wraps the posted po, so save() acts on the fields the client sent.
            Appres appres = appresRepository.newInstance(appresPo);
            appres.save();
            result.setMessage("保存资源菜单成功");
            // The id is read from appresPo after save() returns, so the response carries whatever
            // id the po holds at that point.
            result.addVariable("id", appresPo.getId());
        } catch (Exception e) {
            // Any failure ends here and becomes an error result rather than a thrown exception,
            // including a null body making toString() throw in the log call.
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

	@ApiOperation(value="获取移动端资源菜单", notes = "获取移动端资源菜单")
	public APIResult<List<AppresPo>> getTreeData(@ApiParam(name = "systemId", value = "所属子系统Id",
            required = false)
                                                     @RequestParam(required = false,
                                                             defaultValue = "app",
                                                             name = "systemId")String systemId) {
        APIResult<List<AppresPo>> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.getTreeData()--->systemId: {}",
                    systemId);
            // Builds a query that filters on system_id_ only, with systemId defaulting to app;
            // setPage(null) on the following line clears paging for it.
            QueryFilter queryFilter = new DefaultQueryFilter();
            queryFilter.addFilter("system_id_", systemId, QueryOP.EQUAL);
            ((DefaultQueryFilter) queryFilter).setPage(null);
            // The menus come back ordered by sn_.
            List<FieldSort> fieldSorts = new ArrayList<>();
            fieldSorts.add(new DefaultFieldSort("sn_"));
            queryFilter.getFieldSortList().addAll(fieldSorts);
            List<AppresPo> appresList = appresRepository.query(queryFilter);

            // The root entry for this system is fetched separately and appended after the sorted
            // rows, so it sits last in the returned list rather than in sn_ order.
            AppresPo parent = appresRepository.getParentResourcesByParentId(systemId, AbstractResourceRepository.ROOT_ID);
            appresList.add(parent);

            result.setData(appresList);
            result.setMessage("获取移动端资源菜单成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

    @ApiOperation(value="获取移动端资源", notes = "获取移动端资源")
	public APIResult<AppresPo> get(@ApiParam(name = "appresId", value = "移动端资源Id",
            required = true)
                                         @RequestParam(name = "appresId",
                                                 required = true)String appresId) {
	    APIResult<AppresPo> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.getTreeData()--->appresId: {}",
                    appresId);
            // The result's data is whatever get() returns; no success message is set on this path.
            AppresPo appresPo = appresRepository.get(appresId);
            result.setData(appresPo);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

    @ApiOperation(value="删除移动端资源", notes = "删除移动端资源")
	public APIResult<Void> remove(@ApiParam(name = "appresId", value = "菜单资源Id",
            required = true)@RequestParam(name ="appresId", required = true)String appresId,
                                        @ApiParam(name = "cascade", value = "是否级联删除下级节点",
                                                required = false) @RequestParam(required = false,
                                                defaultValue = "false",
                                                name = "cascade") boolean cascade) {
        APIResult<Void> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.getTreeData()--->appresId: {}," +
                            " cascade: {}",
                    appresId, cascade);
            // A blank domain object is enough because deleteById takes the id and the cascade flag
            // (default false) as arguments.
            Appres appres = appresRepository.newInstance();
            appres.deleteById(appresId, cascade);
            result.setMessage("删除移动端资源成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

    @ApiOperation(value="根据角色获取选中的移动端资源", notes = "根据角色获取选中的移动端资源")
	public APIResult<List<AppresPo>> getRolResTreeChecked(String roleId) {
        APIResult<List<AppresPo>> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.getRolResTreeChecked()--->roleId:" +
                    " {}", roleId);
            // The subsystem is fixed to app; callers cannot choose it.
            String systemId = "app";
            List<AppresPo> resourcesList = new ArrayList<>();
            List<AppresPo> checkedList = appresRepository.findRoleResTreeChecked(roleId, systemId);
            // The checked rows are copied only when non-empty, so a role with nothing checked
            // still yields a list holding just the root entry.
            if (BeanUtils.isNotEmpty(checkedList)) {
                resourcesList.addAll(checkedList);
            }

            // The root is appended last, as in getTreeData, so unless an exception occurs the
            // returned list has at least one element.
            AppresPo root = appresRepository.getParentResourcesByParentId(systemId, AbstractResourceRepository.ROOT_ID);
            resourcesList.add(root);
            result.setData(resourcesList);
            result.setMessage("根据角色获取选中的移动端资源成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

    @ApiOperation(value="导出移动端资源", notes = "导出移动端资源")
	public void exportXml(@ApiParam(name = "appresId", value = "资源Id",
            required = true) @RequestParam(name ="appresId", required = true)String appresId,
                          @ApiParam(name = "systemId", value = "子系统Id",
                                  required = true) @RequestParam(name ="systemId",
                                  required = true)String systemId) {
        try {
            // If either id is missing, the method returns without writing anything to the response
            // and raises no exception.
            if(BeanUtils.isEmpty(appresId) || BeanUtils.isEmpty(systemId)){
                return ;
            }
            logger.info("com.lc.ibps.common.provider.AppresProvider.exportXml()--->appresId: {}," +
                            " systemId: {}",
                    appresId, systemId);

            // Default download name, replaced by the resource's name when appresId resolves to a
            // resource.
            String fileName = "菜单资源";
            //获取当前节点
            AppresPo app = appresRepository.get(appresId);
            if (BeanUtils.isNotEmpty(app)) {
                fileName = app.getName();
            }
            //加载指定节点下的xml数据
            String strXml = appresRepository.loadXml(systemId, appresId);

            // Headers are set before the writer is used; the octet-stream type with an attachment
            // disposition makes the client save the XML as a file.
            getResponse().setContentType("application/octet-stream");
            // The name goes through StringEscaper.changeEncode with GBK and ISO-8859-1 before
            // entering the header, and .xml is appended.
            getResponse().setHeader("Content-Disposition",
                    "attachment;filename=" + StringEscaper.changeEncode(fileName, "GBK",
                            "ISO-8859-1") + ".xml");

            // The writer is flushed and then closed, which commits the response; nothing more can
            // be written to it afterwards.
            getResponse().getWriter().write(strXml);
            getResponse().getWriter().flush();
            getResponse().getWriter().close();

        } catch (Exception e) {
            logger.error("/auth/appres/exportXml", e);
            // no APIResult carries it: the client gets an error status instead of an empty file
            throw new BaseException("导出移动端资源失败", e);
        }
    }

    @ApiOperation(value="导入移动端资源", notes = "导入移动端资源")
	public APIResult<Void> importXml(@ApiParam(name = "appresId", value = "资源Id",
            required = true) @RequestParam(name ="appresId", required = true)String appresId,
                               @ApiParam(name = "cover", value = "是否覆盖",
                                       required = false) @RequestParam(required = false,
                                       defaultValue = "false",
                                       name = "cover") Boolean cover,
                               @ApiParam(name = "file", value = "文件",
                                       required = true) MultipartFile file) {

        APIResult<Void> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.importXml()--->appresId: {}," +
                            " cover: {}",
                    appresId, cover);

            // Imports always target the app subsystem; appresId is passed through unchanged, and
            // cover defaults to false when the parameter is absent.
            String subSysId = "app";
            // The upload is parsed by Dom4jUtil and re-serialized with asXML, so importRes
            // receives XML text. A missing file makes file.getInputStream() throw, which lands in
            // the catch below.
            Document doc = Dom4jUtil.loadXml(file.getInputStream());
            Appres resDomain = appresRepository.newInstance();
            resDomain.importRes(doc.asXML(), subSysId, appresId, cover);
            result.setMessage("导入移动端资源成功!");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

    @ApiOperation(value="保存移动端资源排序", notes = "保存移动端资源排序")
	public APIResult<Void> sortSave(@ApiParam(name = "appresIds", value = "app菜单资源id数组",
            required = true) @RequestParam(name ="appresIds", required = true)String[] appresIds) {
        APIResult<Void> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.sortSave()--->appresIds: {}",
                    ArrayUtil.toString(appresIds));

            // The ids are handed to saveSort in the order received, so the client's array order is
            // what gets saved.
            Appres appres = appresRepository.newInstance();
            appres.saveSort(appresIds);
            result.setMessage("保存移动端资源排序成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

    /**
     * The request parameter is named appresIds but binds a single id.
     */
    @ApiOperation(value="保存移动端资源移动", notes = "保存移动端资源移动")
	public APIResult<Void> saveMove(@ApiParam(name = "appresIds", value = "资源id",
            required = true) @RequestParam(name ="appresIds", required = true)String appresId,
                              @ApiParam(name = "destinationId", value = "目标资源id",
                                      required = true) @RequestParam(name ="destinationId",
                                      required = true)String destinationId) {
        APIResult<Void> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.saveMove()--->appresIds: {}," +
                            " destinationId: {}",
                    appresId, destinationId);
            // The resource is loaded first, so move() works on its stored data.
            Appres appres = appresRepository.load(appresId);
            // systemId is overwritten with app on the loaded data before move(), so the move runs
            // for the app subsystem whatever value was stored.
            appres.getData().setSystemId("app");
            appres.move(destinationId);
            result.setMessage("保存移动端资源移动成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

    @ApiOperation(value="更新移动端资源", notes = "更新移动端资源")
	public APIResult<Void> updateNode() {
        APIResult<Void> result = new APIResult<>();
        try {
            logger.info("com.lc.ibps.common.provider.AppresProvider.saveMove()");
            // 为未设置类型的资源补全类型：目录为dir，其余为menu
            List<AppresPo> resList = appresRepository.findNullType();
            // Each resource is updated on its own; if one update throws, the loop stops and the
            // resources after it keep their null type.
            for (AppresPo po : resList) {
                // Only the exact value Y counts as a folder; N, null or any other value becomes
                // menu.
                if ("Y".equals(po.getIsFolder())) {
                    po.setResourceType("dir");
                } else {
                    po.setResourceType("menu");
                }
                // The po is wrapped in a new domain object so that update() writes the
                // resourceType just set.
                Appres appre = appresRepository.newInstance(po);
                appre.update();
            }

            result.setMessage("更新移动端资源");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SYSTEM_APPRES.getCode(),
                    StateEnum.ERROR_SYSTEM_APPRES.getText(), e);
        }
		return result;
	}

}
