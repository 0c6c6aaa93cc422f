package com.lorvalix.commons;

/**
 * int型处理类. <br>
 * 判断字符串是否为int型数值.
 */
public class IntegerPro {

	/**
	 * 判断字符串是否为int型数值, 与Integer.parseInt接受的值一致.
	 * 
	 * @param value
	 *            要判断的字符串
	 * @return
	 */
	public static boolean isInteger(String value) {
		try {
			// Accepts an optional sign. Null, blank, padded or out-of-range text returns false.
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
