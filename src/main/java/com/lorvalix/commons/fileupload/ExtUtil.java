package com.lorvalix.commons.fileupload;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 针对文件的扩展名相关的处理类.<br/>
 * 快速获得文件扩展名,文件长度的格式化字节大小.
 */
public class ExtUtil {
	/**
	 * 扩展名列表
	 */
	private static List extList = Arrays.asList("aac", "ace", "ai", "ain",
			"amr", "app", "arj", "asf", "asp", "aspx", "av", "avi", "bin",
			"bmp", "cab", "cad", "cat", "cdr", "chm", "com", "css", "cur",
			"dat", "db", "dll", "dmv", "doc", "docx", "dot", "dps", "dpt",
			"dwg", "dxf", "emf", "eps", "et", "ett", "exe", "fla", "flv",
			"ftp", "gif", "hlp", "htm", "html", "icl", "ico", "img", "inf",
			"ini", "iso", "jpeg", "jpg", "js", "jsp", "log", "m3u", "max",
			"mdb", "mde", "mht", "mid", "midi", "mov", "mp3", "mp4", "mpeg",
			"mpg", "msi", "none", "nrg", "ocx", "ogg", "ogm", "pdf", "php",
			"png", "pot", "ppt", "psd", "pub", "qt", "ra", "ram", "rar", "rm",
			"rmvb", "rtf", "shtml", "sql", "swf", "tar", "tif", "tiff", "txt",
			"url", "vbs", "vsd", "vss", "vst", "wav", "wave", "wm", "wma",
			"wmd", "wmf", "wmp", "wmv", "wps", "wpt", "xls", "xlt", "xml",
			"zip");

	/**
	 * 获取文件扩展名. 判断是否在列表中，在则返回，不在则返回unknown.
	 * 
	 * @param fileName
	 *            String 文件名
	 * @return String 文件扩展名
	 */
	public static String getExt(String fileName) {
		// Null or empty names give "" rather than "unknown".
		if (null == fileName || fileName.isEmpty()) {
			return "";
		}
		String ext = "";
		int last = fileName.lastIndexOf('.');
		// last > 0 excludes a leading dot, so ".bashrc" has no extension and yields "unknown", as
		// does a trailing dot.
		ext = (last > 0) ? fileName.substring(last + 1).toLowerCase() : "";
		// Only lower-cased extensions found in extList are returned; everything else maps to
		// "unknown".
		return (extList.contains(ext)) ? ext : "unknown";
	}

	/**
	 * @param size
	 *            long 字节大小.
	 * @return String 文件长度(单位)
	 */
	public static String getSize(long size) {
		DecimalFormat df = new DecimalFormat("#.##");
		String strLength = "";
		if (size < 1024) {
			strLength = size + " B";
		} else {
			// s is the size in MB; the KB branch covers 1024 B up to just below 1 MB.
			double s = (double) size / 1024 / 1024;
			if (s >= 1024) {
				// Example: 1536 MB gives "1.5 GB".
				strLength = df.format(s / 1024) + " GB";
			} else if (s >= 1) {
				strLength = df.format(s) + " MB";
			} else {
				// Example: 1536 bytes gives "1.5 KB"; exactly 1048576 bytes gives "1 MB".
				strLength = df.format((double) size / 1024) + " KB";
			}
		}
		return strLength;
	}

}
