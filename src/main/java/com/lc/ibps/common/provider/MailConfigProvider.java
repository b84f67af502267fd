/*
 * Manages the current user's external mail settings over the service API: save, connection test,
 * list, fetch by id and batch delete. Each operation builds an APIResult, works through
 * MailConfigRepository, and turns any exception into an ERROR_MAIL_CONFIG code and text on that
 * result instead of letting it propagate. Save, get and remove all call getOwn first. Query adds a
 * user_id_ filter for the logged-in user on top of the caller's own filters.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IMailConfigMgrService;
import com.lc.ibps.common.api.IMailConfigService;
import com.lc.ibps.common.mail.domain.MailConfig;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.repository.MailConfigRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 
 * <pre> 
 * 描述：服务提供者实现类：外部邮件用户设置
 * </pre>
 */
@Api(tags = "外部邮件用户设置", value = "外部邮件用户设置")
@Service
public class MailConfigProvider extends GenericProvider implements IMailConfigService, IMailConfigMgrService {

	/**
	 * The single repository behind every operation here: lookups, domain object creation,
	 * connection tests and list queries.
	 */
	@Resource
	private MailConfigRepository mailConfigRepository;
	/**
	 * 保存外部邮件用户设置
	 */
	@ApiOperation(value = "保存外部邮件用户设置", notes = "保存外部邮件用户设置")
	@Override
	public APIResult<Void> save(
		@ApiParam(name = "mailConfigPo", value = "外部邮件用户设置对象", required = true) @RequestBody(required = true) MailConfigPo mailConfigPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.MailConfigProvider.save()--->mailConfigPo: {}", mailConfigPo.toString());
			// The returned value is discarded because the call is made only for its checks. If it
			// throws, newInstance and save never run and the catch block reports the failure.
			mailConfigRepository.getOwn(mailConfigPo.getId());
			MailConfig mailConfig = mailConfigRepository.newInstance(mailConfigPo);
			mailConfig.save();
			result.setMessage("保存外部邮件用户设置成功");
			// The id is read from the po after save() has run, so the response carries whatever id
			// the po holds once saved.
			result.addVariable("id", mailConfigPo.getId());
		} catch (Exception e) {
			// Failures, including one raised by the getOwn check, end up here as
			// ERROR_MAIL_CONFIG. Nothing is rethrown and the result is still returned.
			setExceptionResult(result, StateEnum.ERROR_MAIL_CONFIG.getCode(), StateEnum.ERROR_MAIL_CONFIG.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "测试接收/发送 服务器连接", notes = "测试接收/发送 服务器连接")
	@Override
	public APIResult<Void> test(@ApiParam(name = "mailConfigPo", value = "外部邮件用户设置对象", required = true)
		@RequestBody(required = true) MailConfigPo mailConfigPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.MailConfigProvider.test()--->mailConfigPo: {}", mailConfigPo.toString());
			// Works only from the submitted po and persists nothing itself, so settings can be
			// tried before save is called.
			mailConfigRepository.testConnection(mailConfigPo);
			result.setMessage("测试接收/发送 服务器连接成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MAIL_CONFIG.getCode(), StateEnum.ERROR_MAIL_CONFIG.getText(), e);
		}
		return result;
	}

	/**
	 * 查询APIPageList<MailConfigPo>数据(根据输入的查询条件)
	 */
	@ApiOperation(value = "查询外部邮件用户设置列表", notes = "查询外部邮件用户设置列表")
	@Override
	public APIResult<APIPageList<MailConfigPo>> query(
		@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<MailConfigPo>> result = new APIResult<APIPageList<MailConfigPo>>();
		try {
			// The ternary avoids calling toString on null or empty parameters and logs an empty
			// string instead.
			logger.info("com.lc.ibps.common.provider.MailConfigProvider.query()--->params={}",
					BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			QueryFilter queryFilter = getQueryFilter(request);
			// This is added after the request's filters are built. Whatever the caller sends, only
			// rows whose user_id_ equals the current user id are listed.
			queryFilter.addFilter("user_id_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			List<MailConfigPo> mailConfigList =mailConfigRepository.query(queryFilter);
			APIPageList<MailConfigPo> pageList = getAPIPageList(mailConfigList);
			result.setMessage("查询外部邮件用户设置列表成功");
			result.setData(pageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MAIL_CONFIG.getCode(), StateEnum.ERROR_MAIL_CONFIG.getText(), e);
		}
		return result;
	}

	/**
	 * 根据主键获取实体
	 */
	@ApiOperation(value = "查询外部邮件用户设置", notes = "查询外部邮件用户设置")
	@Override
	public APIResult<MailConfigPo> get(
		@ApiParam(name = "mailConfigId", value = "外部邮件用户设置id", required = true) @RequestParam(name = "mailConfigId", required = true) String mailConfigId) {
		APIResult<MailConfigPo> result = new APIResult<MailConfigPo>();
		try {
			logger.info("com.lc.ibps.common.provider.MailConfigProvider.get()--->mailConfigId={}", mailConfigId);
			// Uses getOwn, the same lookup that save and remove use as a check, and returns what
			// it finds as the data.
			MailConfigPo mailConfigPo =mailConfigRepository.getOwn(mailConfigId);
			result.setData(mailConfigPo);
			result.setMessage("获取外部邮件用户设置成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MAIL_CONFIG.getCode(), StateEnum.ERROR_MAIL_CONFIG.getText(), e);
		}
		return result;
	}

	/**
	 * 删除
	 */
	@ApiOperation(value = "删除外部邮件用户设置", notes = "删除外部邮件用户设置")
	@Override
	public APIResult<Void> remove(
		@ApiParam(name = "mailConfigIds", value = "外部邮件用户设置id数组", required = true) @RequestParam(name = "mailConfigIds", required = true) String[] mailConfigIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.common.provider.MailConfigProvider.remove()--->mailConfigId={}", ArrayUtil.toString(mailConfigIds));
			// Every id is checked before anything is deleted. If any getOwn call throws, control
			// jumps to the catch block and deleteByIds is never reached.
			for (String mailConfigId : mailConfigIds) {
				mailConfigRepository.getOwn(mailConfigId);
			}
			// A blank domain instance is used because deleteByIds takes the ids directly.
			MailConfig mailConfig = mailConfigRepository.newInstance();
			mailConfig.deleteByIds(mailConfigIds);
			result.setMessage("删除外部邮件用户设置记录成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MAIL_CONFIG.getCode(), StateEnum.ERROR_MAIL_CONFIG.getText(), e);
		}
		return result;
	}

}
