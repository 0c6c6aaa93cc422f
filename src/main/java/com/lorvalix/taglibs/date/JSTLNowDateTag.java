/*
 * Writes the current server date and time into the page, formatted with the SimpleDateFormat
 * pattern from the parttern attribute.
 */
package com.lorvalix.taglibs.date;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * <br>
 * 标题: 获取当前系统时间标签<br>
 * <br>
 */

public class JSTLNowDateTag extends TagSupport {
    private static final long serialVersionUID = -3354015192721342312L;

    private static final Logger logger = Logger.getLogger(JSTLNowDateTag.class);

    /**
     * SimpleDateFormat pattern such as yyyy-MM-dd. An invalid pattern makes the constructor throw
     * IllegalArgumentException, which the IOException handler does not catch.
     */
    private String parttern;

    public String getParttern() {
        return parttern;
    }

    public void setParttern(String parttern) {
        this.parttern = parttern;
    }

    @Override
    public int doStartTag() throws JspException {
        try {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between requests.
            SimpleDateFormat dateformat = new SimpleDateFormat(parttern);
            String s = dateformat.format(new Date());
            this.pageContext.getOut().write(s);
        } catch (IOException ex) {
            logger.error("Format current date error.", ex);
        }
        return super.doStartTag();
    }
}
