/*
 * Formats a count of seconds as hours, minutes and seconds with Chinese unit labels and prints it
 * when the tag starts. Leading units that are zero are left out.
 */
package com.lorvalix.taglibs.conv;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * <br>
 * 标题: 秒转时分秒的JSTL标签<br>
 * <br>
 */
public class SecondConvertTimeTag extends TagSupport {
    private static final Logger logger = Logger.getLogger(ByteConvertTag.class);

    private long value = 0;
    private static final long serialVersionUID = 1L;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public SecondConvertTimeTag() {
        super();
    }

    public int doStartTag() throws JspException {
        try {
            JspWriter out = this.pageContext.getOut();
            String str = "";
            // Example: 3725 gives hour 1, then minute (3725 - 3600) / 60 = 2, then seconds 3725 -
            // 3600 - 120 = 5, printed as 1小时2分5秒.
            long hour = value / 3600;
            long minute = (value - hour * 60 * 60) / 60;
            // The leftover seconds are written back into the value field, so after rendering the
            // field no longer holds the original attribute.
            value = value - hour * 60 * 60 - minute * 60;
            // 判断秒是否需要进位
            if (value >= 60) {
                value = value % 60;
                minute = minute + value / 60;
            }
            // 判断分是否需要进位
            if (minute >= 60) {
                minute = minute % 60;
                hour = hour + minute / 60;
            }
            // 判断小时
            if (hour > 0) {
                str = hour + "小时" + minute + "分" + value + "秒";
            } else if (minute > 0) {
                str = minute + "分" + value + "秒";
            } else {
                str = value + "秒";
            }
            out.print(str);
        } catch (IOException e) {
            logger.error("",e);
        }
        return super.doStartTag();
    }
}
