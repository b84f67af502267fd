/*
 * Manages the post-events attached to a source service: saving, paged listing, fetching one,
 * deleting, bulk adding with sequence numbers, and reordering. Every public method follows the
 * same path. It builds an APIResult and calls setDataSource, which switches the database context
 * to the "dataSource_default" alias when that is not already the default. It then works through
 * PostpositionEventRepository or the PostpositionEvent domain object and clears the context in a
 * finally block. Exceptions are not rethrown but become an ERROR_POSTPOSITION_EVENT result. The
 * list and single-record reads also resolve service names through ServiceRepository before
 * returning.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.common.api.IPostpositionEventMgrService;
import com.lc.ibps.common.api.IPostpositionEventService;
import com.lc.ibps.common.serv.domain.PostpositionEvent;
import com.lc.ibps.common.serv.persistence.entity.PostpositionEventPo;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.repository.PostpositionEventRepository;
import com.lc.ibps.common.serv.repository.ServiceRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 服务后置事件接口
 */
@Api(tags = "服务后置事件管理", value = "服务后置事件管理")
@Service
public class PostpositionEventProvider extends GenericProvider implements IPostpositionEventService, IPostpositionEventMgrService {

    @Resource
    private PostpositionEventRepository postpositionEventRepository;

    /**
     * Used only to look up ServicePo records so their names can be copied onto returned
     * post-events.
     */
    @Resource
    private ServiceRepository serviceRepository;

