package com.lc.ibps.api.auth.service;

/**
 * 子系统查询服务
 */
public interface ISubSysQueryService {

	/**
	 * The subsystems of a user as a JSON list: all for a super user, else those in which one of
	 * the user's roles holds a resource.
	 */
	String getSubsystemListByUser(boolean isSuper, String account);
}
