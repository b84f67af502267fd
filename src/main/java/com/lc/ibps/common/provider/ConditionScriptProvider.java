/*
 * Exposes condition-script management as a Spring service: saving, paged listing, lookup by id,
 * batch deletion, listing the methods of a class for a script, and test-running a script. Each
 * endpoint follows one pattern. It creates an empty APIResult, logs its input, delegates to
 * ConditionScriptRepository (directly or through a ConditionScript domain object the repository
 * builds), and then fills in the data and message. Any exception is caught and the result is
 * handed to setExceptionResult with the ERROR_CONDITION_SCRIPT code and text. The injected
 * repository is the class's only field and the only state its methods share.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IConditionScriptMgrService;
import com.lc.ibps.common.api.IConditionScriptService;
import com.lc.ibps.common.script.domain.ConditionScript;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;
import com.lc.ibps.common.script.repository.ConditionScriptRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：条件脚本管理服务
 * </pre>
 */
@Api(tags = "条件脚本管理", value = "条件脚本管理")
@Service
public class ConditionScriptProvider extends GenericProvider implements IConditionScriptService, IConditionScriptMgrService {

    /**
     * Sole collaborator; every endpoint reads, writes or runs scripts through it, either directly
     * or via domain objects it creates.
     */
    @Resource
    private ConditionScriptRepository conditionScriptRepository;

