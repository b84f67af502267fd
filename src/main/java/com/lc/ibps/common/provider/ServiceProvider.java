/*
 * Manages stored service definitions and calls them: save, load and delete through the repository,
 * a tree with three fixed directory nodes, URL and WSDL checks, test calls, and running a stored
 * service by key. A call is RESTful (POST or GET through ApacheHttpClient) or a web service
 * (WebServiceClient). Parameters come either from request JSON ("inputParams" with "testValue") or
 * from stored ServiceParamPo rows, and become name/value pairs, then a map or JSON string. save,
 * getTreeData, load and remove switch the data source before using the repository and clear it in
 * finally. Every public method catches any exception, records it on the returned APIResult and
 * does not rethrow.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.ResourceEnum;
import com.lc.ibps.api.base.constants.ServiceEnum;
import com.lc.ibps.api.base.constants.SourceEnum;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.service.api.model.InvokeCmd;
import com.lc.ibps.base.service.api.model.InvokeResult;
import com.lc.ibps.base.service.model.impl.DefaultInvokeCmd;
import com.lc.ibps.base.service.ws.WebServiceClient;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IServiceMgrService;
import com.lc.ibps.common.api.IServiceService;
import com.lc.ibps.common.serv.persistence.entity.ServiceParamPo;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.repository.ServiceRepository;
import com.lc.ibps.common.vo.ServiceExecuteVo;
import com.lc.ibps.components.httpclient.http.ApacheHttpClient;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 *
 * <pre>
 * 描述：服务管理 web封装api接口
 * </pre>
 *
 */
@Api(tags="服务管理", value = "服务管理")
@Service
public class ServiceProvider extends GenericProvider implements IServiceService, IServiceMgrService {
	
	/**
	 * Supplies and persists ServicePo records and their domain objects, and turns a WSDL address
	 * into a list of ServicePo through loadByWsdl.
	 */
	@Resource
	private ServiceRepository serviceRepository;

	/**
	 * Runs the default value of a SCRIPT-sourced parameter as a script; its string result becomes
	 * the parameter value.
	 */
	@Resource
	private GroovyScriptEngine scriptEngine;

