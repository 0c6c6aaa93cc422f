/*
 * Loads per-tag settings from the tagconfig.xml classpath resource and caches them by tag name in
 * a shared concurrent map. getConfig returns a cached entry, or on a miss calls the synchronized
 * loader. The loader reads the file again, finds the root's child named after the tag, and stores
 * that child's element names with their trimmed texts. getMap returns this same live cache.
 */
package com.lorvalix.taglibs;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * TagConfigUtil工具类.
 */
public class TagConfigUtil {
	private static final Map<String, Map<String, String>> map = new ConcurrentHashMap<String, Map<String, String>>();
	private static Logger logger = Logger.getLogger(TagConfigUtil.class);

	/**
	 * 取得标签的配置信息.
	 * 
	 * @param name
	 * @return Map<String, String> 标签的配置.
	 */
	public static Map<String, String> getConfig(String name) {
		// Reads run without locking against the synchronized loader, on a concurrent map.
		if (map.containsKey(name)) {
			return map.get(name);
		} else {
			// If two threads miss together, both reload and the later put overwrites the earlier
			// entry.
			return getTagConfig(name);
		}
	}

	/**
	 * 获取扩展定制标签的配置.
	 * 
	 * @param name
	 * @return Map<String, String> 扩展定制标签类的配置
	 */
	private synchronized static Map<String, String> getTagConfig(String name) {
		SAXReader reader = new SAXReader();
		InputStream in = TagConfigUtil.class.getClassLoader()
				.getResourceAsStream("tagconfig.xml");
		Map<String, String> values = new HashMap<String, String>();
		try {
			Document document = reader.read(in);
			Element rootElm = document.getRootElement();
			Element memberElm = rootElm.element(name);
			logger.debug("Get " + name + " config.");
			Iterator it = memberElm.elementIterator();
			while (it.hasNext()) {
				Element elm = (Element) it.next();
				logger.debug(elm.getName() + "=" + elm.getText());
				values.put(elm.getName(), elm.getTextTrim());
			}
			// This line runs only after a successful parse. A DocumentException leaves an empty
			// map that is returned but not cached, so the next call retries.
			map.put(name, values);
		} catch (DocumentException ex) {
			logger.error("", ex);
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException ex) {

				}
			}
		}
		return values;
	}

	/**
	 * 取得标签的配置信息.
	 * 
	 * @return Map<String, Map<String, String>> 标签的配置信息.
	 */
	public static Map<String, Map<String, String>> getMap() {
		return map;
	}

}
