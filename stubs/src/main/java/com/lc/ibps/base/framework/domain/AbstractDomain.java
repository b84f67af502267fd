package com.lc.ibps.base.framework.domain;

import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;

/**
 * Stand-in: the generic domain object, a prototype bean made by its repository, whose data is
 * one Po. save creates when the Po has no id (setting the new id on it) and updates otherwise.
 */
public abstract class AbstractDomain<P extends AbstractPo> {

	private AbstractRepository<P, ?> repository;
	private P data;

	public void init(AbstractRepository<P, ?> repository, P data) {
		this.repository = repository;
		this.data = data;
	}

	public P getData() {
		return data;
	}

	public void setData(P data) {
		this.data = data;
	}

	public void save() {
		if (StringUtil.isEmpty(data.getId())) {
			create();
		} else {
			update();
		}
	}

	public void create() {
		repository.create(data);
	}

	public void update() {
		repository.update(data);
	}

	public void deleteByIds(String... ids) {
		repository.deleteByIds(ids);
	}

	/** The repository that made this domain object. */
	protected AbstractRepository<P, ?> getRepository() {
		return repository;
	}

	protected JdbcTemplate getJdbcTemplate() {
		return repository.getJdbcTemplate();
	}
}