	/**
	 * Persists one service: the PO is wrapped in a domain object by the repository, and that
	 * object saves itself.
	 */
	@ApiOperation(value = "保存服务", notes = "保存服务")
	@Override
	public APIResult<Void> save(
			@ApiParam(name="servicePo", value="服务对象", required = true) @RequestBody ServicePo servicePo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.save()--->servicePo: {}", servicePo.toString());
			// Must run before any repository call so that the calls hit "dataSource_default"; the
			// finally block undoes it even when saving fails.
			this.setDataSource();
			com.lc.ibps.common.serv.domain.Service service = serviceRepository.newInstance(servicePo);
			service.save();
			result.setMessage("保存服务成功");

		} catch (Exception e) {
			// The exception goes to setExceptionResult with the ERROR_SERVICE code and text, and
			// the caller still gets a normal return value.
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}finally {
			// Cleared on every path so that later work through DbContextHolder does not keep the
			// switched data source.
			DbContextHolder.clearDataSource();
		}
		return result;
	}

	
	/**
	 * Returns every stored service plus synthetic tree nodes. With localNeeded true the list ends
	 * with "0" (root), "1" (local directory) and "2" (remote directory); with false, stored
	 * local-type entries are dropped and only "0" and "2" are added.
	 */
	@ApiOperation(value = "获取服务树", notes = "获取服务树")
	@Override
	public APIResult<List<ServicePo>> getTreeData(
			@ApiParam(name="localNeeded", value="是否构造本地节点", required = false) @RequestParam(name = "localNeeded", required = false, defaultValue = "true") Boolean localNeeded) {
		APIResult<List<ServicePo>> result = new APIResult<List<ServicePo>>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.getTreeData()--->localNeeded: {}", localNeeded);
			this.setDataSource();
			List<ServicePo> pos = serviceRepository.findAll();
			// buildRoot adds to and removes from this same list, so the data returned is the
			// changed list.
			this.buildRoot(localNeeded, pos);
			result.setData(pos);
			result.setMessage("获取服务树成功");

		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}finally {
			DbContextHolder.clearDataSource();
		}
		return result;
	}

	
	@ApiOperation(value = "获取服务信息", notes = "获取服务信息")
	@Override
	public APIResult<ServicePo> load(
			@ApiParam(name="serviceId", value="服务Id", required = true) @RequestParam(name = "serviceId", required = true) String serviceId) {
		APIResult<ServicePo> result = new APIResult<ServicePo>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.load()--->serviceId: {}", serviceId);
			this.setDataSource();
			ServicePo data = serviceRepository.get(serviceId);
			result.setData(data);
			result.setMessage("获取服务信息");

		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}finally {
			DbContextHolder.clearDataSource();
		}
		return result;
	}

	
	/**
	 * Deletes all the given ids through one domain instance built with no PO.
	 */
	@ApiOperation(value = "删除服务", notes = "删除服务")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name="serviceIds", value="服务Id数组", required = true) @RequestParam(name = "serviceIds", required = true) String[] serviceIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.remove()--->serviceIds: {}", Arrays.toString(serviceIds));
			this.setDataSource();
			com.lc.ibps.common.serv.domain.Service service = serviceRepository.newInstance();
			service.deleteByIds(serviceIds);
			result.setMessage("删除服务");

		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}finally {
			DbContextHolder.clearDataSource();
		}
		return result;
	}

	
	/**
	 * Only checks the address and returns no data, since a null result is passed to validation, so
	 * no WSDL is parsed here. No data source switch happens.
	 */
	@ApiOperation(value = "解析服务地址", notes = "解析服务地址")
	@Override
	public APIResult<Void> parseService(
			@ApiParam(name="url", value="服务地址", required = true) @RequestParam(name = "url", required = true) String url,
			@ApiParam(name="method", value="请求方式", required = false) @RequestParam(name = "method", required = false, defaultValue="POST") String method,
			@ApiParam(name="type", value="类型", required = true) @RequestParam(name = "type", required = true) String type,
			@ApiParam(name="parentId", value="父节点", required = false) @RequestParam(name = "parentId", required = false, defaultValue="2") String parentId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.parseService()--->url: {}, method: {}, type: {}, parentId: {}", new Object[]{url, method, type, parentId});
			// Local addresses are relative, e.g. "/api/x" becomes AppUtil.getBaseUrl() + "/api/x",
			// so they can pass the http/https prefix check.
			if(ResourceEnum.LOCAL.getCode().equals(type)){
				url = AppUtil.getBaseUrl() + url;
			}
			this.validateServiceUrl(null, url, method, parentId, type);
			result.setMessage("解析服务地址");

		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}
		return result;
	}

	
	/**
	 * Validation is given the result, so for an address ending in "?wsdl" or "?WSDL" the parsed
	 * services are already set as result data. The WSDL is then loaded again and that second list
	 * is persisted.
	 */
	@ApiOperation(value = "添加wsdl服务", notes = "添加wsdl服务")
	@Override
	public APIResult<List<ServicePo>> addWsdl(
			@ApiParam(name="wsdl", value="服务地址", required = true) @RequestParam(name = "wsdl", required = true) String wsdl,
			@ApiParam(name="type", value="类型", required = true) @RequestParam(name = "type", required = true, defaultValue = "remote") String type,
			@ApiParam(name="parentId", value="父节点", required = true) @RequestParam(name = "parentId", required = false, defaultValue = "2") String parentId) {
		APIResult<List<ServicePo>> result = new APIResult<List<ServicePo>>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.addWsdl()--->wsdl: {}, type: {}, parentId: {}", new Object[]{wsdl, type, parentId});
			this.validateServiceUrl(result, wsdl, null, parentId, type);
			// Loaded whatever the address suffix is; only the validation step filters on the
			// "?wsdl" suffix.
			List<ServicePo> services = serviceRepository.loadByWsdl(parentId, type, wsdl);
			com.lc.ibps.common.serv.domain.Service service = serviceRepository.newInstance();
			service.save(services);
			result.setMessage("添加wsdl服务");

		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}
		return result;
	}

	
	/**
	 * Parses without saving: result data is set only inside validateServiceUrl, and only when the
	 * address ends in "?wsdl" or "?WSDL"; otherwise data stays unset.
	 */
	@ApiOperation(value = "加载wsdl服务", notes = "加载wsdl服务")
	@Override
	public APIResult<List<ServicePo>> loadWsdl(
			@ApiParam(name="wsdl", value="服务地址", required = true) @RequestParam(name = "wsdl", required = true) String wsdl,
			@ApiParam(name="type", value="类型", required = true) @RequestParam(name = "type", required = true, defaultValue = "remote") String type,
			@ApiParam(name="parentId", value="父节点", required = true) @RequestParam(name = "parentId", required = false, defaultValue = "2") String parentId) {
		APIResult<List<ServicePo>> result = new APIResult<List<ServicePo>>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.loadWsdl()--->wsdl: {}, type: {}, parentId: {}", new Object[]{wsdl, type, parentId});
			this.validateServiceUrl(result, wsdl, null, parentId, type);
			result.setMessage("加载wsdl服务");

		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}
		return result;
	}

	
	@ApiOperation(value = "测试服务", notes = "测试服务")
	@Override
	public APIResult<Object> testService(
			@ApiParam(name="data", value="服务对象json", required = true) @RequestParam(name = "data", required = true) String data) {
		APIResult<Object> result = new APIResult<Object>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.testService()--->data: {}", data);
			// Address, type, parentId and method all come from the same JSON string that
			// invokeService reads again for the call details.
			String address = JacksonUtil.getString(data, "address");
			String type = JacksonUtil.getString(data, "type");
			String parentId = JacksonUtil.getString(data, "parentId");
			String method = JacksonUtil.getString(data, "method");
			if(ResourceEnum.LOCAL.getCode().equals(type)){
				address = AppUtil.getBaseUrl() + address;
			}
			this.validateServiceUrl(null, address, method, parentId, type);
			// Validation has passed by this point, so invokeService always gets a non-blank
			// http(s) address.
			Object testResult = this.invokeService(data, address);
			result.setData(testResult);
			result.setMessage("测试服务");
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}
		return result;
	}

	/**
	 * 设置数据源
	 */
	private void setDataSource() throws SQLException {
		// Changes nothing when the default alias already equals "dataSource_default" (ignoring
		// case). Otherwise it detects the database type of that data source and sets it in
		// DbContextHolder; if detection fails, BaseException "数据源异常" is thrown and no switch is
		// made.
		String defaultDsAlias = DataSourceUtil.getDefaultDsAlias();
		if (!defaultDsAlias.equalsIgnoreCase("dataSource_default")) {
			DataSource dataSource = DataSourceUtil.getDataSourceByAlias("dataSource_default");
			String dbType = DataSourceUtil.getDefaultDbType();
			try {
				dbType = DbUtil.getDbTypeByDataSource(dataSource);
			} catch (SQLException e) {
				throw new BaseException("数据源异常");
			}
			DbContextHolder.setDataSource("dataSource_default", dbType);
		}
	}

	/**
	 * 构建父节点
	 * @param localNeeded
	 * @param serviceList
	 */
	private void buildRoot(Boolean localNeeded, List<ServicePo> serviceList) {
		// The root has id "0" and no type, so the local-type filter below never removes it.
		ServicePo service = new ServicePo();
		service.setId("0");
		service.setName("服务");
		serviceList.add(service);
		// True adds the local directory "1" under root. False removes every entry whose type
		// equals the LOCAL code, through the iterator to avoid concurrent-modification errors.
		if(localNeeded){
			ServicePo po = new ServicePo();
			po.setId("1");
			po.setName("本地服务");
			po.setParentId("0");
			po.setIsDir("Y");
			po.setType("local");
			serviceList.add(po);
		}else{
			ServicePo po = null;
			Iterator<ServicePo> it = serviceList.iterator();
			while (it.hasNext()){
				po = it.next();
				if(ResourceEnum.LOCAL.getCode().equals(po.getType())){
					it.remove();
				}
			}
		}
		// The remote directory "2" is added in both branches; it matches the default parentId "2"
		// used by parseService, addWsdl and loadWsdl.
		ServicePo po = new ServicePo();
		po.setId("2");
		po.setName("远程服务");
		po.setParentId("0");
		po.setIsDir("Y");
		po.setType("remote");
		serviceList.add(po);
	}

	/**
	 * 服务地址服务检验
	 * @param resultMap
	 * @param target
	 * @param parentId
	 * @param type
	 */
	private void validateServiceUrl(APIResult<List<ServicePo>> resultMap, String target, String method, String parentId, String type) {
		// Checks run in order, and the first failure throws BaseException with its own message;
		// method, parentId and type are not checked.
		if(StringUtil.isBlank(target)) {
			throw new BaseException("服务地址为空");
		}
		String prefix = "http://", prefixs = "https://";
		if(!(target.startsWith(prefixs) || target.startsWith(prefix))) {
			throw new BaseException("服务地址无效，请以https://或http://开头");
		}
		if(target.length() <= prefix.length()) {
			throw new BaseException("服务地址不完整");
		}
		String[] urlArr = target.split("/");
		if(urlArr.length < 3) {
			throw new BaseException("服务地址不完整");
		}

		// Runs only when a result object is passed, and only for the exact suffixes "?wsdl" or
		// "?WSDL"; a mixed case such as "?Wsdl" is not parsed.
		if (BeanUtils.isNotEmpty(resultMap) && (target.endsWith("?wsdl") || target.endsWith("?WSDL"))) {
			List<ServicePo> services = serviceRepository.loadByWsdl(parentId, type, target);
			resultMap.setData(services);
		}
	}

	
	/**
	 * Node-definition form of parseService: it takes no type or parentId and applies no local
	 * base-URL prefix. Parsed WSDL services end up as the result variable "data".
	 */
	@ApiOperation(value = "解析服务地址", notes = "解析服务地址")
	@Override
	public APIResult<Void> parseService4NodeDef(
			@ApiParam(name="url", value="服务地址", required = true) @RequestParam(name = "url", required = true) String url,
			@ApiParam(name="method", value="请求方式", required = false) @RequestParam(name = "method", required = false, defaultValue="POST") String method) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.parseService4NodeDef()--->url: {}, method: {}", url, method);
			this.validateServiceUrl(result, url, method);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 服务地址服务检验
	 * @param result
	 * @param target
	 */
	private void validateServiceUrl(APIResult<Void> result, String target, String method) {
		// Same address checks as the five-argument overload. For WSDL it calls loadByWsdl with
		// null parentId and type and stores the list through addVariable("data"), since the result
		// here is APIResult<Void>.
		if(StringUtil.isBlank(target)) {
			throw new BaseException("服务地址为空");
		}
		String prefix = "http://", prefixs = "https://";
		if(!(target.startsWith(prefixs) || target.startsWith(prefix))) {
			throw new BaseException("服务地址无效，请以https://或http://开头");
		}
		if(target.length() <= prefix.length()) {
			throw new BaseException("服务地址不完整");
		}
		String[] urlArr = target.split("/");
		if(urlArr.length < 3) {
			throw new BaseException("服务地址不完整");
		}
		if (BeanUtils.isNotEmpty(result) && (target.endsWith("?wsdl") || target.endsWith("?WSDL"))) {
			List<ServicePo> services = serviceRepository.loadByWsdl(null, null, target);
			result.addVariable("data", services);
		}
	}
	
	
	@ApiOperation(value = "测试服务", notes = "测试服务")
	@Override
	public APIResult<Object> testService4NodeDef(
			@ApiParam(name="data", value="服务对象json", required = true) @RequestParam(name = "data", required = true) String data) {
		APIResult<Object> result = new APIResult<Object>();
		try {
			logger.info("com.lc.ibps.common.provider.ServiceProvider.testService4NodeDef()--->data: {}", data);
			// The address is read from the "url" key, not "address", and is used as given, with no
			// local prefixing.
			this.validateServiceUrl(null, JacksonUtil.getString(data, "url"), JacksonUtil.getString(data, "method"));
			Object testResult = this.invokeService(data, JacksonUtil.getString(data, "url"));
			result.setData(testResult);
			result.setMessage("测试服务");
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 按给定地址及json数据中的参数调用服务进行测试
	 * @param data
	 * @param target
	 * @return
	 */
	private Object invokeService(String data, String target){
		// All call details are read from the test JSON; missing keys give whatever
		// JacksonUtil.getString returns for them.
		String method = JacksonUtil.getString(data, "method");

		String namespace = JacksonUtil.getString(data, "namespace");
		String operation = JacksonUtil.getString(data, "operation");
		String soapAction = JacksonUtil.getString(data, "soapAction");
		String returnType = JacksonUtil.getString(data, "returnType");

		String suffix = "wsdl", suffixs = "WSDL";
		String serviceTypeRestful = ServiceEnum.RESTFUL.getCode(), serviceTypeWebservice = ServiceEnum.WEBSERVICE.getCode();

		String serviceType = serviceTypeRestful;
		if(target.endsWith(suffix) || target.endsWith(suffixs)) {
			serviceType = serviceTypeWebservice;
		}
		
		Object result = null;
		
		if(serviceTypeRestful.equals(serviceType)) {
			Header[] headers = null;
			// The method is compared ignoring case, so "post" and "POST" both send a POST; any
			// method other than POST or GET throws.
			if (HttpMethod.POST.name().equalsIgnoreCase(method)) {
				// May be null when the JSON has no "inputParams"; it is passed to doPost as is.
				List<NameValuePair> nameValuePairs = getNameValuePair(data);
				result = ApacheHttpClient.doPost(target, nameValuePairs, headers);
			} else if (HttpMethod.GET.name().equalsIgnoreCase(method)) {
				Map<String, String> paramMap = setGetParams(data);
				result = ApacheHttpClient.doGet(target, paramMap, headers);
			} else {
				throw new BaseException("服务请求类型暂不支持，目前支持类型：POST、GET");
			}
		} else if(serviceTypeWebservice.equals(serviceType)){
			InvokeCmd cmd = new DefaultInvokeCmd();
			cmd.setAddress(target);
			cmd.setOperatorNamespace(namespace);
			cmd.setOperatorName(operation);
			cmd.setReturnType(returnType);
			
			// Parameters go to the web service as a JSON object of name to testValue, built from
			// the same "inputParams" as the REST call.
			cmd.setJsonParam(this.buildParamJson(data)); 

			// Only the exact string "Y" turns soapAction on; "y" or a missing value turns it off.
			cmd.setSoapAction("Y".equals(soapAction));

			WebServiceClient webServiceClient = AppUtil.getBean(WebServiceClient.class);
			InvokeResult iresult = webServiceClient.invoke(cmd);
			// On a fault, the exception message becomes the returned data instead of an error, so
			// a test shows the fault text.
			if (iresult.isFault()) {
				result = iresult.getException().getMessage();
			} else {
				result = iresult.getJson();
			}
		} else {
			throw new BaseException("服务类型暂不支持，目前支持类型：restful、webservice");
		}
		return result;
	}
	
	/**
	 * 请求参数集合
	 * 
	 * @param data
	 * @return
	 */
	private List<NameValuePair> getNameValuePair(String data){
		// Reads "inputParams" as a list of maps with keys "name", "required" and "testValue";
		// returns null when that list is empty.
		Map<String, Object> dataMap = JacksonUtil.toMap(data);
		List<Map<String, Object>> inputParams = (List<Map<String, Object>>)dataMap.get("inputParams");
		if (BeanUtils.isEmpty(inputParams)) {
			return null;
		}
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		Object name = "";
		Object required = "";
		Object value = "";
		for (Map<String, Object> inputParam : inputParams) {
			name = inputParam.get("name");
			// A parameter with no name stops the whole call with an exception.
			if (BeanUtils.isEmpty(name)) {
				throw new BaseException("服务参数名为空！");
			}
			required = inputParam.get("required");
			// 参数值为空处理
			value = inputParam.get("testValue");
			// Example: {"name":"id","required":"Y","testValue":""} throws "服务参数【id】值为空！"; with
			// "required":"N", the pair id="" is added.
			if ("Y".equals(required.toString()) && BeanUtils.isEmpty(value)) {
				throw new BaseException("服务参数【" + name.toString() + "】值为空！");
			}
			value = BeanUtils.isEmpty(value) ? "" : value;
			nameValuePairs.add(new BasicNameValuePair(name.toString(), value.toString()));
		}
		return nameValuePairs;
	}
	
	/**
	 * get Map
	 * @param data
	 * @return
	 */
	private Map<String, String> setGetParams(String data) {
		// Flattens the pairs into a HashMap. A repeated name keeps its last value: pairs a=1 then
		// a=2 give {"a":"2"}. No input parameters gives an empty map, not null.
		Map<String, String> params = new HashMap<String, String>();
		List<NameValuePair> nameValuePairs = getNameValuePair(data);
		if (BeanUtils.isNotEmpty(nameValuePairs)) {
			for (NameValuePair nameValuePair : nameValuePairs) {
				params.put(nameValuePair.getName(), nameValuePair.getValue());
			}
		}
		return params;
	}
	
	/**
	 * bulidparams json
	 * @param data
	 * @return
	 */
	private String buildParamJson(String data){
 		// Produces a JSON object string from the name/value map, "{}" when there are no
 		// inputParams.
 		Map<String, String> params = setGetParams(data);
 		return JacksonUtil.toJsonString(params);
 	}
	
	/**
	 * Runs a stored service by key: it loads the service with its parameters, resolves each
	 * parameter value, and calls it as RESTFUL (address as stored), REQUEST (base URL plus
	 * address) or WEBSERVICE. Any other service type makes no call and returns null data.
	 */
	@ApiOperation(value = "运行服务", notes = "运行服务")
	@Override
	public APIResult<Object> execute(
			@ApiParam(name="serviceExecuteVo", value="运行服务对象", required = true) @RequestBody ServiceExecuteVo serviceExecuteVo) {
		APIResult<Object> apiResult = new APIResult<Object>();
		try {
			String key = serviceExecuteVo.getKey();
			// Caller-supplied values, looked up by parameter name for DYNAMIC-sourced parameters.
			Map<String, Object> params = serviceExecuteVo.getParams();
			
			// 服务数据加载（级联）
			ServicePo service = serviceRepository.loadCascadeByKey(key);
			// An unknown key is outside the inner try, so it is always reported as an error
			// whatever the ignore setting is.
			if(BeanUtils.isEmpty(service)) {
				logger.warn("服务标识{}不存在，请检查服务数据！", key);
				throw new BaseException("服务标识【" + key + "】不存在，请检查服务数据！");
			}

			// 是否忽略异常
			logger.debug("=========执行后置服务标识：{}，是否忽略异常：{}=========>", service.getKey(), service.getIgnoreException());
			List<ServiceParamPo> serviceParams = service.getServiceParams();
			
			Object result = null;
			String url = service.getAddress();
			String method = service.getMethod();
			String  serviceType = service.getServiceType();
			
			try {
				if(ServiceEnum.RESTFUL.getCode().equalsIgnoreCase(serviceType)) {
					result = this.restfulHandler(url, method, serviceParams, params);
				} else if(ServiceEnum.REQUEST.getCode().equalsIgnoreCase(serviceType)) {
					// REQUEST services store a path relative to this application, so the base URL
					// is prepended before the REST call.
					url = AppUtil.getBaseUrl() + url;
					result = this.restfulHandler(url, method, serviceParams, params);
				} else if(ServiceEnum.WEBSERVICE.getCode().equalsIgnoreCase(serviceType)) {
					InvokeCmd cmd = new DefaultInvokeCmd();
					cmd.setAddress(url);
					cmd.setOperatorNamespace(service.getNamespace());
					cmd.setOperatorName(service.getOperation());
					cmd.setJsonParam(this.buildParamJson(serviceParams, params));
					cmd.setSoapAction("Y".equals(service.getSoapAction()));
					WebServiceClient webServiceClient = AppUtil.getBean(WebServiceClient.class);
					InvokeResult iresult = webServiceClient.invoke(cmd);
					if (iresult.isFault()) {
						// The fault is rethrown so that the ignore-exception rule below decides
						// whether it fails the request.
						throw iresult.getException();
					}
					result = iresult.getJson();
				}
				logger.debug("服务【{}:{}】【{}】执行结果==>{}", service.getKey(), service.getName(), url, result);
			} catch (Exception e) { 
				// Only "N" turns a call failure into an error; any other value, including null,
				// logs a warning and returns null data.
				if("N".equals(service.getIgnoreException())){
					throw new BaseException("服务【" + url + "】调用异常", e);
				}
				logger.warn("服务【{}】调用异常", url, e);
			}
			apiResult.setData(result);
		} catch (Exception e) {
			this.setExceptionResult(apiResult, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}
		
		return apiResult;
	}
	

	/**
	 * Loads a service with its parameters by key, without switching the data source and without
	 * setting a message.
	 */
	@ApiOperation(value = "加载服务", notes = "加载服务")
	@Override
	public APIResult<ServicePo> loadByKey(
			@ApiParam(name="key", value="服务key", required = true) @RequestParam(name = "key", required = true) String key) {
		APIResult<ServicePo> result = new APIResult<ServicePo>();
		try {
			ServicePo po = serviceRepository.loadCascadeByKey(key);
			result.setData(po);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_SERVICE.getCode(), StateEnum.ERROR_SERVICE.getText(), e);
		}
		return result;
	}
	
	/**
	 * 按请求方式（POST/GET）调用restful服务
	 * @param url
	 * @param method
	 * @param serviceParams
	 * @param params
	 * @return
	 */
	private Object restfulHandler(String url, String method, List<ServiceParamPo> serviceParams, Map<String, Object> params) {
		// No headers are sent. POST sends the pairs as is; GET first turns them into a map. Any
		// other method throws.
		Header[] headers = null;
		Object result;
		if (HttpMethod.POST.name().equalsIgnoreCase(method)) {
			List<NameValuePair> nameValuePairs = getNameValuePair(serviceParams, params);
			result = ApacheHttpClient.doPost(url, nameValuePairs, headers);
		} else if (HttpMethod.GET.name().equalsIgnoreCase(method)) {
			List<NameValuePair> nameValuePairs = getNameValuePair(serviceParams, params);
			Map<String, String> paramMap = setGetParams(nameValuePairs);
			result = ApacheHttpClient.doGet(url, paramMap, headers);
		} else {
			throw new BaseException("服务请求类型暂不支持，目前支持类型：POST、GET");
		}
		return result;
	}

	/**
	 * bulidparams json
	 * @param serviceParams
	 * @param params
	 * @return
	 */
	private String buildParamJson(List<ServiceParamPo> serviceParams, Map<String, Object> params) {
		// Resolves the parameters the same way as the REST path, then serialises them as a JSON
		// object for the web-service call.
		List<NameValuePair> nameValuePairs = getNameValuePair(serviceParams, params);
 		Map<String, String> paramMap = setGetParams(nameValuePairs);
 		return JacksonUtil.toJsonString(paramMap);
	}

	/**
	 * 请求参数集合
	 *
	 * @param serviceParams
	 * @return
	 */
	private List<NameValuePair> getNameValuePair(List<ServiceParamPo> serviceParams, Map<String, Object> params){
		// Returns null when the service has no parameters. Each value is resolved by source type
		// (compared ignoring case), and the required check is applied to the resolved value, not
		// to the stored default.
		if (BeanUtils.isEmpty(serviceParams)) {
			return null;
		}
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String name = "";
		String required = "";
		// 输入参数来源类型
		String type = "";
		String value = "";
		for (ServiceParamPo param : serviceParams) {
			name = param.getName();
			type = param.getType();
			required = param.getIsRequire();
			// 参数值为空处理
			value = param.getDefaultValue();
			// DYNAMIC takes the caller value of the same name: a parameter "userId" with params
			// {"userId":42} gives userId="42", and a missing key gives "".
			if(SourceEnum.DYNAMIC.getCode().equalsIgnoreCase(type)) {
				value = getDynamicValue(name, params);
			} else if(SourceEnum.FIXED.getCode().equalsIgnoreCase(type)) {
				// FIXED uses the stored default value, or "" when it is empty.
				value = BeanUtils.isEmpty(value) ? "" : value;
			} else if(SourceEnum.SCRIPT.getCode().equalsIgnoreCase(type)) {
				// SCRIPT treats the stored default value as script text and uses the string it
				// produces.
				value = scriptEngine.executeString(value, null);
			} else {
				// An unknown source type stops the whole call, even for optional parameters.
				throw new BaseException("服务参数【" + name.toString() + "】类型【" + type + "】不支持！");
			}
			if ("Y".equals(required.toString()) && BeanUtils.isEmpty(value)) {
				throw new BaseException("服务参数【" + name.toString() + "】值为空！");
			}
			nameValuePairs.add(new BasicNameValuePair(name, value));
		}
		return nameValuePairs;
	}
	
	/**
	 * get Map
	 * @param nameValuePairs
	 * @return
	 */
	private Map<String, String> setGetParams(List<NameValuePair> nameValuePairs) {
		// Same flattening as the JSON-based variant: the last duplicate name wins, and null or
		// empty input gives an empty map.
		Map<String, String> params = new HashMap<String, String>();
		if (BeanUtils.isNotEmpty(nameValuePairs)) {
			for (NameValuePair nameValuePair : nameValuePairs) {
				params.put(nameValuePair.getName(), nameValuePair.getValue());
			}
		}
		return params;
	}
	
	/**
	 * 获取动态变量的值
	 * @param name
	 * @param params
	 * @return
	 */
	private String getDynamicValue(String name, Map<String, Object> params){
		// Empty or missing values become "", so a required DYNAMIC parameter the caller did not
		// supply fails the required check.
		Object value = params.get(name);
		return BeanUtils.isEmpty(value) ? "" : value.toString();
	}
}
