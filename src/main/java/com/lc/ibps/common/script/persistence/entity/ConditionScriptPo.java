package com.lc.ibps.common.script.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 条件脚本: calls a method that answers a boolean on a Spring bean: the bean's name, its class, the
 * method's name and its parameter types (class names, comma-separated, in the declared order).
 */
public class ConditionScriptPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The Spring bean the method is invoked on. className must declare the method as public.
	 */
	private String beanName;
	private String className;
	private String methodName;
	/**
	 * For example "java.lang.String,int". Spaces around commas are ignored, and null or empty
	 * means no parameters.
	 */
	private String paramTypes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getParamTypes() {
		return paramTypes;
	}

	public void setParamTypes(String paramTypes) {
		this.paramTypes = paramTypes;
	}

	@Override
	public String toString() {
		return "ConditionScriptPo[id=" + id + ", name=" + name + ", beanName=" + beanName + ", className=" + className
				+ ", methodName=" + methodName + ", paramTypes=" + paramTypes + "]";
	}
}
