/*
 * Calls a configured Spring bean method with one argument from the value attribute and stores the
 * result as a page-scope attribute named by the inherited id. A beanName or methodName that is not
 * given is filled from the org entry of TagConfigUtil, which also supplies the argument's type;
 * the argument travels as a single parameter map through TagUtil to find and call the method. The
 * work happens in doEndTag, so the result is available only after the tag closes.
 */
package com.lorvalix.taglibs.user;

import com.lorvalix.commons.SpringContextUtil;
import com.lorvalix.commons.TagUtil;
import com.lorvalix.taglibs.TagConfigUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;

/**
 * 调用bean方法，将返回结果存入页面属性
 *
 */
public class JSTLOrgTag extends BodyTagSupport {

    private static final long serialVersionUID = -3354015192721672312L;

    private static final Logger logger = Logger.getLogger(JSTLOrgTag.class);

    private String beanName = "";
    private String methodName = "";
    private String paramType = "";
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public void setBeanName(String _beanName) {
        this.beanName = _beanName;
    }

    public void setMethodName(String _methodName) {
        this.methodName = _methodName;
    }

    public int doEndTag() throws JspException {
        if (beanName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("org");
            beanName = map.get("beanName");
        }
        // paramType is loaded only here, so when methodName is set on the tag it stays empty and
        // the value is passed as a String.
        if (methodName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("org");
            methodName = map.get("methodName");
            paramType = map.get("paramType");
        }
        Object bean = null;
        Method method = null;
        try {
            bean = SpringContextUtil.getBean(beanName);
        } catch (BeansException ex) {
            logger.error("Get bean error:", ex);
        }
        List params = new ArrayList();

        Map p1 = new HashMap();
        p1.put("paramName", "modelPK");
        p1.put("paramType", paramType);
        // With paramType java.lang.Long, a value such as "42" becomes the Long 42; a null or
        // non-numeric value throws NumberFormatException, since this is outside any try.
        if (paramType.equals("java.lang.Long")) {
            p1.put("paramValue", Long.valueOf(value));
        } else {
            p1.put("paramValue", value);
        }
        params.add(p1);

        if (bean != null) {
            try {
                Class[] parameterTypes = TagUtil.getParameterTypes(params);
                method = bean.getClass().getMethod(methodName, parameterTypes);
            } catch (Exception e) {
                logger.error("Invoke beanName=" + beanName + " method=" + methodName + " error:", e);
            }
            Object result = null;
            if (method != null) {
                try {
                    result = method.invoke(bean, TagUtil.getParameterValues(params));
                } catch (Exception e) {
                    logger.error("method invoke error:", e);
                }
            }
            // The attribute is set even if lookup or invocation failed and result is null.
            pageContext.setAttribute(id, result, PageContext.PAGE_SCOPE);
            return EVAL_PAGE;
        } else {
            throw new JspException("ServiceTag Error: bean [" + beanName + "] is null");
        }
    }
}
