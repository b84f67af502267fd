package com.lc.ibps.common.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 权限 管理接口: the rights jobs only read, so it has no method.
 */
@RequestMapping(value = "/rights")
@ResponseBody
public interface IRightsMgrService {
}
