/*
 * Calls a configured Spring bean method with one argument taken from the value attribute and
 * writes the result's text straight into the page output. When beanName or methodName is not
 * given, the names come from the deepOrg entry of TagConfigUtil, and the argument's type comes
 * from that same entry. The argument is passed through TagUtil as a single parameter map, so the
 * method found must take exactly one parameter of that type.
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
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;

/**
 * 调用bean方法，将返回结果输出到页面
 *
 */
public class JSTLDeepOrgTag extends TagSupport {

    private static final long serialVersionUID = -3354015192721672312L;

    private static final Logger logger = Logger.getLogger(JSTLDeepOrgTag.class);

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

    @Override
    public int doStartTag() throws JspException {
        if (beanName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("deepOrg");
            // A name read from configuration stays in its field, so later runs of this same
            // handler instance reuse it without another lookup.
            beanName = map.get("beanName");
        }
        // paramType is only read here, so with an explicit methodName it stays empty and the value
        // is passed as a String.
        if (methodName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("deepOrg");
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
        p1.put("paramName", "deptId");
        p1.put("paramType", paramType);
        if (paramType.equals("java.lang.Long")) {
            // This conversion is outside any try, so a null or non-numeric value throws
            // NumberFormatException out of the tag.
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
            try {
                if (null != result) {
                    // Nothing is written when the call failed or returned null.
                    this.pageContext.getOut().write(result.toString());
                }
            } catch (Exception ex) {
                logger.error("Get DeepOrg name error:", ex);
            }
            // TagSupport's default return skips the tag body.
            return super.doStartTag();
        } else {
            throw new JspException("ServiceTag Error: bean [" + beanName + "] is null");
        }
    }
}
