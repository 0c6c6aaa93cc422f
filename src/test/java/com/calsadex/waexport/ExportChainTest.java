/*
 * Tests the export chain end to end. A six-node chain is built over one small table, each format
 * is exported into memory, and the result is parsed back with its own reader to check titles, cell
 * text and row counts. The cell a<b checks that formats needing escaping apply it and that the
 * value still reads back unchanged. Two further cases cover an empty data map and a name that no
 * node handles.
 */
package com.calsadex.waexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsadex.waexport.exp.NodeException;
import com.calsadex.waexport.node.DocNode;
import com.calsadex.waexport.node.ExcelNode;
import com.calsadex.waexport.node.HtmlNode;
import com.calsadex.waexport.node.PdfNode;
import com.calsadex.waexport.node.TxtNode;
import com.calsadex.waexport.node.XmlNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.jupiter.api.Test;

class ExportChainTest {

  /**
   * Two titles and two data rows, stored under the IExport keys the exporters read.
   */
  private static Map<String, Object> table() {
    Map<String, Object> data = new HashMap<>();
    data.put(IExport.HEADER, Arrays.asList(Collections.singletonMap(IExport.TITLE, "Name"),
        Collections.singletonMap(IExport.TITLE, "Size")));
    data.put(IExport.DATA, Arrays.asList(Arrays.asList("a<b", "1"), Arrays.asList("c", "2")));
    return data;
  }

  private static ExportNode chain(Map data) {
    ExportNode chain = new TxtNode(data);
    // next returns the node it was given, so each call appends to the end, giving the order txt,
    // html, xml, excel, doc, pdf.
    chain.next(new HtmlNode(data)).next(new XmlNode(data)).next(new ExcelNode(data))
        .next(new DocNode(data)).next(new PdfNode(data));
    return chain;
  }

  private static byte[] export(ExportNode chain, String name) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // node throws NodeException for an unknown name, before anything is written.
    chain.node(name).export(out);
    return out.toByteArray();
  }

  @Test
  void exportsEachFormatThroughTheChain() throws Exception {
    ExportNode chain = chain(table());

    // Three tab characters separate the cells and each line ends with CRLF; a<b stays raw in plain
    // text.
    assertEquals("Name\t\t\tSize\r\na<b\t\t\t1\r\nc\t\t\t2\r\n", new String(export(chain, "txt"), "UTF-8"));

    String html = new String(export(chain, "html"), "UTF-8");
    assertTrue(html.contains("<th>Name</th><th>Size</th>"), html);
    assertTrue(html.contains("<tr><td>a&lt;b</td><td>1</td></tr>"), html);

    // Parsing unescapes entities, so reading a<b back shows the writer produced valid escaped XML.
    Element xml = new SAXReader().read(new ByteArrayInputStream(export(chain, "xml"))).getRootElement();
    assertEquals("Size", xml.element("header").elements("title").get(1).getText());
    List<Element> rows = xml.element("data").elements("row");
    assertEquals("a<b", rows.get(0).elements("cell").get(0).getText());
    assertEquals("2", rows.get(1).elements("cell").get(1).getText());

    try (HSSFWorkbook xls = new HSSFWorkbook(new ByteArrayInputStream(export(chain, "excel")))) {
      HSSFSheet sheet = xls.getSheetAt(0);
      assertEquals("Name", sheet.getRow(0).getCell(0).getStringCellValue());
      assertEquals("c", sheet.getRow(2).getCell(0).getStringCellValue());
      // Row indexes are zero-based and the header is row 0, so two data rows give a last row index
      // of 2.
      assertEquals(2, sheet.getLastRowNum());
    }

    try (XWPFDocument docx = new XWPFDocument(new ByteArrayInputStream(export(chain, "doc")))) {
      XWPFTable docTable = docx.getTables().get(0);
      // The header plus two data rows makes three table rows.
      assertEquals(3, docTable.getNumberOfRows());
      assertEquals("Size", docTable.getRow(0).getCell(1).getText());
      assertEquals("a<b", docTable.getRow(1).getCell(0).getText());
    }

    PdfReader pdf = new PdfReader(export(chain, "pdf"));
    String text = new PdfTextExtractor(pdf).getTextFromPage(1);
    pdf.close();
    assertTrue(text.contains("Name") && text.contains("a<b") && text.contains("2"), text);
  }

  @Test
  void emptyDataWritesNothing() throws Exception {
    // An empty map has no header and no data, and the PDF export then writes no bytes at all.
    assertEquals(0, export(chain(new HashMap()), "pdf").length);
  }

  @Test
  void unknownNameThrows() {
    // csv matches no node in the chain.
    assertThrows(NodeException.class, () -> chain(table()).node("csv"));
  }
}
