package com.lc.ibps.org.app.persistence.entity;

import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

/**
 * 移动端资源: a resource of the mobile subsystem ("app"), with the fields of a menu resource.
 */
public class AppresPo extends ResourcesPo {

	/**
	 * Adds no fields: AUTH_APP_RES rows carry ResourcesPo's fields.
	 */
	private static final long serialVersionUID = 1L;
}
