/*
 * Turns a tag-built parameter list, in which each entry is a map with paramType and paramValue
 * keys, into parallel arrays of types and values aligned by index.
 */
package com.lorvalix.commons;

import java.util.List;
import java.util.Map;

/**
 * 标签工具类. <br>
 * 由标签组装的参数列表(paramType, paramValue)取得方法的参数类型和参数值.
 */
public class TagUtil {

	/**
	 * 取得参数类型, paramType为空时为java.lang.String.
	 * 
	 * @param params
	 *            参数列表
	 * @return
	 * @throws ClassNotFoundException
	 */
	public static Class[] getParameterTypes(List params)
			throws ClassNotFoundException {
		Class[] types = new Class[params.size()];
		for (int i = 0; i < types.length; i++) {
			String type = (String) ((Map) params.get(i)).get("paramType");
			// A missing or empty type means String, so entries {null, "n"} and {"java.lang.Long",
			// 41} give the types String and Long.
			types[i] = (type == null || type.isEmpty()) ? String.class
					: Class.forName(type);
		}
		return types;
	}

	/**
	 * 取得参数值.
	 * 
	 * @param params
	 *            参数列表
	 * @return
	 */
	public static Object[] getParameterValues(List params) {
		Object[] values = new Object[params.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Map) params.get(i)).get("paramValue");
		}
		return values;
	}
}
