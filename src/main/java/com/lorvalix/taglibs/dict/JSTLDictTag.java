/*
 * Converts a stored dictionary value into its display name. It scans a list of IDict entries
 * passed in by the page, with no bean lookup, and prints the HTML-escaped name of the first entry
 * whose value matches. With no match, nothing is written.
 */
package com.lorvalix.taglibs.dict;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * <br>
 * 标题: 将数据库存储的字典值转换为字典名称的标签<br>
 * <br>
 */

public class JSTLDictTag extends TagSupport {
    private static final long serialVersionUID = -3354015192721342312L;

    private static final Logger logger = Logger.getLogger(JSTLDictTag.class);

    // 要查询的字典表的值
    private String value;

    // 字典列表
    private List<IDict> dictList;

    public void setValue(String value) {
        this.value = value;
    }

    public List<IDict> getDictList() {
        return dictList;
    }

    public void setDictList(List<IDict> dictList) {
        this.dictList = dictList;
    }

    public JSTLDictTag() {
        super();
    }

    @Override
    public int doStartTag() throws JspException {
        try {
            // If either value or the list is null, the tag writes nothing.
            if (null != this.value && null != this.dictList) {
                for (IDict iDict : dictList) {
                    // Both sides are trimmed first, so " 1 " matches an entry valued "1". An entry
                    // whose value is null throws NullPointerException here, which is not caught.
                    if (this.value.trim().equals(iDict.getValue().trim())) {
                        this.pageContext.getOut().write(escapeHtml(iDict.getName()));
                        // The loop stops at the first match, so later entries with the same value
                        // are ignored.
                        break;
                    }
                }
            }
        } catch (IOException ex) {
            logger.error("Dict convert value to name error:", ex);
        }
        return super.doStartTag();
    }

    /**
     * Entity-escapes &, <, >, " and ', and passes null through as null.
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
