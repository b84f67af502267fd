/*
 * Serves the password security settings as an API provider: listing, lookup, saving, deleting,
 * marking one as default, and enabling or disabling. Each method logs its input, builds an
 * APIResult and hands the work to UserSecurityRepository. Reads go straight to the repository,
 * while writes go through a UserSecurity domain object that the repository creates. Exceptions
 * raised inside a method's try block are caught and turned into an error result carrying the
 * ERROR_SYSTEM_SECURITY code and text, so they do not reach the caller. The injected repository is
 * the only state the calls share.
 */
package com.lc.ibps.common.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.IUserSecurityMgrService;
import com.lc.ibps.common.api.IUserSecurityService;
import com.lc.ibps.org.auth.domain.UserSecurity;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：用户密码安全设置 接口实现类
 * </pre>
 */
@Api(tags = "用户密码安全设置", value = "用户密码安全设置")
@Service
public class UserSecurityProvider extends GenericProvider implements IUserSecurityService, IUserSecurityMgrService {

	/**
	 * Used in two roles: it answers queries directly, and it acts as a factory for the
	 * UserSecurity domain objects that carry out every write.
	 */
	@Resource
	private UserSecurityRepository userSecurityRepository;


	/**
	 * Builds a QueryFilter from the request with the inherited helper, runs it on the repository
	 * and wraps the rows as a page list. Logging sits inside the try, so even a failure while
	 * reading the parameters becomes an error result.
	 */
	@ApiOperation(value = "用户密码安全设置列表", notes = "用户密码安全设置列表数据")
	@Override
	public APIResult<APIPageList<UserSecurityPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
			@RequestBody(required = true) APIRequest request ) {

		APIResult<APIPageList<UserSecurityPo>> result = new APIResult<APIPageList<UserSecurityPo>>();
		try {

			// The parameters are only stringified when non-empty, so an empty list logs as an
			// empty string.
			logger.info("com.lc.ibps.common.provider.UserSecurityProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			
			QueryFilter queryFilter = getQueryFilter(request);
			List<UserSecurityPo> list =  userSecurityRepository.query(queryFilter);
			APIPageList<UserSecurityPo> pageList =  getAPIPageList(list);
			
			result.setData(pageList);
			
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}


	/**
	 * Puts whatever the repository returns for the id into the result; there is no not-found check
	 * here, so a missing record does not become an error.
	 */
	@ApiOperation(value = "查询", notes = "根据用户安全设置id查询")
	@Override
	public APIResult<UserSecurityPo> get(
			@ApiParam(name = "userSecurityId", value = "用户安全设置id", required = true)
	        @RequestParam(name = "userSecurityId", required = true) String userSecurityId  ) {
	    
		APIResult<UserSecurityPo> result = new APIResult<UserSecurityPo>();
		logger.info("com.lc.ibps.common.provider.UserSecurityProvider.get()--->userSecurityId: {}", userSecurityId);
		try {
			UserSecurityPo userSecurityPo = userSecurityRepository.get(userSecurityId);
			result.setData(userSecurityPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}


	/**
	 * Sets only a message on success, never data.
	 */
	@ApiOperation(value = "设置默认【用户密码安全设置】", notes = "设置默认【用户密码安全设置】")
	@Override
	public APIResult<Void> setDefault(
			@ApiParam(name = "userSecurityId", value = "用户安全设置id", required = true)
			@RequestParam(name = "userSecurityId", required = true) String userSecurityId  ) {

		APIResult<Void> result = new APIResult<Void>();
		logger.info("com.lc.ibps.common.provider.UserSecurityProvider.setDefault()--->userSecurityId: {}", userSecurityId);
		try {
            
            // The instance is created empty, and the id is passed as an argument instead, so the
            // object serves only as the entry point to the domain logic.
            UserSecurity userSecurity =  userSecurityRepository.newInstance();
            userSecurity.setDefault(userSecurityId);
            
			// Reached only when setDefault returns normally; an exception skips this line, and the
			// catch writes the error instead.
			result.setMessage("设置成功");

		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}


	@ApiOperation(value = "启用/禁用", notes = "设置用户密码安全设置启用/禁用")
	@Override
	public APIResult<Void> setUse(
			@ApiParam(name = "userSecurityId", value = "用户密码安全设置id", required = true)
			@RequestParam(name = "userSecurityId", required = true) String userSecurityId,
	        @ApiParam(name = "use", value = "启用/禁用", required = true)
	        @RequestParam(name = "use", required = true) String use    ) {

		APIResult<Void> result = new APIResult<Void>();
		logger.info("com.lc.ibps.common.provider.UserSecurityProvider.setUse()--->userSecurityId: {}, use: {}", userSecurityId, use);
		try {
            // Only the exact value "N" makes the message say disabled; for example "Y", "n" or any
            // other text reports enabled. The raw use value still goes to setUse unchanged.
            String prefix = "启用";
            if("N".equals(use)) {
                prefix = "禁用";
            }
            
            UserSecurity userSecurity =  userSecurityRepository.newInstance();
            userSecurity.setUse(userSecurityId, use);
            
			
			result.setMessage(prefix + "用户密码安全设置成功");

		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}


	/**
	 * Takes no input and returns the repository's default setting as data.
	 */
	@ApiOperation(value = "获取默认的用户安全设置", notes = "获取默认的用户安全设置")
	@Override
	public APIResult<UserSecurityPo> getDefaultUserSecurity(
			) {
		APIResult<UserSecurityPo> result = new APIResult<UserSecurityPo>();
		logger.info("com.lc.ibps.common.provider.UserSecurityProvider.getDefaultUserSecurity()--->");
		try {
			UserSecurityPo userSecurityPo = userSecurityRepository.getDefaultUserSecurity();
			result.setData(userSecurityPo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}


	@ApiOperation(value = "保存", notes = "保存用户密码安全设置")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "userSecurityPo", value = "用户密码安全设置对象", required = true)
			@RequestBody(required = true) UserSecurityPo userSecurityPo  ) {

		APIResult<Void> result = new APIResult<Void>();
		// This logging runs before the try block, so an exception thrown by toString here reaches
		// the caller instead of becoming an error result.
		logger.info("com.lc.ibps.common.provider.UserSecurityProvider.save()--->userSecurityPo: {}", userSecurityPo.toString());
		try {
            
            // The domain object is built from the posted PO, so save() works on the values the
            // caller sent.
            UserSecurity userSecurity =  userSecurityRepository.newInstance(userSecurityPo);
            userSecurity.save();
            
			result.setMessage("保存用户密码安全设置成功");
			// The id is read from the same PO only after save() has run, so any id set on it
			// during saving is what the caller gets back.
			result.addVariable("id",userSecurityPo.getId());

		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}
		return result;
	}


	@ApiOperation(value = "删除", notes = "批量删除【用户密码安全设置】记录")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "userSecurityIds", value = "用户密码安全设置ID数组", required = true)
			@RequestParam(name = "userSecurityIds" , required = true)  String[] userSecurityIds) {

		APIResult<Void> result = new APIResult<Void>();
		// The array is formatted with ArrayUtil.toString, so the log shows its elements.
		logger.info("com.lc.ibps.common.provider.UserSecurityProvider.remove()--->userSecurityIds: {}", ArrayUtil.toString(userSecurityIds));
		try {
            
            UserSecurity userSecurity =  userSecurityRepository.newInstance();
            // The whole id array is passed in one call, so the delete runs as a single batch
            // through the domain object.
            userSecurity.deleteByIds(userSecurityIds);
            
			result.setMessage("删除用户密码安全设置成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SYSTEM_SECURITY.getCode(), StateEnum.ERROR_SYSTEM_SECURITY.getText(), e);
		}

		return result;
	}
	

}
