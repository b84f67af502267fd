/*
 * Exposes third-party client authorization records as service operations: a paged query, a
 * single-record lookup, single and batch audit, save, secret reset and batch delete. Each
 * operation does its work inside a try block. Any exception is turned into an ERROR_SYSTEM_AUTH
 * result by setExceptionResult rather than thrown. Query and lookup read through
 * AuthClientRepository. Changes go through an AuthClient domain object that the repository
 * creates. Audit, reject and save then send a mail message through the message queue: audit
 * results go to the user ids returned by the domain object, and new saves go to the auditors
 * resolved by getAdmins.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.auth.builder.AuthClientBuilder;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.domain.AuthClient;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.auth.repository.AuthClientRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.cloud.mq.core.constants.ContentType;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IAuthClientMgrService;
import com.lc.ibps.common.api.IAuthClientService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 第三方授权对象appServiceImpl
 * 
 */
@Api(tags = "第三方授权管理", value = "第三方授权管理 ")
@Service
public class AuthClientProvider extends GenericProvider implements IAuthClientService, IAuthClientMgrService {
	/**
	 * Used only by getAdmins, to turn configured auditor account names into user ids.
	 */
	@Resource
	private IPartyUserService userService;
    @Resource
	private AuthClientRepository authClientRepository;
    /**
     * Subject line shared by every message that send2JMS sends.
     */
    private static final String subject = "接入申请";
	private static final String notifyType = "mail";
	private static final String contentPass = "您的接入申请已审批通过！";
	private static final String contentJoin = "您有新的接入申请需要审批！";
	/**
	 * The rejection cause is appended directly to this text, with no separator added.
	 */
	private static final String contentNoPass = "您的接入申请审核不通过！失败原因：";

	@ApiOperation(value = "【第三方授权】列表(分页条件查询)数据", notes = "【第三方授权】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<AuthClientPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<AuthClientPo>> result = new APIResult<APIPageList<AuthClientPo>>();
        try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Callers who are not super users only see records whose CREATE_BY_ equals their own
			// user id; super users see all rows the filter matches.
			if(!ContextUtil.isSuper()) queryFilter.addFilter("CREATE_BY_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			List<AuthClientPo> authClientList = authClientRepository.query(queryFilter);
			// The raw list passes through AuthClientBuilder.build before it is wrapped as a page
			// list.
			AuthClientBuilder.build(authClientList);
			APIPageList<AuthClientPo> pageList = getAPIPageList(authClientList);
			result.setData(pageList);
        } catch (Exception e) {
			// The exception is not rethrown, so callers must check the result's state code, not
			// catch errors.
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
        }
		return result;
	}

	@ApiOperation(value = "【第三方授权】选择器列表(分页条件查询)数据", notes = "【第三方授权】选择器列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<AuthClientPo>> queryForSelector(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Adds a parameter restricting STATUS_ to the EFFECT value, then delegates to query, so
		// selector results also get the creator restriction for non-super users.
		request.addParameters(new APIRequestParameter("Q^STATUS_^S", ClientStatus.EFFECT.getValue()));
		return query(request);
	}

