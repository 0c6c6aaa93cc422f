/*
 * Keeps the Spring context in a static field once Spring sets it on this bean, so code without
 * injection can fetch beans by name.
 */
package com.lorvalix.commons;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring上下文工具类. <br>
 * 在应用的Spring配置中注册为bean后，保存其上下文，供标签按名称取得bean.
 */
public class SpringContextUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context)
			throws BeansException {
		applicationContext = context;
	}

	/**
	 * 按名称取得bean.
	 * 
	 * @param name
	 *            bean的名字
	 * @return
	 * @throws BeansException
	 *             上下文中没有该bean时
	 */
	public static Object getBean(String name) throws BeansException {
		// Until a context has created this bean the field is null, and a call here then fails with
		// NullPointerException.
		return applicationContext.getBean(name);
	}
}
