/*
 * Writes the table as a Word document holding a single table, with the header titles in row 0 and
 * each data row below it.
 */
package com.calsadex.waexport.handle;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;

/**
 * 导出Word(.docx)：一个表格，第一行为表头，其后为数据行
 */
public class DocExport extends AbstractExport {

	public DocExport(Map data) {
		super(data);
	}

	@Override
	public void exportInnertion(OutputStream servletOut, List header, List rows)
			throws IOException {
		XWPFDocument document = new XWPFDocument();
		// One extra row holds the header, so two titles and two data rows give a 3 by 2 table.
		// Cells are placed by index into rows sized by the header count.
		XWPFTable table = document.createTable(rows.size() + 1, header.size());
		for (int i = 0; i < header.size(); i++) {
			table.getRow(0).getCell(i).setText((String) ((Map) header.get(i)).get(TITLE));
		}
		for (int r = 0; r < rows.size(); r++) {
			List cells = (List) rows.get(r);
			for (int i = 0; i < cells.size(); i++) {
				table.getRow(r + 1).getCell(i).setText((String) cells.get(i));
			}
		}
		document.write(servletOut);
		document.close();
		servletOut.flush();
	}
}
