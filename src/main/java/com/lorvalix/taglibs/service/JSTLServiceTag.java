/*
 * Calls a named method on a Spring bean with arguments gathered from nested param tags and stores
 * the result as a page-scope attribute named by id. The params list is filled by
 * JSTLServiceParamTag as each child ends, so the call must happen in doEndTag, after the body has
 * run; TagUtil turns the list into the parameter types and values used for the reflective lookup
 * and call.
 */
package com.lorvalix.taglibs.service;

import com.lorvalix.commons.SpringContextUtil;
import com.lorvalix.commons.TagUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;

public class JSTLServiceTag extends BodyTagSupport {

    private static final Logger logger = Logger.getLogger(JSTLServiceTag.class);

    private String beanName;
    private String methodName;
    private String id;
    /**
     * Shared with child param tags through getParams; holds one map per argument, in the order the
     * children ended.
     */
    private List params;

    public JSTLServiceTag() {
        params = new ArrayList();
    }

    public List getParams() {
        return params;
    }

    public void setBeanName(String _beanName) {
        this.beanName = _beanName;
    }

    public void setMethodName(String _methodName) {
        this.methodName = _methodName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int doEndTag() throws JspException {
        Object bean = null;
        Method method = null;
        try {
            bean = SpringContextUtil.getBean(beanName);
        } catch (BeansException ex) {
            logger.error("get bean error:", ex);
        }
        if (bean != null) {
            try {
                Class[] parameterTypes = TagUtil.getParameterTypes(params);
                method = bean.getClass().getMethod(methodName, parameterTypes);
            } catch (Exception e) {
                logger.error("get method error:", e);
            }
            Object result = null;
            if (method != null) {
                try {
                    result = method.invoke(bean, TagUtil.getParameterValues(params));
                } catch (Exception e) {
                    logger.error("method invoke error:", e);
                }
            }
            // The attribute is set even when lookup or invocation failed and result is null.
            pageContext.setAttribute(id, result, PageContext.PAGE_SCOPE);
            // Empties the list so the next use of this same handler instance starts without old
            // arguments.
            params.clear();
            return EVAL_PAGE;
        } else {
            throw new JspException("ServiceTag Error: bean [" + beanName + "] is null");
        }
    }
}
