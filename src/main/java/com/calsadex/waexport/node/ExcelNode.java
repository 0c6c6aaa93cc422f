/*
 * Chain node that answers to the name "excel"; each lookup builds a new ExcelExport over the map
 * given at construction.
 */
package com.calsadex.waexport.node;

import com.calsadex.waexport.AbstractExportNode;
import com.calsadex.waexport.ExportNode;
import com.calsadex.waexport.IExport;
import com.calsadex.waexport.handle.ExcelExport;

import java.util.Map;

public class ExcelNode extends AbstractExportNode implements ExportNode {

  public ExcelNode(Map data) {
    super("excel", data);
  }

  @Override
  public IExport getExport() {
    return new ExcelExport(data);
  }
}
