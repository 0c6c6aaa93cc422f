package com.lorvalix.taglibs.dict;

/**
 * <br>
 * 标题: 字典Form接口类<br>
 * <br>
 */

public interface IDict {
    /**
     * 获取字典值
     * @return
     */
    public String getValue();

    /**
     * 获取字典名称
     * @return
     */
    public String getName();
}
