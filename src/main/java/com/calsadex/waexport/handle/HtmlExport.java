/*
 * Writes the table as a UTF-8 HTML page with one th per header title and one tr per data row,
 * escaping every title and cell before it is appended.
 */
package com.calsadex.waexport.handle;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 导出html页面，表头为th，每行数据为一个tr
 */
public class HtmlExport extends AbstractExport {

	public HtmlExport(Map data) {
		super(data);
	}

	@Override
	public void exportInnertion(OutputStream servletOut, List header, List rows)
			throws IOException {
		StringBuilder html = new StringBuilder(
				"<html><head><meta charset=\"UTF-8\"></head><body><table border=\"1\">" + ENTER + "<tr>");
		for (Object column : header) {
			html.append("<th>").append(escape((String) ((Map) column).get(TITLE))).append("</th>");
		}
		html.append("</tr>").append(ENTER);
		for (Object row : rows) {
			html.append("<tr>");
			for (Object cell : (List) row) {
				html.append("<td>").append(escape((String) cell)).append("</td>");
			}
			html.append("</tr>").append(ENTER);
		}
		html.append("</table></body></html>");
		// The bytes are encoded as UTF-8 to match the meta charset declared in the page head.
		servletOut.write(html.toString().getBytes("UTF-8"));
		servletOut.flush();
	}

	/**
	 * 转义html特殊字符，其余文字原样以UTF-8输出
	 */
	private static String escape(String text) {
		// replaceEach substitutes in a single pass, so the &amp; produced for & is not escaped
		// again; a<b becomes a&lt;b.
		return StringUtils.replaceEach(text, new String[] { "&", "<", ">", "\"" },
				new String[] { "&amp;", "&lt;", "&gt;", "&quot;" });
	}
}
