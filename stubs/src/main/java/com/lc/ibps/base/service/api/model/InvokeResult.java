package com.lc.ibps.base.service.api.model;

/**
 * Stand-in for the platform's web-service invocation result: the body as JSON, or a fault with its
 * exception.
 */
public class InvokeResult {

	private final Object json;
	private final Exception exception;

	private InvokeResult(Object json, Exception exception) {
		this.json = json;
		this.exception = exception;
	}

	public static InvokeResult success(Object json) {
		return new InvokeResult(json, null);
	}

	public static InvokeResult fault(Exception exception) {
		return new InvokeResult(null, exception);
	}

	public boolean isFault() {
		return exception != null;
	}

	public Exception getException() {
		return exception;
	}

	/** The body as JSON; null for a fault. */
	public Object getJson() {
		return json;
	}
}