    @ApiOperation(value = "保存条件脚本", notes = "保存条件脚本")
    @Override
    public APIResult<Void> save(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
                                @RequestBody(required = true) ConditionScriptPo conditionScriptPo) {
        APIResult<Void> result = new APIResult<Void>();
        // A null body makes the toString call in the log line throw, and that exception is caught
        // below like any other failure.
        try {
            //调用业务方法
            logger.info("com.lc.ibps.common.provider.ConditionScriptProvider.save()--->conditionScriptPo: {}", conditionScriptPo.toString());
            // The domain object wraps the posted PO, so its create or update persists exactly the
            // fields the client sent.
            ConditionScript conditionScript = conditionScriptRepository.newInstance(conditionScriptPo);
            // The id decides the operation: when StringUtil reports it empty the script is
            // created, otherwise it is updated. For example, id "" leads to create and id "abc"
            // leads to update, so a client must send an existing record's id to update it.
            if (StringUtil.isEmpty(conditionScriptPo.getId())) {
                conditionScript.create();
                result.setMessage("添加条件脚本成功");
            } else {
                conditionScript.update();
                result.setMessage("更新条件脚本成功");
            }
        } catch (Exception e) {
            // The success message is only set after create or update returns, so a failure never
            // reports success before the error code and text are applied.
            setExceptionResult(result, StateEnum.ERROR_CONDITION_SCRIPT.getCode(), StateEnum.ERROR_CONDITION_SCRIPT.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "查询条件脚本列表", notes = "查询条件脚本列表")
    @Override
    public APIResult<APIPageList<ConditionScriptPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
                                                           @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<ConditionScriptPo>> result = new APIResult<APIPageList<ConditionScriptPo>>();
        try {
            // Parameters are only stringified when BeanUtils finds them non-empty, so an empty
            // request logs an empty string.
            logger.info("com.lc.ibps.common.provider.ConditionScriptProvider.query()--->params: {}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            //将json封装成查询对象
            QueryFilter queryFilter = getQueryFilter(request);
            //调用业务方法
            List<ConditionScriptPo> conditionScriptList = conditionScriptRepository.query(queryFilter);
            // Converts the repository's list into the APIPageList type this interface returns.
            APIPageList<ConditionScriptPo> pageList = getAPIPageList(conditionScriptList);
            //设置返回结果
            result.setData(pageList);
            result.setMessage("查询条件脚本列表成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CONDITION_SCRIPT.getCode(), StateEnum.ERROR_CONDITION_SCRIPT.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "根据id查询条件脚本", notes = "根据id查询条件脚本")
    @Override
    public APIResult<ConditionScriptPo> get(@ApiParam(name = "conditionScriptId", value = "条件脚本id", required = true) @RequestParam(name = "conditionScriptId", required = true) String conditionScriptId) {
        APIResult<ConditionScriptPo> result = new APIResult<ConditionScriptPo>();
        try {
            logger.info("com.lc.ibps.common.provider.ConditionScriptProvider.get()--->conditionScriptId: {}", conditionScriptId);
            //调用业务方法
            ConditionScriptPo conditionScript = conditionScriptRepository.get(conditionScriptId);
            //设置返回结果
            result.setData(conditionScript);
            // No check is made on what the repository returned, so this message is set whatever
            // data holds.
            result.setMessage("查询条件脚本成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CONDITION_SCRIPT.getCode(), StateEnum.ERROR_CONDITION_SCRIPT.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "批量删除条件脚本", notes = "批量删除条件脚本")
    @Override
    public APIResult<Void> remove(@ApiParam(name = "conditionScriptIds", value = "条件脚本id数组", required = true) @RequestParam(name = "conditionScriptIds", required = true) String[] conditionScriptIds) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            //调用业务方法
            logger.info("com.lc.ibps.common.provider.ConditionScriptProvider.remove()--->conditionScriptIds: {}", Arrays.toString(conditionScriptIds));
            // Deletion needs no loaded record; a blank domain instance receives the whole id array
            // and deleteByIds removes them in one call.
            ConditionScript conditionScript = conditionScriptRepository.newInstance();
            conditionScript.deleteByIds(conditionScriptIds);
            result.setMessage("删除条件脚本成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CONDITION_SCRIPT.getCode(), StateEnum.ERROR_CONDITION_SCRIPT.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "根据id和类名查询方法", notes = "根据id和类名查询方法")
    @Override
    public APIResult<String> getMethodsByClassName(@ApiParam(name = "conditionScriptId", value = "条件脚本id", required = true) @RequestParam(name = "conditionScriptId", required = true) String conditionScriptId,
                                                   @ApiParam(name = "className", value = "类名", required = true) @RequestParam(name = "className", required = true) String className) {
        APIResult<String> result = new APIResult<String>();
        try {
            logger.info("com.lc.ibps.common.provider.ConditionScriptProvider.getMethodsByClassName()--->conditionScriptId: {}, className: {}", conditionScriptId, className);
            JSONObject jobject = new JSONObject();
            // The stored script is looked up by id and passed along with className, so the method
            // list is built in relation to that script record.
            ConditionScriptPo conditionScript = conditionScriptRepository.get(conditionScriptId);
            JSONArray jarray = conditionScriptRepository.getMethodsByClassName(className, conditionScript);
            // Builds an object with "result" set to true and "methods" holding the repository's
            // array, and returns it serialised as a JSON string rather than as a typed object.
            jobject.accumulate("result", true).accumulate("methods", jarray);
            result.setData(jobject.toString());
            result.setMessage("获取类" + className + "所有方法成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CONDITION_SCRIPT.getCode(), StateEnum.ERROR_CONDITION_SCRIPT.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "测试条件脚本", notes = "测试条件脚本")
    @Override
    public APIResult<Boolean> test(@ApiParam(name = "conditionScriptId", value = "条件脚本id", required = true) @RequestParam(name = "conditionScriptId", required = true) String conditionScriptId,
                                   @ApiParam(name = "args", value = "条件脚本参数", required = true) @RequestParam(name = "args", required = true) String[] args) {
        APIResult<Boolean> result = new APIResult<Boolean>();
        try {
            logger.info("com.lc.ibps.common.provider.ConditionScriptProvider.test()--->conditionScriptId: {}, args: {}", conditionScriptId, Arrays.toString(args));
            // execMethod runs the script with the raw string arguments and yields its Boolean
            // outcome. That outcome becomes the data, so a script that evaluates to false is still
            // a successful test call with the success message. Only an exception produces the
            // error result.
            Boolean flag = conditionScriptRepository.execMethod(conditionScriptId, args);
            result.setData(flag);
            result.setMessage("条件脚本测试成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_CONDITION_SCRIPT.getCode(), StateEnum.ERROR_CONDITION_SCRIPT.getText(), e);
        }
        return result;
    }
}
