/*
 * Serves a GET request by building a fixed two-column table of file names and sizes, choosing an
 * exporter by the type query parameter, and streaming the result as a file download. One table map
 * is shared by every node of a six-format chain. The chain resolves the exporter by name, while
 * TYPES supplies the content type and file extension for that same name. An unrecognised type ends
 * with a 400 error before any other header or body is written.
 */
package com.lorvalix.example;

import com.calsadex.waexport.ExportNode;
import com.calsadex.waexport.IExport;
import com.calsadex.waexport.exp.NodeException;
import com.calsadex.waexport.node.DocNode;
import com.calsadex.waexport.node.ExcelNode;
import com.calsadex.waexport.node.HtmlNode;
import com.calsadex.waexport.node.PdfNode;
import com.calsadex.waexport.node.TxtNode;
import com.calsadex.waexport.node.XmlNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 导出一个小表格，/export?type=txt|html|xml|excel|doc|pdf
 */
public class ExportServlet extends HttpServlet {

    /** 导出类型对应的内容类型和文件扩展名 */
    private static final Map<String, String[]> TYPES = new HashMap<String, String[]>();

    static {
        TYPES.put("txt", new String[] {"text/plain;charset=UTF-8", "txt"});
        TYPES.put("html", new String[] {"text/html;charset=UTF-8", "html"});
        TYPES.put("xml", new String[] {"application/xml;charset=UTF-8", "xml"});
        TYPES.put("excel", new String[] {"application/vnd.ms-excel", "xls"});
        TYPES.put("doc", new String[] {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx"});
        TYPES.put("pdf", new String[] {"application/pdf", "pdf"});
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Header entries are maps holding a TITLE, and data rows are lists of cell strings, the
        // layout each exporter reads.
        Map data = new HashMap();
        data.put(IExport.HEADER, Arrays.asList(Collections.singletonMap(IExport.TITLE, "File"),
                Collections.singletonMap(IExport.TITLE, "Size")));
        data.put(IExport.DATA, Arrays.asList(Arrays.asList("report.pdf", "1.5 KB"),
                Arrays.asList("photo.jpg", "2.4 MB"), Arrays.asList("notes.txt", "500 B")));

        ExportNode chain = new TxtNode(data);
        chain.next(new HtmlNode(data)).next(new XmlNode(data)).next(new ExcelNode(data))
                .next(new DocNode(data)).next(new PdfNode(data));
        String type = request.getParameter("type");
        IExport export;
        try {
            export = chain.node(type);
        } catch (NodeException ex) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Unknown export type: " + type);
            return;
        }
        // This line runs only after the chain accepted the type, so every name the chain resolves
        // needs a TYPES entry. The headers are set before export writes, because they can no
        // longer change once the body is committed.
        response.setContentType(TYPES.get(type)[0]);
        response.setHeader("Content-Disposition", "attachment; filename=\"export." + TYPES.get(type)[1] + "\"");
        export.export(response.getOutputStream());
    }
}
