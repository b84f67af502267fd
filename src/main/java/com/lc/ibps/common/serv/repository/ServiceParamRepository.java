/*
 * Reads rows from SERV_SERVICE_PARAM. findByServiceId answers a service's parameters in SN_ order,
 * which Service.save numbers 1, 2, ... as it writes them, so they come back in the order saved.
 */
package com.lc.ibps.common.serv.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.serv.domain.ServiceParam;
import com.lc.ibps.common.serv.persistence.entity.ServiceParamPo;

/**
 * 服务参数 仓库
 */
@Repository
public class ServiceParamRepository extends AbstractRepository<ServiceParamPo, ServiceParam> {

	public ServiceParamRepository() {
		super("SERV_SERVICE_PARAM");
	}

	public List<ServiceParamPo> findByServiceId(String serviceId) {
		return findByWhere("SERVICE_ID_ = ? ORDER BY SN_", serviceId);
	}
}
