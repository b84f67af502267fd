package com.lc.ibps.common.serv.domain;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.common.serv.persistence.entity.ServiceParamPo;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.repository.ServiceParamRepository;

/**
 * 服务 领域对象: a service is saved and removed together with its input parameters; removing it
 * also removes the post-events that name it.
 */
@org.springframework.stereotype.Service
@Scope("prototype")
public class Service extends AbstractDomain<ServicePo> {

	@Resource
	private ServiceParamRepository serviceParamRepository;

	/** Saves the service and replaces its parameters by those it holds, in their order. */
	@Override
	@Transactional
	public void save() {
		// The service is saved first so that a new one has the id its parameters reference.
		super.save();
		ServicePo po = getData();
		// This replaces rather than merges: all old parameters go, then each is inserted anew with
		// a cleared id and SN_ 1, 2 and so on. A null list leaves none.
		deleteParams(po.getId());
		List<ServiceParamPo> params = po.getServiceParams();
		for (int i = 0; params != null && i < params.size(); i++) {
			ServiceParamPo param = params.get(i);
			param.setId(null);
			param.setServiceId(po.getId());
			param.setSn(i + 1);
			serviceParamRepository.create(param);
		}
	}

	/** Saves each service (a new one each, as read from a WSDL) with its parameters. */
	@Transactional
	public void save(List<ServicePo> services) {
		// One domain object is reused, and each po becomes its data in turn.
		for (ServicePo po : services) {
			setData(po);
			save();
		}
	}

	/** Removes the services with their parameters and the post-events whose source or target they are. */
	@Override
	@Transactional
	public void deleteByIds(String... ids) {
		// Children are removed before the service rows. Post-events naming the id as either source
		// or target are removed.
		deleteParams(ids);
		for (String id : ids) {
			getJdbcTemplate().update("DELETE FROM SERV_POSTPOSITION_EVENT WHERE SOURCE_SERVICE_ID_ = ? OR SERVICE_ID_ = ?", id, id);
		}
		super.deleteByIds(ids);
	}

	private void deleteParams(String... serviceIds) {
		for (String serviceId : serviceIds) {
			getJdbcTemplate().update("DELETE FROM SERV_SERVICE_PARAM WHERE SERVICE_ID_ = ?", serviceId);
		}
	}
}
