package com.lc.ibps.api.org.exception;

/**
 * Stand-in: an error of the org service.
 */
public class OrgException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public OrgException(String message) {
		super(message);
	}
}
