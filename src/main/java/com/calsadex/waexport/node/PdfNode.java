/*
 * Chain node that answers to the name "pdf"; each lookup builds a new PdfExport over the map given
 * at construction.
 */
package com.calsadex.waexport.node;

import com.calsadex.waexport.AbstractExportNode;
import com.calsadex.waexport.ExportNode;
import com.calsadex.waexport.IExport;
import com.calsadex.waexport.handle.PdfExport;

import java.util.Map;

public class PdfNode extends AbstractExportNode implements ExportNode {

  public PdfNode(Map data) {
    super("pdf", data);
  }

  @Override
  public IExport getExport() {
    return new PdfExport(data);
  }
}
