/*
 * Writes the table as an A4 PDF holding one table whose column count is the header size; the
 * titles are added first, then every cell row by row.
 */
package com.calsadex.waexport.handle;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 导出PDF：一个表格，第一行为表头，其后为数据行，使用标准字体
 */
public class PdfExport extends AbstractExport {

	public PdfExport(Map data) {
		super(data);
	}

	@Override
	public void exportInnertion(OutputStream servletOut, List header, List rows)
			throws IOException {
		Document document = new Document(PageSize.A4);
		try {
			PdfWriter writer = PdfWriter.getInstance(document, servletOut);
			// 由调用方关闭输出流
			writer.setCloseStream(false);
			document.open();
			// PdfPTable fills cells left to right and wraps after header.size() cells, so each row
			// needs exactly that many cells to stay aligned under its titles.
			PdfPTable table = new PdfPTable(header.size());
			for (Object column : header) {
				table.addCell((String) ((Map) column).get(TITLE));
			}
			for (Object row : rows) {
				for (Object cell : (List) row) {
					table.addCell((String) cell);
				}
			}
			document.add(table);
		} catch (DocumentException ex) {
			// DocumentException is wrapped so that callers see only the IOException the method
			// declares.
			throw new IOException(ex);
		} finally {
			document.close();
		}
		servletOut.flush();
	}
}