	@ApiOperation(value = "查询第三方授权", notes = "根据传入id查询，并返回第三方授权信息")
	@Override
	public APIResult<AuthClientPo> get(@ApiParam(name = "authClientId", value = "第三方授权id", required = true) @RequestParam(name = "authClientId", required = true) String authClientId) {
		APIResult<AuthClientPo> result = new APIResult<AuthClientPo>();
		try {
            AuthClientPo authClient =authClientRepository.get(authClientId);
            AuthClientBuilder.build(authClient);
            result.setData(authClient);
        } catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
        }
		return result;
	}

	@ApiOperation(value = "审核第三方授权", notes = "审核第三方授权")
	@Override
	public APIResult<Void> doAudit(@ApiParam(name = "authClientPo", value = "第三方授权对象", required = true) @RequestBody(required = true) AuthClientPo authClientPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
            AuthClient authClient = authClientRepository.newInstance(authClientPo);
            String currentUserId = ContextUtil.getCurrentUserId();
            // The presence of a cause picks the branch: an empty cause approves, any text rejects.
            // For example, cause "incomplete" rejects and mails contentNoPass followed by
            // "incomplete".
            if (StringUtil.isEmpty(authClientPo.getCause())) {
            	// audit returns a single user id, which becomes the only recipient of the approval
            	// mail.
            	String uid = authClient.audit(currentUserId);
                send2JMS(Arrays.asList(uid), contentPass);
            } else {
            	String cause = authClientPo.getCause();
            	String uid = authClient.reject(currentUserId, cause);
                send2JMS(Arrays.asList(uid), contentNoPass+cause);
            }
            // The success message is set only after the mail call returns; if sending throws, the
            // catch block replaces the result.
            result.setMessage("审核第三方授权成功");
			result.addVariable("id", authClientPo.getId());
        } catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
        }
        return result;
	}

	@ApiOperation(value = "批量审核第三方授权", notes = "批量审核第三方授权")
	@Override
	public APIResult<Void> doAuditBatch(@ApiParam(name = "authClientIds", value = "第三方授权id数组", required = true) @RequestParam(name = "authClientIds", required = true) String[] authClientIds, @ApiParam(name = "nopass", value = "不通过标识", required = false) @RequestParam(name = "nopass", required = false) String nopass, @ApiParam(name = "cause", value = "不通过原因", required = false) @RequestParam(name = "cause", required = false, defaultValue = "审核不通过") String cause) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			String currentUserId = ContextUtil.getCurrentUserId();
            // Any non-empty nopass value rejects every id. The cause defaults to "审核不通过" when
            // omitted, so nopass="1" with no cause appends that default text to the rejection
            // message.
            if (StringUtil.isEmpty(nopass)) {
            	// A blank domain instance is enough here, because the ids are passed straight to
            	// audit.
            	AuthClient authClient=authClientRepository.newInstance();
                List<String> uids = authClient.audit(currentUserId, authClientIds);
				send2JMS(uids, contentPass);
			}else {
				AuthClient authClient=authClientRepository.newInstance();
				List<String> uids = authClient.reject(currentUserId, authClientIds, cause);
				send2JMS(uids, contentNoPass+cause);
			}
			result.setMessage("审核第三方授权成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存第三方授权", notes = "保存第三方授权信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "authClientPo", value = "第三方授权对象", required = true) @RequestBody(required = true) AuthClientPo authClientPo) {
		APIResult<Void> result = new APIResult<Void>();
        try {
        	// The return value is ignored, so only an exception from exist can stop the save.
        	authClientRepository.exist(authClientPo.getId(),authClientPo.getClientKey());
			// Status is forced to pending on every save, whatever the caller sent, so an edited
			// record goes back to awaiting audit.
			authClientPo.setStatus(ClientStatus.PEDDING.getValue());
			AuthClient authClient = authClientRepository.newInstance(authClientPo);
			authClient.save();
			// Auditors are notified after the save; if no configured account resolves, the
			// receiver list is empty.
			send2JMS(getAdmins(), contentJoin);
			result.setMessage("保存第三方授权信息成功");
			// The id is read from the po after save, not from the request before it.
			result.addVariable("id", authClientPo.getId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "密钥重置", notes = "密钥重置")
	@Override
	public APIResult<Void> reset(@ApiParam(name = "authClientId", value = "第三方授权id", required = true) @RequestParam(name = "authClientId", required = true) String authClientId, @ApiParam(name = "clientSecret", value = "授权密钥", required = true) @RequestParam(name = "clientSecret", required = true) String clientSecret) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			AuthClient authClient=authClientRepository.newInstance();
			// The new secret is supplied by the caller and passed unchanged to the domain object.
			authClient.reset(authClientId, clientSecret);
			result.setMessage("密钥重置成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除(批量)", notes = "删除【第三方授权】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "authClientIds", value = "第三方授权id数组", required = true) @RequestParam(name = "authClientIds", required = true) String[] authClientIds) {
		APIResult<Void> result = new APIResult<Void>();
		try{
			AuthClient authClient=authClientRepository.newInstance();
			// All ids are handed over in one call; a failure anywhere reports an error for the
			// whole batch.
			authClient.deleteByIds(authClientIds);
			result.setMessage("删除第三方授权成功");
		}catch (Exception e){
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_AUTH.getCode(), StateEnum.ERROR_SYSTEM_AUTH.getText(), e);
		}
        return result;
	}

	/**
	 * 获取管理员列表
	 * @return
	 */
	private List<String> getAdmins(){
		// Comma-separated account names, default "admin". For example, "admin,ops" gives two
		// lookups; entries are not trimmed, so "admin, ops" looks up " ops".
		String accounts = AppUtil.getProperty("auth.auditor.account", "admin");
		String[] accountsArr = accounts.split(",");
    	int len = accountsArr.length;
    	List<String> admins = new ArrayList<String>();
    	for(int i=0; i<len; i++) {
    		DefaultPartyUserPo po=DefaultPartyUserPo.fromJsonString2(userService.getByAccountJson(accountsArr[i]));
    		// Accounts that resolve to an empty user are skipped silently instead of failing the
    		// save.
    		if (BeanUtils.isEmpty(po)) continue;
    		admins.add(po.getUserId());
    	}
		return admins;
	}

	private void send2JMS(List<String> receivers, String content) {
		// Sender id "-1" named "System", mail type, HTML content, shared subject; the null
		// arguments leave the remaining message options unset.
		MessageQueueProductorUtil.send("-1", "System", MessageType.MAIL.value(), receivers, null, subject, content, ContentType.HTML.name(), null, null);
	}
}
