package com.lc.ibps.base.core.engine.script;

import java.util.Map;

import org.springframework.stereotype.Component;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

/**
 * Stand-in: runs a Groovy script with the given variables bound.
 */
@Component
public class GroovyScriptEngine {

	public Object executeObject(String script, Map<String, Object> vars) {
		Binding binding = new Binding();
		if (vars != null) {
			vars.forEach(binding::setVariable);
		}
		try {
			return new GroovyShell(binding).evaluate(script);
		} catch (AssertionError e) {
			// a failed Groovy assert is a script that fails to run, like any other
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public String executeString(String script, Map<String, Object> vars) {
		Object result = executeObject(script, vars);
		return result == null ? null : result.toString();
	}
}
