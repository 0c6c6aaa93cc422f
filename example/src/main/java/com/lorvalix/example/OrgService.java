/*
 * Holds a fixed three-level organisation tree as two maps keyed by id, one for names and one for
 * parent ids, and answers both plain name lookups and full path lookups.
 */
package com.lorvalix.example;

import java.util.HashMap;
import java.util.Map;

/**
 * 机构服务，tagconfig.xml中org和deepOrg使用的bean
 */
public class OrgService {

    private final Map<Long, String> names = new HashMap<Long, String>();
    private final Map<Long, Long> parents = new HashMap<Long, Long>();

    public OrgService() {
        add(1L, "总部", null);
        add(2L, "研发部", 1L);
        add(3L, "前端组", 2L);
    }

    private void add(Long id, String name, Long parentId) {
        names.put(id, name);
        parents.put(id, parentId);
    }

    public String getOrg(Long orgId) {
        return names.get(orgId);
    }

    /**
     * 机构的完整名称，从总部到本机构，以/分隔
     */
    public String getDeepOrg(Long orgId) {
        String path = names.get(orgId);
        // Walks upward until a parent is null, prefixing each ancestor's name, so id 3 yields
        // 总部/研发部/前端组.
        for (Long id = parents.get(orgId); id != null; id = parents.get(id)) {
            path = names.get(id) + "/" + path;
        }
        return path;
    }
}
