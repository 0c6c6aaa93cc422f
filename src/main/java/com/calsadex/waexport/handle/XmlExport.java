/*
 * Builds a dom4j document whose export root holds a HEADER element of TITLE children and a DATA
 * element of row elements with one cell per value, then writes it pretty-printed as UTF-8.
 */
package com.calsadex.waexport.handle;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 导出xml文档：header下为各列的title，data下每行为一个row，row下为各个cell
 */
public class XmlExport extends AbstractExport {

	public XmlExport(Map data) {
		super(data);
	}

	@Override
	public void exportInnertion(OutputStream servletOut, List header, List rows)
			throws IOException {
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("export");
		Element headerElm = root.addElement(HEADER);
		for (Object column : header) {
			headerElm.addElement(TITLE).setText((String) ((Map) column).get(TITLE));
		}
		Element dataElm = root.addElement(DATA);
		for (Object row : rows) {
			Element rowElm = dataElm.addElement("row");
			for (Object cell : (List) row) {
				// setText stores raw text and the writer escapes it on output, so a cell a<b reads
				// back as a<b after parsing.
				rowElm.addElement("cell").setText((String) cell);
			}
		}
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		XMLWriter writer = new XMLWriter(servletOut, format);
		writer.write(document);
		// Flushing rather than closing the writer leaves the output stream open for the caller.
		writer.flush();
	}
}
