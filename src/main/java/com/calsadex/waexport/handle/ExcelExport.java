/*
 * Writes the table as an .xls workbook with one sheet, with the header titles in row 0 and each
 * data row shifted down by one.
 */
package com.calsadex.waexport.handle;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 导出Excel(.xls)：第一行为表头，其后为数据行
 */
public class ExcelExport extends AbstractExport {

	public ExcelExport(Map data) {
		super(data);
	}

	@Override
	public void exportInnertion(OutputStream servletOut, List header, List rows)
			throws IOException {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet();
		HSSFRow headerRow = sheet.createRow(0);
		for (int i = 0; i < header.size(); i++) {
			headerRow.createCell(i).setCellValue((String) ((Map) header.get(i)).get(TITLE));
		}
		for (int r = 0; r < rows.size(); r++) {
			List cells = (List) rows.get(r);
			// Data row r lands on sheet row r+1, so two data rows end at last row index 2. Every
			// cell value is cast to String.
			HSSFRow row = sheet.createRow(r + 1);
			for (int i = 0; i < cells.size(); i++) {
				row.createCell(i).setCellValue((String) cells.get(i));
			}
		}
		workbook.write(servletOut);
		workbook.close();
		servletOut.flush();
	}
}
