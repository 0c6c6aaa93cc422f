/*
 * Immutable dictionary entry pairing a stored value with its display name; toString renders it as
 * value=name, so the entry ("1", "男") prints as 1=男.
 */
package com.lorvalix.example;

import com.lorvalix.taglibs.dict.IDict;

/**
 * 字典项
 */
public class DictForm implements IDict {

    private final String value;
    private final String name;

    public DictForm(String value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value + "=" + name;
    }
}
