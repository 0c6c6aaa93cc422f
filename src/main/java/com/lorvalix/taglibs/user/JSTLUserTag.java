/*
 * Calls a configured Spring bean method with one argument from the value attribute and stores the
 * result as a page-scope attribute named by the inherited id. When beanName or methodName is
 * absent, the names come from the user entry of TagConfigUtil; the argument is wrapped in a single
 * parameter map that TagUtil turns into the type and value used to find and call the method. A
 * bean that cannot be found ends the page with a JspException, while other failures are only
 * logged.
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
public class JSTLUserTag extends BodyTagSupport {

    private static final long serialVersionUID = -3354015192721672312L;

    private static final Logger logger = Logger.getLogger(JSTLUserTag.class);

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

    /**
     * Takes effect only when methodName is also set on the tag; otherwise doEndTag overwrites it
     * from configuration.
     */
    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    @Override
    public int doEndTag() throws JspException {
        if (beanName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("user");
            // A configured name stays in its field, so later runs of this handler instance reuse
            // it without another lookup.
            beanName = map.get("beanName");
        }
        if (methodName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("user");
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
        // Only the exact string java.lang.Long triggers conversion, e.g. "7" to 7L; Long.valueOf
        // is outside any try, so null or bad text throws NumberFormatException out of the tag.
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
            // Set even when result is null after a failed lookup or call.
            pageContext.setAttribute(id, result, PageContext.PAGE_SCOPE);
            return EVAL_PAGE;
        } else {
            throw new JspException("ServiceTag Error: bean [" + beanName + "] is null");
        }
    }

}
