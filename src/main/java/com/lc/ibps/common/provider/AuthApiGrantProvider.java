/*
 * Manages API access grants as a Spring service: it lists, fetches and looks up grants, takes
 * grant applications, audits or rejects them, deletes them and records API invocations. Each
 * endpoint turns its request data into a domain object through a repository, and the domain object
 * does the work. When a grant is applied for, the configured auditor accounts are told by mail
 * message through send2JMS. When an audit is done, the applicant id returned by the domain object
 * gets the result. Invocation records are not saved inline but published to the disruptor engine.
 * Each endpoint catches every exception and reports it in the returned APIResult instead of
 * throwing.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.domain.AuthApiInvoke;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.persistence.vo.AuthApiGrantVo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.auth.repository.AuthApiInvokeRepository;
import com.lc.ibps.auth.repository.AuthClientRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.cloud.mq.core.constants.ContentType;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IAuthApiGrantMgrService;
import com.lc.ibps.common.api.IAuthApiGrantService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 接口授权持久化查询相关服务接口
 */
@Api(tags = "接口授权管理", value = "接口授权管理 ")
@Service
public class AuthApiGrantProvider extends GenericProvider implements IAuthApiGrantService, IAuthApiGrantMgrService {

	@Resource
	private AuthClientRepository authClientRepository;
	@Resource
	private AuthApiGrantRepository authApiGrantRepository;
	@Resource
	private AuthApiInvokeRepository authApiInvokeRepository;
	@Resource
	private IPartyUserService userService;
	/**
	 * Receives invocation-log events. Each event names a handler object and the method the engine
	 * should call on it.
	 */
	@Resource
	private DisruptorEngine disruptorEngine;
	
	/**
	 * Subject line shared by every notification that send2JMS sends, whichever of the three
	 * content texts is used.
	 */
	private static final String subject = "接口授权申请";
	private static final String contentJoin = "您有新的接口授权申请需要审批！";
	private static final String contentPass = "您的接口授权申请已审批通过！";
	/**
	 * The rejection cause is appended to this text, so a cause of "资料不全" produces
	 * "您的接口授权申请审核不通过！失败原因：资料不全".
	 */
	private static final String contentNoPass = "您的接口授权申请审核不通过！失败原因：";

	