    @ApiOperation(value = "保存服务后置事件", notes = "保存服务后置事件")
    @Override
    public APIResult<Void> save(@ApiParam(name = "postpositionEventPo", value = "服务后置事件", required = true) @RequestBody(required = true) PostpositionEventPo postpositionEventPo) {

        APIResult<Void> result = new APIResult<Void>();

        try {
            logger.info("com.lc.ibps.common.provider.PostpositionEventProvider.save()--->postpositionEventPo={}", postpositionEventPo.toString());
            // The switch happens before the repository is touched so the domain object is built
            // and saved against the default datasource.
            setDataSource();
            PostpositionEvent postpositionEvent = postpositionEventRepository.newInstance(postpositionEventPo);
            postpositionEvent.save();
            result.setMessage("保存服务后置事件成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_POSTPOSITION_EVENT.getCode(), StateEnum.ERROR_POSTPOSITION_EVENT.getText(), e);
        } finally {
            // Runs whether or not the save succeeded, so the datasource set by setDataSource is
            // cleared on the failure path too.
            DbContextHolder.clearDataSource();
        }
        return result;
    }

    @ApiOperation(value = "获取服务后置事件列表", notes = "获取服务后置事件列表")
    @Override
    public APIResult<APIPageList<PostpositionEventPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {

        APIResult<APIPageList<PostpositionEventPo>> result = new APIResult<APIPageList<PostpositionEventPo>>();

        try {
            logger.info("com.lc.ibps.common.provider.PostpositionEventProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            QueryFilter queryFilter = getQueryFilter(request);
            // The optional sourceServiceId parameter both narrows the query and decides whether
            // names are filled in, because setServiceName returns early without it.
            String sourceServiceId = RequestUtil.getString(request, "sourceServiceId");
            if (StringUtil.isNotEmpty(sourceServiceId)) {
                queryFilter.addFilter("SOURCE_SERVICE_ID_", sourceServiceId, QueryOP.EQUAL);
            }
            // The filter is built before the switch; only the repository call needs the default
            // datasource.
            setDataSource();
            List<PostpositionEventPo> listData = postpositionEventRepository.query(queryFilter);
            // Costs one service lookup for the source plus one per row, e.g. ten rows lead to
            // eleven serviceRepository.get calls.
            setServiceName(listData, sourceServiceId);
            APIPageList<PostpositionEventPo> resultData = getAPIPageList(listData);
            result.setData(resultData);
            result.setMessage("获取服务后置事件成功列表");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_POSTPOSITION_EVENT.getCode(), StateEnum.ERROR_POSTPOSITION_EVENT.getText(), e);
        } finally {
            DbContextHolder.clearDataSource();
        }
        return result;
    }

    @ApiOperation(value = "获取服务后置事件", notes = "获取服务后置事件")
    @Override
    public APIResult<PostpositionEventPo> get(@ApiParam(name = "postpositionEventId", value = "服务后置事件id", required = true) @RequestParam(name = "postpositionEventId", required = true) String postpositionEventId) {
        APIResult<PostpositionEventPo> result = new APIResult<PostpositionEventPo>();
        try {
            logger.info("com.lc.ibps.common.provider.PostpositionEventProvider.get()--->postpositionEventId={}", postpositionEventId);
            setDataSource();
            PostpositionEventPo po = postpositionEventRepository.get(postpositionEventId);
            // The single-record overload skips a record for which BeanUtils.isEmpty is true and
            // otherwise reads both names from the record's own ids.
            setServiceName(po);
            result.setData(po);
            result.setMessage("获取服务后置事件成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_POSTPOSITION_EVENT.getCode(), StateEnum.ERROR_POSTPOSITION_EVENT.getText(), e);
        } finally {
            DbContextHolder.clearDataSource();
        }
        return result;
    }

    @ApiOperation(value = "删除服务后置事件", notes = "删除服务后置事件")
    @Override
    public APIResult<Void> remove(@ApiParam(name = "postpositionEventIds", value = "服务后置事件id数组", required = true) @RequestParam(name = "postpositionEventIds", required = true) String[] postpositionEventIds) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            logger.info("com.lc.ibps.common.provider.PostpositionEventProvider.remove()--->postpositionEventIds={}", Arrays.toString(postpositionEventIds));
            setDataSource();
            // The instance is created without data and only acts as the carrier for the id-based
            // delete.
            PostpositionEvent postpositionEvent = postpositionEventRepository.newInstance();
            postpositionEvent.deleteByIds(postpositionEventIds);
            result.setMessage("删除服务后置事件成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_POSTPOSITION_EVENT.getCode(), StateEnum.ERROR_POSTPOSITION_EVENT.getText(), e);
        } finally {
            DbContextHolder.clearDataSource();
        }
        return result;
    }

    @ApiOperation(value = "添加服务后置事件", notes = "添加服务后置事件")
    @Override
    public APIResult<Void> add(@ApiParam(name = "sourceServiceId", value = "源服务后置事件id", required = true) @RequestParam(name = "sourceServiceId", required = true) String sourceServiceId, @ApiParam(name = "serviceIds", value = "服务后置事件id数组", required = true) @RequestParam(name = "serviceIds", required = true) String[] serviceIds) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            logger.info("com.lc.ibps.common.provider.PostpositionEventProvider.add()--->sourceServiceId={}, serviceIds={}", sourceServiceId, Arrays.toString(serviceIds));
            setDataSource();
            // Only the count of existing post-events for this source is used, to continue the
            // sequence after them.
            List<?> list = postpositionEventRepository.findBySourceServiceId(sourceServiceId);
            int size = BeanUtils.isEmpty(list) ? 0 : list.size();
            // One record is built and saved per id; ids are not checked against existing rows, so
            // passing an id already attached adds another record.
            for (int i = 0; i < serviceIds.length; i++) {
                PostpositionEventPo po = new PostpositionEventPo();
                po.setSourceServiceId(sourceServiceId);
                po.setServiceId(serviceIds[i]);
                // New entries default to ingoreException "Y" and isExecuteNext "N".
                po.setIngoreException("Y");
                po.setIsExecuteNext("N");
                // Sequence numbers continue from the existing count, e.g. with 3 existing events
                // and two new ids the new sn values are 4 and 5. The value goes through
                // Short.valueOf, so a result past 32767 throws and is reported as an error result.
                po.setSn(Short.valueOf((size + i + 1) + ""));
                PostpositionEvent postpositionEvent = postpositionEventRepository.newInstance(po);
                postpositionEvent.save();
            }
            result.setMessage("添加服务后置事件成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_POSTPOSITION_EVENT.getCode(), StateEnum.ERROR_POSTPOSITION_EVENT.getText(), e);
        } finally {
            DbContextHolder.clearDataSource();
        }
        return result;
    }

