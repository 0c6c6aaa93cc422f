/*
 * Writes the value attribute, read as a whole number, to the page as size text produced by
 * ExtUtil.getSize, then returns TagSupport's default, which skips the tag body.
 */
package com.lorvalix.taglibs.file;

import com.lorvalix.commons.fileupload.ExtUtil;
import com.lorvalix.taglibs.date.JSTLNowDateTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * 文件大小格式化
 *
 */
public class JSTLFileTag extends TagSupport {

    private static final long serialVersionUID = -3540151927215332312L;

    private static final Logger logger = Logger.getLogger(JSTLNowDateTag.class);

    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int doStartTag() throws JspException {
        try {
            // Long.valueOf runs outside the IOException catch, so a null or non-numeric value
            // throws NumberFormatException out of the tag.
            this.pageContext.getOut().write(ExtUtil.getSize(Long.valueOf(value)));

        } catch (IOException ex) {
            logger.error("Format file size error.", ex);
        }
        return super.doStartTag();
    }
}
