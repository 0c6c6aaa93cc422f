package com.lorvalix.taglibs.file;

import com.lorvalix.taglibs.date.JSTLNowDateTag;

import java.io.IOException;
import java.text.DecimalFormat;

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
            // Two decimal places at most, trailing zeros dropped: 1536 bytes prints "1.5 KB".
            DecimalFormat df = new DecimalFormat("#.##");
            String strLength = "";
            // A null or non-numeric value throws NumberFormatException, which this catch does not
            // handle, so it escapes the tag.
            Long size = Long.valueOf(value);
            // Sizes below 1024 print as a whole byte count; anything larger is first measured in
            // MB to pick the unit.
            if (size < 1024) {
                strLength = size + " B";
            } else {
                double s = (double) size / 1024 / 1024;
                if (s >= 1024) {
                    strLength = df.format(s / 1024) + " GB";
                } else if (s >= 1) {
                    strLength = df.format(s) + " MB";
                } else {
                    strLength = df.format((double) size / 1024) + " KB";
                }
            }
            this.pageContext.getOut().write(strLength);

        } catch (IOException ex) {
            logger.error("Format file size error.", ex);
        }
        return super.doStartTag();
    }
}
