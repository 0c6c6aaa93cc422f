package com.lorvalix.commons;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * float型处理类. <br/>
 * 将float型数值按指定小数点位数进行格式化
 */
public class FloatPro {

	/**
	 * 将float型数值按指定小数点位数进行格式化
	 * 
	 * @param d
	 *            要处理的原始值
	 * @param point
	 *            精度,例：0.00
	 * @return
	 */
	public static float format(double d, String point) {
		// The pattern also decides rounding; DecimalFormat defaults to HALF_EVEN.
		// Formatted with a decimal point whatever the default locale, so the text parses back.
		DecimalFormat df = new DecimalFormat(point, DecimalFormatSymbols.getInstance(Locale.ROOT));
		String s = df.format(d);
		return Float.parseFloat(s);
	}
}
