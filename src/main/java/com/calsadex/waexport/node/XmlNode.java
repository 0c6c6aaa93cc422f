/*
 * Chain node that answers to the name "xml"; each lookup builds a new XmlExport over the map given
 * at construction.
 */
package com.calsadex.waexport.node;

import com.calsadex.waexport.AbstractExportNode;
import com.calsadex.waexport.ExportNode;
import com.calsadex.waexport.IExport;
import com.calsadex.waexport.handle.XmlExport;

import java.util.Map;

public class XmlNode extends AbstractExportNode implements ExportNode {

  public XmlNode(Map data) {
    super("xml", data);
  }

  @Override
  public IExport getExport() {
    return new XmlExport(data);
  }
}
