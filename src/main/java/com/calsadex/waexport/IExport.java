/*
 * Contract for every export format, which writes its output to a stream; also holds shared layout
 * strings and the data-map keys for header, data and title.
 */
package com.calsadex.waexport;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 导出接口，此接口为所有的支持的导出方式的接口。
 */
public interface IExport {
	/*约定格式*/
	public static final String TAB = "\t\t\t";
	public static final String ENTER = "\r\n";
	/*约定字段*/
	public static final String HEADER="header";
	public static final String DATA = "data";
	public static final String TITLE="title";
	
	/**
	 * 生成二进制文件流
	 * @param servletOut
	 * @return void
	 */
	public void export(OutputStream servletOut) throws IOException;
}
