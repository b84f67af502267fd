/*
 * Finds and runs the boolean methods that condition scripts name. getMethodsByClassName lists a
 * class's candidate methods in the same comma-joined parameter form that a script stores.
 * execMethod loads a stored script, resolves its class, method and parameter classes, looks up the
 * named bean, converts the string arguments and invokes the method. Both go through isBoolean, so
 * only methods returning boolean or Boolean are listed or run.
 */
package com.lc.ibps.common.script.repository;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.SimpleTypeConverter;
import org.springframework.stereotype.Repository;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.script.domain.ConditionScript;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 条件脚本 仓库
 */
@Repository
public class ConditionScriptRepository extends AbstractRepository<ConditionScriptPo, ConditionScript> {

	/**
	 * Every class name in this repository is resolved through this loader, so classes it cannot
	 * see fail with ClassNotFoundException.
	 */
	private static final ClassLoader LOADER = ConditionScriptRepository.class.getClassLoader();

	public ConditionScriptRepository() {
		super("SCRIPT_CONDITION");
	}

	/**
	 * The public methods of the class (but Object's) that answer a boolean, sorted by name and
	 * parameter types: each with its methodName, its paramTypes (as a script stores them) and its
	 * returnType; the one the script calls, when the script names this class, is selected.
	 */
	public JSONArray getMethodsByClassName(String className, ConditionScriptPo script) throws ClassNotFoundException {
		// The key is the name plus the parameter list, e.g. "check(java.lang.String,int)", so
		// overloads get separate entries and the result comes out sorted.
		Map<String, JSONObject> methods = new TreeMap<String, JSONObject>();
		for (Method method : ClassUtils.forName(className, LOADER).getMethods()) {
			// Bridge methods are skipped so a generic override is listed once and not also as its
			// erased copy.
			if (method.getDeclaringClass() == Object.class || method.isBridge() || !isBoolean(method.getReturnType())) {
				continue;
			}
			// For example, (String, int) gives "java.lang.String,int", and a method with no
			// parameters gives "".
			String paramTypes = Arrays.stream(method.getParameterTypes()).map(Class::getName).collect(Collectors.joining(","));
			// All whitespace is stripped from the stored list before comparing, so
			// "java.lang.String, int" still matches; null counts as no parameters.
			boolean selected = script != null && className.equals(script.getClassName()) && method.getName().equals(script.getMethodName())
					&& paramTypes.equals(script.getParamTypes() == null ? "" : StringUtils.trimAllWhitespace(script.getParamTypes()));
			methods.put(method.getName() + "(" + paramTypes + ")", new JSONObject().element("methodName", method.getName())
					.element("paramTypes", paramTypes).element("returnType", method.getReturnType().getName()).element("selected", selected));
		}
		return JSONArray.fromObject(methods.values());
	}

	/**
	 * Calls the script's method on its bean with the arguments converted to the parameter types, in
	 * order, and answers the method's boolean.
	 */
	public Boolean execMethod(String conditionScriptId, String[] args) throws Exception {
		ConditionScriptPo script = get(conditionScriptId);
		if (script == null) {
			throw new IllegalArgumentException("条件脚本【" + conditionScriptId + "】不存在");
		}
		// tokenizeToStringArray trims each token and drops empty ones, and null gives an empty
		// array, so a script with no paramTypes takes zero arguments.
		String[] names = StringUtils.tokenizeToStringArray(script.getParamTypes(), ",");
		if (names.length != args.length) {
			throw new IllegalArgumentException("参数个数【" + args.length + "】与参数类型个数【" + names.length + "】不一致");
		}
		Class<?>[] types = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++) {
			types[i] = ClassUtils.forName(names[i], LOADER);
		}
		// getMethod finds only public methods and throws NoSuchMethodException when none has this
		// name and these exact parameter types.
		Method method = ClassUtils.forName(script.getClassName(), LOADER).getMethod(script.getMethodName(), types);
		if (!isBoolean(method.getReturnType())) {
			throw new IllegalArgumentException("方法【" + method.getName() + "】不返回布尔值");
		}
		// The bean is looked up by the script's beanName, not by className; Method.invoke throws
		// IllegalArgumentException if that bean is not an instance of the class.
		Object bean = AppUtil.getBean(script.getBeanName());
		SimpleTypeConverter converter = new SimpleTypeConverter();
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			// The converter turns each string into its parameter type, e.g. "5" becomes 5 for an
			// int parameter; a string it cannot convert throws.
			values[i] = converter.convertIfNecessary(args[i], types[i]);
		}
		try {
			return (Boolean) method.invoke(bean, values);
		} catch (InvocationTargetException e) {
			// The wrapper is unwrapped so callers see the method's own exception; a cause that is
			// an Error keeps the InvocationTargetException.
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	private static boolean isBoolean(Class<?> type) {
		return type == boolean.class || type == Boolean.class;
	}
}
