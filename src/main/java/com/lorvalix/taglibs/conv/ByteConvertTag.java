/*
 * Renders the tag's byte count as a human-readable size and prints it to the page when the tag
 * starts. Each step divides by 1024 and stops at the first unit where the result is below 1024.
 * Anything beyond that ends up in TB.
 */
package com.lorvalix.taglibs.conv;

import java.io.IOException;
import java.text.DecimalFormat;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * <br>
 * 标题: 计算字节转换的B,KB,MB,GB,TB输出方的JSTL标签类<br>
 * <br>
 */
public class ByteConvertTag extends TagSupport {
    private static final Logger logger = Logger.getLogger(ByteConvertTag.class);

    /**
     * Byte count set from the tag attribute. It defaults to zero, which prints as 0B, and negative
     * counts also take the bytes branch.
     */
    private long value = 0;
    private static final long serialVersionUID = 1L;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public ByteConvertTag() {
        super();
    }

    public int doStartTag() throws JspException {
        try {
            JspWriter out = this.pageContext.getOut();
            // Every unit above bytes shows exactly two decimal places.
            DecimalFormat format = new DecimalFormat("0.00");
            // Plain bytes are written as a whole number, with no decimal part and no padding.
            DecimalFormat formatno = new DecimalFormat("0");
            String res = "";
            double size = value;
            if (value < 1024) {
                res = formatno.format(size) + "B";
            } else {
                // Example: 1536 is not below 1024, so 1536 / 1024.0 = 1.5, which is below 1024 and
                // prints as 1.50KB.
                size = size / 1024.0;
                if (size < 1024) {
                    res = format.format(size) + "KB";
                } else {
                    size = size / 1024.0;
                    if (size < 1024) {
                        res = format.format(size) + "MB";
                    } else {
                        size = size / 1024.0;
                        if (size < 1024) {
                            res = format.format(size) + "GB";
                        } else {
                            // TB is the last unit, so 2 PiB prints as 2048.00TB rather than moving
                            // up.
                            size = size / 1024.0;
                            res = format.format(size) + "TB";
                        }
                    }
                }
            }
            out.print(res);
        } catch (IOException e) {
            // A write failure is only logged, and the tag still returns normally.
            logger.error("",e);
        }
        // TagSupport's default start result skips the tag body, so any body content is ignored.
        return super.doStartTag();
    }
}
