package com.lc.ibps.org.app.domain;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.auth.domain.AbstractResourceDomain;
import com.lc.ibps.org.auth.repository.AbstractResourceRepository;

/**
 * 移动端资源 领域对象
 */
@Service
@Scope("prototype")
public class Appres extends AbstractResourceDomain<AppresPo> {

	@Resource
	private AppresRepository appresRepository;

	@Override
	protected AbstractResourceRepository<AppresPo, ?> repository() {
		return appresRepository;
	}

	/** Deletes the resource, with its descendants when cascade. */
	@Transactional
	public void deleteById(String id, boolean cascade) {
		deleteByIds(new String[] { id }, cascade);
	}
}
