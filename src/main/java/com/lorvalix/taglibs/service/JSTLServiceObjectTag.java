/*
 * Looks up a Spring bean by name, calls one of its methods that takes a single Long, and stores
 * the returned object as a page-scope attribute named by id. The method name defaults to
 * getModelByKey, and the value attribute is converted from text to Long just before the reflective
 * call. Failures to find or invoke the method are only logged, while a bean that cannot be found
 * stops the page with a JspException.
 */
package com.lorvalix.taglibs.service;

import com.lorvalix.commons.SpringContextUtil;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;

/**
 * 调用bean方法，将返回结果存入页面属性
 *
 */
public class JSTLServiceObjectTag extends TagSupport {

    private static final long serialVersionUID = -3354015192721672312L;

    private static final Logger logger = Logger.getLogger(JSTLServiceObjectTag.class);

    private String beanName;
    private String methodName = "getModelByKey";
    private String value;

    public void setBeanName(String _beanName) {
        this.beanName = _beanName;
    }

    public void setMethodName(String _methodName) {
        this.methodName = _methodName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Writes the id field inherited from TagSupport, which doStartTag uses as the attribute name.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int doStartTag() throws JspException {
        Object bean = null;
        Method method = null;
        try {
            bean = SpringContextUtil.getBean(beanName);
        } catch (BeansException ex) {
            logger.error("get bean error:", ex);
        }
        if (bean != null) {
            try {
                Class[] parameterTypes = new Class[1];
                // getMethod matches only a public method whose single parameter is exactly Long,
                // so a method taking a primitive long would not be found.
                parameterTypes[0] = Class.forName("java.lang.Long");
                method = bean.getClass().getMethod(methodName, parameterTypes);
            } catch (Exception e) {
                logger.error("get method error:", e);
            }
            Object result = null;
            if (method != null) {
                try {
                    Object[] params = new Object[1];
                    // 方法参数类型为Long，需转换
                    params[0] = value == null ? null : Long.valueOf(value);
                    result = method.invoke(bean, params);
                } catch (Exception e) {
                    logger.error("method invoke error:", e);
                }
            }
            // A null result leaves any existing page attribute with this id untouched rather than
            // clearing it.
            if (null != result) {
                pageContext.setAttribute(id, result, PageContext.PAGE_SCOPE);
            }

            return super.doStartTag();
        } else {
            throw new JspException("ServiceTag Error: bean [" + beanName + "] is null");
        }
    }
}
