/*
 * Exposes area records through an API provider. Reads go through the injected repository and cover
 * a paged query, lookup by id or by key, a picker map, a second map form, and a tree that starts
 * from a fixed root node. Writes either save after a duplicate-key check or delete by an id array.
 * Every method builds its own APIResult and fills in its data or message. On any exception the
 * method hands the result to the inherited setExceptionResult with the area error code and text,
 * so failures come back inside the result rather than being thrown. The repository is the only
 * shared state, and no call order is needed.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IAreaMgrService;
import com.lc.ibps.common.api.IAreaService;
import com.lc.ibps.common.cat.domain.Area;
import com.lc.ibps.common.cat.helper.AreaBuilder;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;
import com.lc.ibps.common.cat.persistence.model.AreaVo;
import com.lc.ibps.common.cat.repository.AreaRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：地理区域。
 * </pre>
 */
@Api(tags = {"地理区域管理"}, value = "地理区域管理理")
@Service
public class AreaProvider extends GenericProvider implements IAreaService, IAreaMgrService {

    // Injected by @Resource. Every endpoint reads or writes areas through this repository, either
    // directly or through the domain Area objects it creates.
    @Resource
    private AreaRepository areaRepository;

    /**
     * 查询
     *
     * 查询地理区域数据
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "查询地理区域", notes = "查询地理区域")
    @Override
    public APIResult<APIPageList<AreaPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
                                                @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<AreaPo>> result = new APIResult<APIPageList<AreaPo>>();
        List<APIRequestParameter> parameters = request.getParameters();
        // Parameters are logged only as text; a null or empty list logs an empty string instead of
        // calling toString.
        logger.info("com.lc.ibps.common.provider.AreaProvider.getPickerData()--->params={}", BeanUtils.isNotEmpty(parameters) ? parameters.toString() : "");
        try {
            // The filter, including any paging, is built from the request by the inherited
            // getQueryFilter, and getAPIPageList wraps the matching list; this is the only
            // endpoint here whose request shapes the query.
            QueryFilter queryFilter = this.getQueryFilter(request);
            List<AreaPo> areaList = areaRepository.query(queryFilter);
            APIPageList<AreaPo> apiPageList = getAPIPageList(areaList);
            result.setData(apiPageList);
        } catch (Exception e) {
            // On failure the data stays unset, and the result carries the area error code, its
            // text and the exception.
            setExceptionResult(result, StateEnum.ERROR_CAT_AREA.getCode(), StateEnum.ERROR_CAT_AREA.getText(), e);
        }
        return result;
    }

    /**
     * 获取地理区域控件数据（旧）
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "获取地理区域控件数据（旧）", notes = "获取地理区域控件数据（旧）")
    @Override
    public APIResult<Map<String, Object>> getPickerData(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
                                                    @RequestBody(required = true) APIRequest request) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        List<APIRequestParameter> parameters = request.getParameters();
        logger.info("com.lc.ibps.common.provider.AreaProvider.getPickerData()--->params={}", BeanUtils.isNotEmpty(parameters) ? parameters.toString() : "");
        try {
            // The request parameters are logged but not used: a fresh DefaultQueryFilter with its
            // page set to null is passed, so no paging from the request drives this query.
            DefaultQueryFilter queryFilter = new DefaultQueryFilter();
            queryFilter.setPage(null);
            List<AreaPo> areaPoList = areaRepository.query(queryFilter);
            Map<String, Object> pickerData = new HashMap<>();
            // With no records the builder is skipped and an empty map is returned as data instead
            // of null.
            if(BeanUtils.isNotEmpty(areaPoList)){
                pickerData = AreaBuilder.buildPickerData(areaPoList);
            }
            result.setData(pickerData);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CAT_AREA.getCode(), StateEnum.ERROR_CAT_AREA.getText(), e);
        }
        return result;
    }

    /**
     * 获取地理区域控件数据
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "获取地理区域控件数据", notes = "获取地理区域控件数据")
    @Override
    public APIResult<Map<String, Object>> getData(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
                                                    @RequestBody(required = true) APIRequest request) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        List<APIRequestParameter> parameters = request.getParameters();
        logger.info("com.lc.ibps.common.provider.AreaProvider.getPickerData()--->params={}", BeanUtils.isNotEmpty(parameters) ? parameters.toString() : "");
        try {
            // Same flow as getPickerData, with the same unpaged filter and empty-map fallback;
            // only the builder differs, buildData instead of buildPickerData.
            DefaultQueryFilter queryFilter = new DefaultQueryFilter();
            queryFilter.setPage(null);
            List<AreaPo> areaPoList = areaRepository.query(queryFilter);
            Map<String, Object> pickerData = new HashMap<>();
            if(BeanUtils.isNotEmpty(areaPoList)){
                pickerData = AreaBuilder.buildData(areaPoList);
            }
            result.setData(pickerData);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CAT_AREA.getCode(), StateEnum.ERROR_CAT_AREA.getText(), e);
        }
        return result;
    }

    /**
     * 获取地理区域树
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "获取地理区域树", notes = "获取地理区域树")
    @Override
    public APIResult<List<AreaVo>> findTreeData(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
                                                  @RequestBody(required = true) APIRequest request) {
        APIResult<List<AreaVo>> result = new APIResult<List<AreaVo>>();
        List<APIRequestParameter> parameters = request.getParameters();
        logger.info("com.lc.ibps.common.provider.AreaProvider.findTreeData()--->params={}", BeanUtils.isNotEmpty(parameters) ? parameters.toString() : "");
        try {
            DefaultQueryFilter queryFilter = new DefaultQueryFilter();
            queryFilter.setPage(null);
            List<AreaPo> areaPoList = areaRepository.query(queryFilter);
            // The root from buildRoot is always added first, so the list has at least one element.
            // With three records the result is the root followed by whatever buildTree returns for
            // them; with none it is the root alone.
            List<AreaVo> areaVoList = new ArrayList<>();
            areaVoList.add(AreaBuilder.buildRoot());//获取地区树根节点
            if(BeanUtils.isNotEmpty(areaPoList)){
                areaVoList.addAll(AreaBuilder.buildTree(areaPoList));
            }
            result.setData(areaVoList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CAT_AREA.getCode(), StateEnum.ERROR_CAT_AREA.getText(), e);
        }
        return result;
    }

    /**
     * 查询
     *
     * 根据传入id查询，并返回地理区域信息
     *
     * @param areaId
     * @return
     */
    @ApiOperation(value = "查询", notes = "根据传入id查询，并返回地理区域信息")
    @Override
    public APIResult<AreaPo> get( @ApiParam(name = "areaId", value = "地理区域id", required = true)
                                         @RequestParam(name = "areaId", required = true) String areaId) {
        APIResult<AreaPo> result = new APIResult<AreaPo>();
        try {
            // Data is set to whatever the repository returns for the id, with no separate check
            // for a missing record.
            AreaPo areaPo = areaRepository.get(areaId);
            result.setData(areaPo);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CAT_AREA.getCode(), StateEnum.ERROR_CAT_AREA.getText(), e);
        }
        return result;
    }

    /**
     * 查询
     *
     * 根据传入区域代码查询，并返回地理区域信息
     *
     * @param key
     * @return
     */
    @ApiOperation(value = "查询", notes = "根据传入区域代码查询，并返回地理区域信息")
    @Override
    public APIResult<AreaPo> getByAreaKey( @ApiParam(name = "key", value = "区域代码", required = true)
                                         @RequestParam(name = "key", required = true) String key) {
        APIResult<AreaPo> result = new APIResult<AreaPo>();
        try {
            // Same as get, but the lookup goes by area key through getByAKey.
            AreaPo areaPo = areaRepository.getByAKey(key);
            result.setData(areaPo);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CAT_AREA.getCode(), StateEnum.ERROR_CAT_AREA.getText(), e);
        }
        return result;
    }

    /**
     * 保存
     *
     * 保存地理区域
     *
     * @param areaPo
     * @return
     */
    @ApiOperation(value = "保存", notes = "保存地理区域")
    @Override
    public APIResult<Void> save(@ApiParam(name = "categoryPo", value = "地理区域Po对象", required = true)
                                  @RequestBody(required = true) AreaPo areaPo) {
        APIResult<Void> result = new APIResult<Void>();
        String message = null;
        try{
            // A key counts as taken only when another record holds it; the id is passed so an
            // update can keep its own key. A taken key is reported with the area error code and
            // the message, and nothing is saved.
            boolean isKeyExist = areaRepository.isKeyExist(areaPo.getId(),areaPo.getKey());
            // This branch throws nothing, so the error state must be set by hand; the save is
            // skipped and no id variable is added.
            if(isKeyExist){
                result.setState(StateEnum.ERROR_CAT_AREA.getCode());
                message = "输入的key中已存在!";
            }else {
                // 对象转换
                Area area = areaRepository.newInstance(areaPo);
                area.save();
                message = "保存地理区域成功";
                // The id is read from the po after save returns and sent back as the variable
                // named id.
                result.addVariable("id", areaPo.getId());
            }
            // Shared by both branches, so the message is either the duplicate-key text or the
            // success text; if anything throws, this line is skipped and setExceptionResult fills
            // the result instead.
            result.setMessage(message);
        }catch (Exception e){
            setExceptionResult(result, StateEnum.ERROR_CAT_AREA.getCode(), StateEnum.ERROR_CAT_AREA.getText(), e);
        }
        return result;
    }

    /**
     * 删除
     *
     * 删除地理区域记录
     *
     * @param areaIds
     * @return
     */
    @ApiOperation(value = "删除", notes = "删除地理区域记录")
    @Override
    public APIResult<Void> remove(@ApiParam(name = "areaIds", value = "地理区域id数组", required = true)
                                     @RequestParam(name = "areaIds", required = true) String[] areaIds) {
        APIResult<Void> result = new APIResult<Void>();
        try{
            // An Area created without a po is enough here, because deleteByIds takes the ids
            // directly and the whole array goes in one call.
            Area area = areaRepository.newInstance();
            area.deleteByIds(areaIds);
            // The success message is set only when deleteByIds returns without throwing; otherwise
            // the catch reports the area error.
            result.setMessage("删除地理区域成功");
        }catch (Exception e){
            setExceptionResult(result, StateEnum.ERROR_CAT_AREA.getCode(), StateEnum.ERROR_CAT_AREA.getText(), e);
        }
        return result;
    }
}
