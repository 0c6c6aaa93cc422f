/*
 * Writes the table as UTF-8 text: the header titles first, then each data row, with values joined
 * by TAB and each line ended by ENTER.
 */
package com.calsadex.waexport.handle;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 导出txt文本，单元格以TAB分隔，每行以ENTER结束
 */
public class TxtExport extends AbstractExport {

	public TxtExport(Map data) {
		super(data);
	}

	@Override
	public void exportInnertion(OutputStream servletOut, List header, List rows)
			throws IOException {
		List titles = new ArrayList();
		for (Object column : header) {
			titles.add(((Map) column).get(TITLE));
		}
		// The titles are gathered into a plain list first so join can handle them like a data row;
		// for Name and Size the first line is Name, TAB, Size, ENTER.
		StringBuilder text = new StringBuilder(StringUtils.join(titles, TAB)).append(ENTER);
		for (Object row : rows) {
			text.append(StringUtils.join((List) row, TAB)).append(ENTER);
		}
		servletOut.write(text.toString().getBytes("UTF-8"));
		servletOut.flush();
	}
}
