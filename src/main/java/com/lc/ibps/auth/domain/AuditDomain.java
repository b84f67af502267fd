package com.lc.ibps.auth.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 审核: a record (client access or API grant) that an auditor approves or rejects with a cause.
 * Each action answers the applicant, the user who created the record, to be told the outcome.
 */
public abstract class AuditDomain<P extends AbstractPo> extends AbstractDomain<P> {

	/** Approves the wrapped record; returns its applicant's id. */
	public String audit(String auditorUserId) {
		return setStatus(getData().getId(), ClientStatus.EFFECT, auditorUserId, null);
	}

	/** Rejects the wrapped record; returns its applicant's id. */
	public String reject(String auditorUserId, String cause) {
		return setStatus(getData().getId(), ClientStatus.REJECT, auditorUserId, cause);
	}

	/** Approves the records; returns their applicants' ids, each once. */
	@Transactional
	public List<String> audit(String auditorUserId, String[] ids) {
		// Insertion-ordered, so an applicant of several records appears once, where first met.
		Set<String> applicants = new LinkedHashSet<String>();
		for (String id : ids) {
			applicants.add(setStatus(id, ClientStatus.EFFECT, auditorUserId, null));
		}
		return new ArrayList<String>(applicants);
	}

	/** Rejects the records with the cause; returns their applicants' ids, each once. */
	@Transactional
	public List<String> reject(String auditorUserId, String[] ids, String cause) {
		Set<String> applicants = new LinkedHashSet<String>();
		for (String id : ids) {
			applicants.add(setStatus(id, ClientStatus.REJECT, auditorUserId, cause));
		}
		return new ArrayList<String>(applicants);
	}

	private String setStatus(String id, ClientStatus status, String auditorUserId, String cause) {
		// The table comes from the repository of the wrapped type, so one method serves clients
		// and API grants.
		String table = getRepository().getTable();
		// Reading the creator first also checks that the record exists; an unknown id throws
		// before any update.
		List<String> applicants = getJdbcTemplate().queryForList("SELECT CREATE_BY_ FROM " + table + " WHERE ID_ = ?",
				String.class, id);
		if (applicants.isEmpty()) {
			throw new BaseException("审核的记录不存在：" + id);
		}
		// The cause is written on approval too, so approving clears the cause of an earlier
		// rejection.
		getJdbcTemplate().update("UPDATE " + table + " SET STATUS_ = ?, CAUSE_ = ?, AUDITOR_ = ?, AUDIT_TIME_ = ? WHERE ID_ = ?",
				status.getValue(), cause, auditorUserId, new Date(), id);
		return applicants.get(0);
	}
}
