/*
 * Chain node that answers to the name "html"; each lookup builds a new HtmlExport over the map
 * given at construction.
 */
package com.calsadex.waexport.node;

import com.calsadex.waexport.AbstractExportNode;
import com.calsadex.waexport.ExportNode;
import com.calsadex.waexport.IExport;
import com.calsadex.waexport.handle.HtmlExport;

import java.util.Map;

public class HtmlNode extends AbstractExportNode implements ExportNode {

  public HtmlNode(Map data) {
    super("html", data);
  }

  @Override
  public IExport getExport() {
    return new HtmlExport(data);
  }
}
