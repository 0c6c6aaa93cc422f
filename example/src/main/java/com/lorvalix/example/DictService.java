/*
 * In-memory dictionary lookup keyed by class code, filled in the constructor with two fixed codes.
 * getDict scans the list from getDictList for the entry whose value equals the given one and
 * returns null when none matches.
 */
package com.lorvalix.example;

import com.lorvalix.taglibs.dict.IDict;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典服务，tagconfig.xml中dictList和dictShow使用的bean
 */
public class DictService {

    private final Map<String, List<IDict>> dicts = new HashMap<String, List<IDict>>();

    public DictService() {
        dicts.put("sex", Arrays.<IDict>asList(new DictForm("1", "男"), new DictForm("2", "女")));
        dicts.put("status", Arrays.<IDict>asList(new DictForm("0", "停用"), new DictForm("1", "启用")));
    }

    public List<IDict> getDictList(String classCode) {
        return dicts.get(classCode);
    }

    public IDict getDict(String classCode, String value) {
        // An unknown class code makes getDictList return null, and this loop then throws
        // NullPointerException.
        for (IDict dict : getDictList(classCode)) {
            if (dict.getValue().equals(value)) {
                return dict;
            }
        }
        return null;
    }
}
