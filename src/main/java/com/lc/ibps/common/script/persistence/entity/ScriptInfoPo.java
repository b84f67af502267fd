package com.lc.ibps.common.script.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 脚本管理: a method scripts may call, classified by the key of a type of the script category
 * ({@code CategoryConstants.CAT_SCRIPT}): its class, the bean that holds it (classInsName), its name, its
 * return type and its parameters (argument: a JSON array of objects whose "paramType" is a class name).
 */
public class ScriptInfoPo extends AbstractPo {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The key of a script-category type, the same kind of key as CommonScriptPo.category.
	 */
	private String type;
	private String className;
	private String classInsName;
	private String methodName;
	private String returnType;
	/**
	 * For example [{"paramType":"java.lang.String"}], with one object per parameter.
	 */
	private String argument;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassInsName() {
		return classInsName;
	}

	public void setClassInsName(String classInsName) {
		this.classInsName = classInsName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getArgument() {
		return argument;
	}

	public void setArgument(String argument) {
		this.argument = argument;
	}

	@Override
	public String toString() {
		// Leaves out returnType and argument.
		return "ScriptInfoPo[id=" + id + ", name=" + name + ", type=" + type + ", className=" + className
				+ ", classInsName=" + classInsName + ", methodName=" + methodName + "]";
	}
}
