package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

/**
 * 外部邮件 写入
 */
public interface OutMailDao {

	/** Inserts the mail; a new id is set on it when it has none. */
	void create(OutMailPo outMailPo);
}
