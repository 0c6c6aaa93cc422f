/*
 * Base exporter that reads a header list and a row list from one map under the IExport keys and
 * hands both to the subclass's exportInnertion; nothing is written when the map is null or empty.
 */
package com.calsadex.waexport.handle;

import com.calsadex.waexport.IExport;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public abstract class AbstractExport implements IExport {

	/** 
	 * 数据为空时不输出，否则以表头和数据区生成文件流
	 * @param servletOut
	 * @return void
	 * @throws IOException 
	 */
	@Override
	public void export(OutputStream servletOut) throws IOException {
		// valid() is true for a null or empty map, so export returns without writing anything.
		if (valid()) {
			return;
		}
		exportInnertion(servletOut, getHeader(), getData());
	}
	
	/**
	 * 生成二进制文件流
	 * @param servletOut
	 * @return void
	 */
	public abstract void exportInnertion(OutputStream servletOut, List header, List rows)
			throws IOException;
  
  private Map data = null;

  public AbstractExport(Map data) {
	  this.data = data;
  }
  
  /**
   * 判断data是否为空，为空时不符合导出的条件
   * @return boolean
   */
  public boolean valid() {
	return data == null || data.isEmpty();
  }

  /**
   * 取得表头
   * @return List
   */
  @SuppressWarnings("unchecked")
  public List<Map<String,String>> getHeader() {
	  // Returns null when the key is absent; the cast is unchecked, so a wrong element type only
	  // fails when the elements are used.
	  return (List<Map<String,String>>) data.get(HEADER);
  }
  
  /**
   * 取得数据区
   * @return List
   */
  @SuppressWarnings("unchecked")
  public List<List<String>> getData() {
    return (List<List<String>>) data.get(DATA);
  }
}
