package com.calsadex.waexport;

import com.calsadex.waexport.exp.NodeException;

/**
 * 导出节点接口，节点连成链，按名称查找导出对象
 */
public interface ExportNode {

  /**
   * 设置后继节点
   * @param next 后继节点
   * @return 后继节点，以便链式调用
   */
  ExportNode next(ExportNode next);

  /**
   * 按名称查找导出对象，链中没有该名称时抛出异常
   * @param name 节点名称
   * @return IExport
   */
  IExport node(String name) throws NodeException;
}
