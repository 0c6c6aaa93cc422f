/*
 * Maps user ids to names from a fixed table filled in the constructor; getUser returns null for
 * any unknown id.
 */
package com.lorvalix.example;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户服务，tagconfig.xml中user使用的bean
 */
public class UserService {

    private final Map<Long, String> users = new HashMap<Long, String>();

    public UserService() {
        users.put(1L, "张三");
        users.put(2L, "李四");
    }

    public String getUser(Long userId) {
        return users.get(userId);
    }
}
