/*
 * Base for a chain of export nodes, each holding a format name and a data map; node(name) walks
 * the chain until a name matches and returns that node's exporter.
 */
package com.calsadex.waexport;

import com.calsadex.waexport.exp.NodeException;

import java.util.Map;

/**
 * 接口抽象类，调用端的导出与节点无关，只面向接口操作
 *
 */
public abstract class AbstractExportNode implements ExportNode {
  protected String name = "";
  protected Map data;
  private ExportNode next;

  public AbstractExportNode(String name, Map data) {
    this.name = name;
    this.data = data;
  }

  @Override
  public ExportNode next(ExportNode next) {
    this.next = next;
    // Returns the argument rather than this, so a.next(b).next(c) links a to b to c.
    return next;
  }

  public abstract IExport getExport();

  /**
   * 要查找的节点是否就是本节点，如果是则把自己的 解析对象返回，如果不是则调用
   * 其后继节点
   */
  @Override
  public IExport node(String name) throws NodeException {
    if (this.name.equals(name)) {
      return getExport();
    } else {
      if (next == null) {
        throw new NodeException("已经到达链尾！！");
      }
      return next.node(name);
    }
  }
}
