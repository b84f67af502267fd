package com.lc.ibps.common.system.service;

/**
 * 公告授权 服务
 */
public interface INewsRightsService {

	/** Makes the orgs (ids, comma-separated; none when empty) exactly the ones the item is granted to. */
	void saveNewsRights(String deptIdStr, String newsId);
}