	/**
	 * Pages grants matching the request's filter. Any failure yields an ERROR_SYSTEM_AUTH result
	 * with no data.
	 */
	@ApiOperation(value = "接口授权列表数据", notes = "接口授权列表数据")
	@Override
	public APIResult<APIPageList<AuthApiGrantPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody APIRequest request) {
		APIResult<APIPageList<AuthApiGrantPo>> result = new APIResult<>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Non-super users are limited to grants they created themselves through CREATE_BY_. A
			// super user sees every row that matches the request filter.
			if (!ContextUtil.isSuper()) {
				queryFilter.addFilter("CREATE_BY_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			}
			List<AuthApiGrantPo> authApiGrantList = authApiGrantRepository.query(queryFilter);
			APIPageList<AuthApiGrantPo> pageList = getAPIPageList(authApiGrantList);
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;

	}

	@ApiOperation(value = "查询", notes = "根据传入id查询，并返回接口授权信息")
	@Override
	public APIResult<AuthApiGrantPo> get(
			@ApiParam(name = "authApiGrantId", value = "接口授权id", required = true) @RequestParam(name = "authApiGrantId", required = true) String authApiGrantId) {
		APIResult<AuthApiGrantPo> result = new APIResult<>();
		try {
			// The repository's result is passed through unchanged, so an unknown id gives a
			// successful result whose data is whatever get returns.
			AuthApiGrantPo authApiGrant = authApiGrantRepository.get(authApiGrantId);
			result.setData(authApiGrant);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;

	}

	@ApiOperation(value = "查询生效的接口授权", notes = "根据传入授权类型及授权标识查询，并返回生效的接口授权信息")
	@Override
	public APIResult<List<AuthApiGrantPo>> findByGrantTypeGrantKey(
			@ApiParam(name = "grantType", value = "接口授权类型", required = true) @RequestParam(name = "grantType", required = true) String grantType,
			@ApiParam(name = "grantKey", value = "接口授权标识", required = true) @RequestParam(name = "grantKey", required = true) String grantKey) {
		APIResult<List<AuthApiGrantPo>> result = new APIResult<>();
		try {
			// Both parameters go straight to the repository, and its list becomes the result data
			// without further filtering here.
			List<AuthApiGrantPo> authApiGrants = authApiGrantRepository.findByGrantTypeGrantKey(grantType, grantKey);
			result.setData(authApiGrants);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	/**
	 * Records one API call from loose parameters. At least one of clientId or account must be
	 * non-blank. status defaults to "Y" when omitted.
	 */
	@ApiOperation(value = "记录接口调用", notes = "根据传入接口地址，记录接口调用情况。应用接入标识、用户账号至少必填一个参数.")
	@Override
	public APIResult<Void> logApiInvoke(
			@ApiParam(name = "uri", value = "接口地址", required = true) @RequestParam(name = "uri", required = true) String uri,
			@ApiParam(name = "clientId", value = "应用接入标识", required = false) @RequestParam(name = "clientId", required = false) String clientId,
			@ApiParam(name = "account", value = "用户账号", required = false) @RequestParam(name = "account", required = false) String account,
			@ApiParam(name = "status", value = "调用状态", required = false, defaultValue = "Y") @RequestParam(name = "status", required = false, defaultValue = "Y") String status) {
		APIResult<Void> result = new APIResult<>();
		try {
			// Both blank throws BaseException, which the catch below turns into an error result,
			// so nothing is published.
			if (StringUtil.isBlank(clientId) && StringUtil.isBlank(account)) {
				throw new BaseException("应用接入标识clientId、用户账号account至少必填一个参数");
			}

			AuthApiInvokePo po = new AuthApiInvokePo();
			po.setUri(uri);
			po.setClientKey(clientId);
			po.setAccount(account);
			po.setStatus(status);
			// The timestamp is when this request was handled, not when the queued save finally
			// runs.
			po.setCreateTime(new Date());

			// The domain object wraps the po so the engine can later call its save method.
			AuthApiInvoke authApiInvoke = authApiInvokeRepository.newInstance(po);
			// 使用Disruptor方式将日志投入使用。
			DisruptorModel model = new DisruptorModel();
			model.setHandler(authApiInvoke);
			// The engine calls the handler's method by this name, so it must match a method on
			// AuthApiInvoke. The save happens after this endpoint returns, so a failed save does
			// not show up in this result.
			model.setMethod("save");
			disruptorEngine.publishEvent(model);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	/**
	 * Same as the parameter variant, but the caller supplies the whole record, including any
	 * createTime. No timestamp is filled in here.
	 */
	@ApiOperation(value = "记录接口调用", notes = "根据传入接口地址，记录接口调用情况。应用接入标识、用户账号至少必填一个参数.")
	@Override
	public APIResult<Void> logApiInvoke(
			@ApiParam(name = "authApiInvokePo", value = "接口记录对象", required = true) @RequestBody AuthApiInvokePo authApiInvokePo) {
		APIResult<Void> result = new APIResult<>();
		try {
			// A null body throws NullPointerException here, which the catch turns into an error
			// result.
			if (StringUtil.isBlank(authApiInvokePo.getClientKey()) && StringUtil.isBlank(authApiInvokePo.getAccount())) {
				throw new BaseException("应用接入标识clientId、用户账号account至少必填一个参数");
			}
			AuthApiInvoke authApiInvoke = authApiInvokeRepository.newInstance(authApiInvokePo);
			// 使用Disruptor方式将日志投入使用。
			DisruptorModel model = new DisruptorModel();
			model.setHandler(authApiInvoke);
			model.setMethod("save");
			disruptorEngine.publishEvent(model);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	/**
	 * One audit endpoint for both outcomes. An empty cause means approve, and any non-empty cause
	 * means reject. Either way, the user id returned by the domain object receives a mail with the
	 * outcome.
	 */
	@ApiOperation(value = "审核接口授权", notes = "审核接口授权")
	@Override
	public APIResult<Void> doAudit(
			@ApiParam(name = "authApiGrantPo", value = "接口授权对象", required = true) @RequestBody AuthApiGrantPo authApiGrantPo) {
		APIResult<Void> result = new APIResult<>();
		try {
			AuthApiGrant authApiGrant = authApiGrantRepository.newInstance(authApiGrantPo);
			String currentUserId = ContextUtil.getCurrentUserId();
			if (StringUtil.isEmpty(authApiGrantPo.getCause())) {
				String uid = authApiGrant.audit(currentUserId);
				send2JMS(Arrays.asList(uid), contentPass);
			} else {
				String cause = authApiGrantPo.getCause();
				// reject takes the cause so it can be stored. The same cause is appended to the
				// rejection mail below.
				String uid = authApiGrant.reject(currentUserId, cause);
				send2JMS(Arrays.asList(uid), contentNoPass + cause);
			}
			result.setMessage("审核接口授权成功");
			result.addVariable("id", authApiGrantPo.getId());
		} catch (Exception e) {
			// Unlike the other endpoints, this one fills in the error fields directly and logs the
			// exception under the endpoint path.
			result.setState(StateEnum.ERROR_SYSTEM_AUTH.getCode());
			result.setMessage(StateEnum.ERROR_SYSTEM_AUTH.getText());
			result.setCause(e.getMessage());
			logger.error("/auth/api/grant/doAudit", e);
		}
		return result;
	}
	
	/**
	 * Audits several grants at once. Any non-empty nopass rejects them all, otherwise all are
	 * approved. cause defaults to "审核不通过", so a default rejection mail reads contentNoPass
	 * followed by "审核不通过".
	 */
	@ApiOperation(value="批量审核接口授权", notes="批量审核接口授权")
	@Override
	public APIResult<Void> doAuditBatch(@ApiParam(name="authApiGrantIds", value="审核接口授权id数组", required=true) @RequestParam(name="authApiGrantIds",required=true) String[] authApiGrantIds,
			@ApiParam(name="nopass", value="不通过标识", required=false) @RequestParam(name="nopass",required=false) String nopass,
			@ApiParam(name="cause", value="不通过原因", required=false) @RequestParam(name="cause",required=false, defaultValue="审核不通过") String cause) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			String currentUserId = ContextUtil.getCurrentUserId();
			List<String> uids;
			if (StringUtil.isEmpty(nopass)) {
				// A blank domain object is enough because the ids are passed to audit. The
				// returned list holds the user ids to notify.
				AuthApiGrant authApiGrant = authApiGrantRepository.newInstance();
				uids = authApiGrant.audit(currentUserId, authApiGrantIds);
				send2JMS(uids, contentPass);
			} else {
				AuthApiGrant authApiGrant = authApiGrantRepository.newInstance();
				uids = authApiGrant.reject(currentUserId, authApiGrantIds, cause);
				send2JMS(uids, contentNoPass + cause);
			}
			result.setMessage("审核接口授权成功");	
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}
	
	/**
	 * Saves a grant application. Status is forced to pending whatever the caller sent, so every
	 * saved grant waits for an audit.
	 */
	@ApiOperation(value = "保存", notes = "保存接口授权信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "authApiGrantPo", value = "接口授权对象", required = true) @RequestBody AuthApiGrantPo authApiGrantPo) {
		APIResult<Void> result = new APIResult<>();
		try {
			authApiGrantPo.setStatus(ClientStatus.PEDDING.getValue());
			AuthApiGrant authApiGrant = authApiGrantRepository.newInstance(authApiGrantPo);
			authApiGrant.save();
			// Auditors are told only after save succeeds. If save throws, no mail is sent.
			send2JMS(getAdmins(), contentJoin);
			result.setMessage("保存接口授权成功");
			result.addVariable("id", authApiGrantPo.getId());
			// The grant key is returned under the variable name clientKey.
			result.addVariable("clientKey", authApiGrantPo.getGrantKey());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}
	
	/**
	 * Hidden from the API docs. The domain object parses apiArrayStr as a JSON array of grant
	 * entries for the given grantKey, and all auditors are then notified.
	 */
	@ApiOperation(value="申请接口授权", notes="申请接口授权", hidden = true)
	@Override
	public APIResult<Void> grant(@ApiParam(name="apiArrayStr", value="接口授权对象列表-Json数组字符串", required=true) @RequestParam(name="apiArrayStr", required=true) String apiArrayStr,
			@ApiParam(name="grantKey", value="授权标识", required=true) @RequestParam(name="grantKey",required=true) String grantKey) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			AuthApiGrant authApiGrant = authApiGrantRepository.newInstance();
			authApiGrant.grant(grantKey, apiArrayStr);
			send2JMS(getAdmins(), contentJoin);
			result.setMessage("接口授权成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	
	/**
	 * Like the two-argument grant, but the grant type is explicit. The apiArrayStr parameter
	 * description shows the expected JSON entry shape.
	 */
	@ApiOperation(value="申请接口授权", notes="申请接口授权", hidden = true)
	@Override
	public APIResult<Void> grant(@ApiParam(name="apiArrayStr", value="接口授权对象列表-Json数组字符串，例子："
			+ "[{\"appKey\":\"ibps_platform_v3\",\"apiKey\":\"user_query\",\"apiUri\":\"/user/query\",\"limit\":\"120\",\"testLimit\":\"60\"}]", required=true) @RequestParam(name="apiArrayStr", required=true) String apiArrayStr,
			@ApiParam(name="grantType", value="授权标识", required=true) @RequestParam(name="grantType",required=true) String grantType,
			@ApiParam(name="grantKey", value="授权标识", required=true) @RequestParam(name="grantKey",required=true) String grantKey) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			AuthApiGrant authApiGrant = authApiGrantRepository.newInstance();
			authApiGrant.grant(grantType,grantKey, apiArrayStr);
			send2JMS(getAdmins(), contentJoin);
			result.setMessage("接口授权成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}
	
	
	/**
	 * Body-based grant application. It forwards the VO's type, key and JSON array string to the
	 * domain object.
	 */
	@ApiOperation(value="申请接口授权", notes="申请接口授权")
	@Override
	public APIResult<Void> grant(
			@ApiParam(name="authApiGrantVo", value="接口授权对象", required=true) @RequestBody AuthApiGrantVo authApiGrantVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			AuthApiGrant authApiGrant = authApiGrantRepository.newInstance();
			authApiGrant.grant(authApiGrantVo.getGrantType(),authApiGrantVo.getGrantKey(), authApiGrantVo.getApiArrayStr());
			// Role grants skip the auditor notification, and every other grant type triggers it.
			if (!ApiGrantType.ROLE.getValue().equals(authApiGrantVo.getGrantType())) {
				send2JMS(getAdmins(), contentJoin);
			}
			result.setMessage("接口授权成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}
	
	
	/**
	 * Deletes the grants with the given ids through the domain object. No one is notified.
	 */
	@ApiOperation(value="删除(批量)", notes="删除接口授权记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name="authApiGrantIds", value="接口授权id数组", required=true) @RequestParam(name="authApiGrantIds",required=true) String[] authApiGrantIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			AuthApiGrant authApiGrant = authApiGrantRepository.newInstance();
			authApiGrant.deleteByIds(authApiGrantIds);
			result.setMessage("删除接口授权成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}
	
	/**
	 * Resolves auditor recipients. It reads a comma-separated account list from the
	 * auth.auditor.account property, which defaults to "admin".
	 */
	private List<String> getAdmins(){
		String accounts = AppUtil.getProperty("auth.auditor.account", "admin");
		String[] accountsArr = accounts.split(",");
		
		DefaultPartyUserPo po = null;
		// Each account found is replaced in place by its user id. An account that is not found
		// stays as the raw account string. For example, "admin,a2" with a2 unknown gives [admin's
		// user id, "a2"].
		for (int i=0,len=accountsArr.length;i<len;i++) {
			po = DefaultPartyUserPo.fromJsonString2(userService.getByAccountJson(accountsArr[i]));
			if(BeanUtils.isEmpty(po)){
				continue;
			}
			accountsArr[i] = po.getUserId();
		}
		// 返回账户ID
		return Arrays.asList(accountsArr);
	}
	
	/**
	 * Sends a mail-type, HTML message with sender "-1"/"System" to the given receivers, using the
	 * shared subject. Receivers are expected to be user ids.
	 */
	private void send2JMS(List<String> receivers, String content) {
		MessageQueueProductorUtil.send("-1", "System", MessageType.MAIL.value(), receivers, null, subject, content, ContentType.HTML.name(), null, null);
		
	}
}
