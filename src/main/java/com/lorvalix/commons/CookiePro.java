package com.lorvalix.commons;

import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * cookie相关类 <br>
 * 获取指定名称的Cookie的值和Integer型值。 <br>
 * 设置指定名称和值的Cookie. <br>
 * 合并两次值的Cookie.
 */
public class CookiePro {

	/**
	 * 获取指定名称的Cookie的值.
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param cookieName
	 *            Cookie的名字
	 * @param def
	 *            缺省值
	 * @return
	 */
	public static String getCookie(HttpServletRequest request,
			String cookieName, String def) {
		// getCookies returns null when the request carries no cookies, so the default is returned
		// before iterating.
		Cookie[] cookies = request.getCookies();
		if (null == cookies) {
			return def;
		}
		for (int i = 0; i < cookies.length; i++) {
			// The first cookie with a matching name wins; later duplicates with the same name are
			// ignored.
			if (cookies[i].getName().equals(cookieName)) {
				return cookies[i].getValue();
			}
		}
		return def;
	}

	/**
	 * 获取指定名称的Cookie的Integer型值.
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param cookieName
	 *            Cookie的名字
	 * @param def
	 *            缺省值
	 * @return
	 */
	public static int getIntegerCookie(HttpServletRequest request,
			String cookieName, int def) {
		Cookie[] cookies = request.getCookies();
		if (null == cookies) {
			return def;
		}
		for (int i = 0; i < cookies.length; i++) {
			if (cookies[i].getName().equals(cookieName)) {
				String value = cookies[i].getValue();
				// A matching cookie whose value is not an integer does not end the search; a later
				// cookie with the same name may still supply the number, else the default is
				// returned.
				if (null != value && IntegerPro.isInteger(value)) {
					return Integer.parseInt(value);
				}
			}
		}
		return def;
	}

	/**
	 * 设置指定名称和值的Cookie. 缺省有效时间一个星期
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @param cookieName
	 *            cookie的名字
	 * @param cookieValue
	 *            cookie的值
	 * @return
	 */
	public static boolean setCookie(HttpServletResponse response,
			String cookieName, String cookieValue) {
		// 默认一个星期
		Cookie cookie = new Cookie(cookieName, cookieValue);
		// 60 * 60 * 24 * 7 = 604800 seconds, one week.
		cookie.setMaxAge(60 * 60 * 24 * 7);
		response.addCookie(cookie);
		return true;
	}

	/**
	 * 设置指定名称和值的Cookie.
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @param cookieName
	 *            cookie的名字
	 * @param cookieValue
	 *            cookie的值
	 * @param expiry
	 *            有效时间（单位为秒）
	 * @return
	 */
	public static boolean setCookie(HttpServletResponse response,
			String cookieName, String cookieValue, int expiry) {
		Cookie cookie = new Cookie(cookieName, cookieValue);
		// Per the servlet Cookie API, a negative expiry keeps the cookie only for the browser
		// session and zero tells the browser to delete it.
		cookie.setMaxAge(expiry);
		response.addCookie(cookie);
		return true;
	}

	/**
	 * 合并两个Cookie值
	 * 
	 * @param oldCookie
	 *            已有的原值
	 * @param newCookie
	 *             要合并的新值
	 * @return
	 * 
	 */
	public static String mergerCookie(String oldCookie, String newCookie) {
		// Merges only when both strings are non-empty; otherwise whichever is non-empty is
		// returned, or "" when both are empty.
		if (StringUtils.isNotEmpty(oldCookie)
				&& StringUtils.isNotEmpty(newCookie)) {
			if (oldCookie.equals(newCookie)) {
				return oldCookie;
			}
			// Keys are trimmed, so "a=1; b=2" yields the key "b".
			String[] newCookieList = newCookie.split(";");
			for (String newCookieStr : newCookieList) {
				if (newCookieStr.contains("=")) {
					String newCookieKey = newCookieStr.split("=")[0].trim();
					// The key must start a segment of the old string, so key "a" is not found in
					// "ba=1". Example: old "x=1", new "x=2;y=3" gives "x=1;y=3"; old values always win.
					if (!Pattern.compile("(^|;)\\s*" + Pattern.quote(newCookieKey) + "=").matcher(oldCookie).find()) {
						oldCookie = oldCookie + ";" + newCookieStr;
					}
				} else {
					// Segments without "=" are always appended, even if already present.
					oldCookie = oldCookie + ";" + newCookieStr;
				}
			}
			return oldCookie;
		}
		if (StringUtils.isNotEmpty(oldCookie)) {
			return oldCookie;
		}
		if (StringUtils.isNotEmpty(newCookie)) {
			return newCookie;
		}
		return "";
	}
}
