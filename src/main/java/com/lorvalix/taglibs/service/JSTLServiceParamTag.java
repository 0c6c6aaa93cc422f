/*
 * Nested inside a service tag, contributes one argument: when this tag ends it appends a map with
 * paramName, paramValue and paramType to the enclosing JSTLServiceTag's list, which that tag reads
 * in its own doEndTag.
 */
package com.lorvalix.taglibs.service;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class JSTLServiceParamTag extends BodyTagSupport {

    private String name;
    private Object value;
    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int doEndTag() throws JspException {
        Tag parent = getParent();
        // Only the direct parent is checked, so under any other tag the param is silently dropped.
        if (parent instanceof JSTLServiceTag) {
            Map p = new HashMap();
            p.put("paramName", name);
            p.put("paramValue", value);
            p.put("paramType", type);
            ((JSTLServiceTag) parent).getParams().add(p);
        }
        return EVAL_PAGE;
    }
}
