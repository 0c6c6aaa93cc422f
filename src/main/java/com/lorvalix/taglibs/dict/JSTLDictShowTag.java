/*
 * Prints the display name for one dictionary value. It calls a Spring bean method with the class
 * code and the value as String arguments and writes the HTML-escaped name of the IDict it returns.
 * Empty bean or method names fall back to the dictShow tag configuration. Lookup and invocation
 * failures are logged and produce no output, while a missing bean raises a JspException.
 */
package com.lorvalix.taglibs.dict;

import com.lorvalix.commons.SpringContextUtil;
import com.lorvalix.commons.TagUtil;
import com.lorvalix.taglibs.TagConfigUtil;

import java.io.IOException;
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
 * <br>
 * 标题: 字典显示JSTL标签<br>
 * <br>
 */

public class JSTLDictShowTag extends TagSupport {
    private static final long serialVersionUID = -3354015192721672312L;

    private static final Logger logger = Logger.getLogger(JSTLDictShowTag.class);

    // 字典服务的bean名
    private String beanName = "";

    /**
     * Public bean method taking two Strings, class code then value, and returning an IDict. When
     * empty, the configured default is used.
     */
    private String methodName = "";

    private String value;

    private String classCode;

    public void setValue(String value) {
        this.value = value;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setBeanName(String _beanName) {
        this.beanName = _beanName;
    }

    public void setMethodName(String _methodName) {
        this.methodName = _methodName;
    }

    public JSTLDictShowTag() {
        super();
    }

    @Override
    public int doStartTag() throws JspException {
        // The fallback stores the configured name in the field, so a reused instance skips this
        // lookup afterwards.
        if (beanName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("dictShow");
            beanName = map.get("beanName");
        }
        if (methodName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("dictShow");
            methodName = map.get("methodName");
        }
        Object bean = null;
        Method method = null;
        try {
            bean = SpringContextUtil.getBean(beanName);
        } catch (BeansException ex) {
            logger.error("get bean error:", ex);
        }
        List params = new ArrayList();
        Map classCodeParam = new HashMap();
        classCodeParam.put("paramName", "classCode");
        classCodeParam.put("paramValue", classCode);
        classCodeParam.put("paramType", "java.lang.String");
        params.add(classCodeParam);

        // The order in which the two maps are added fixes the argument order: classCode first,
        // then value.
        Map valueParam = new HashMap();
        valueParam.put("paramName", "value");
        valueParam.put("paramValue", value);
        valueParam.put("paramType", "java.lang.String");
        params.add(valueParam);
        if (bean != null) {
            try {
                Class[] parameterTypes = TagUtil.getParameterTypes(params);
                method = bean.getClass().getMethod(methodName, parameterTypes);
            } catch (Exception e) {
                logger.error("Invoke beanName=" + beanName + " method=" + methodName + " error:", e);
            }
            Object result = null;
            // When getMethod found no public method with two String parameters, method is null and
            // nothing is written.
            if (method != null) {
                try {
                    result = method.invoke(bean, TagUtil.getParameterValues(params));
                } catch (Exception e) {
                    logger.error("method invoke error:", e);
                }
            }
            try {
                if (null != result) {
                    // A result that is not an IDict throws ClassCastException, which the
                    // IOException handler below does not catch.
                    IDict dict = (IDict)result;
                    this.pageContext.getOut().write(escapeHtml(dict.getName()));
                }
            } catch (IOException ex) {
                logger.error("Dict convert value to name error:", ex);
            }
        } else {
            throw new JspException("ServiceTag Error: bean [" + beanName + "] is null");
        }
        return super.doStartTag();
    }

    /**
     * Replaces the five HTML-significant characters with entities, and passes null through as
     * null. Example: A&B becomes A&amp;B.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