    @ApiOperation(value = "服务后置事件排序", notes = "服务后置事件排序")
    @Override
    public APIResult<Void> saveSort(@ApiParam(name = "postpositionEventIds", value = "服务后置事件id数组", required = true) @RequestParam(name = "postpositionEventIds", required = true) String[] postpositionEventIds) {

        APIResult<Void> result = new APIResult<Void>();
        try {
            logger.info("com.lc.ibps.common.provider.PostpositionEventProvider.saveSort()--->postpositionEventIds={}", Arrays.toString(postpositionEventIds));
            setDataSource();
            PostpositionEvent postpositionEvent = postpositionEventRepository.newInstance();
            // The array order is handed to the domain object, which stores it as the new ordering.
            postpositionEvent.saveSort(postpositionEventIds);
            result.setMessage("服务后置事件排序成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_POSTPOSITION_EVENT.getCode(), StateEnum.ERROR_POSTPOSITION_EVENT.getText(), e);
        } finally {
            DbContextHolder.clearDataSource();
        }
        return result;
    }

    /**
     * Does nothing when the default alias already equals "dataSource_default", ignoring case.
     * Otherwise it looks up that datasource, reads its database type from the datasource itself
     * and registers both in DbContextHolder. A SQLException while reading the type becomes a
     * BaseException, which the calling method's catch turns into an error result.
     */
    private void setDataSource() throws SQLException {
        String defaultDsAlias = DataSourceUtil.getDefaultDsAlias();
        if (!defaultDsAlias.equalsIgnoreCase("dataSource_default")) {
            DataSource dataSource = DataSourceUtil.getDataSourceByAlias("dataSource_default");
            String dbType = DataSourceUtil.getDefaultDbType();
            try {
                dbType = DbUtil.getDbTypeByDataSource(dataSource);
            } catch (SQLException e) {
                throw new BaseException("数据源异常");
            }
            //临时设置数据源
            DbContextHolder.setDataSource("dataSource_default", dbType);
        }
    }

    /**
     * 设置服务名称
     */
    private void setServiceName(List<PostpositionEventPo> list, String sourceServiceId) {
        // Without a source id the rows keep their names unset, so unfiltered queries return
        // records without service names.
        if (StringUtil.isEmpty(sourceServiceId)) {
            return;
        }
        // The source name is looked up once and shared by all rows, since the filter made every
        // row belong to this source.
        ServicePo sourceServicePo = serviceRepository.get(sourceServiceId);
        ServicePo servicePo = null;
        for (PostpositionEventPo postpositionEventPo : list) {
            // If the repository returns null for an id, getName throws, and query reports the
            // whole call as an error.
            servicePo = serviceRepository.get(postpositionEventPo.getServiceId());
            postpositionEventPo.setSourceServiceName(sourceServicePo.getName());
            postpositionEventPo.setServiceName(servicePo.getName());
        }
    }

    /**
     * 设置服务名称
     */
    private void setServiceName(PostpositionEventPo postpositionEventPo) {
        if (BeanUtils.isEmpty(postpositionEventPo)) {
            return;
        }
        // 获取源服务名称
        ServicePo source = serviceRepository.get(postpositionEventPo.getSourceServiceId());
        postpositionEventPo.setSourceServiceName(source.getName());
        ServicePo service = serviceRepository.get(postpositionEventPo.getServiceId());
        postpositionEventPo.setServiceName(service.getName());
    }
}
