/*
 * Chain node that answers to the name "txt"; each lookup builds a new TxtExport over the map given
 * at construction.
 */
package com.calsadex.waexport.node;

import com.calsadex.waexport.AbstractExportNode;
import com.calsadex.waexport.ExportNode;
import com.calsadex.waexport.IExport;
import com.calsadex.waexport.handle.TxtExport;

import java.util.Map;

public class TxtNode extends AbstractExportNode implements ExportNode {

  public TxtNode(Map data) {
    super("txt", data);
  }

  @Override
  public IExport getExport() {
    return new TxtExport(data);
  }
}
