package com.lc.ibps.api.base.model;

/**
 * Stand-in: a signed-in user.
 */
public interface User {

	String getUserId();

	boolean isSuper();
}
