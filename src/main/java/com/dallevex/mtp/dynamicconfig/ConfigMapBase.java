/*
 * Base for configuration maps that copy the given entries at construction and iterate through a
 * read-only view, so iterator removal or setValue throws UnsupportedOperationException.
 */
package com.dallevex.mtp.dynamicconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  定义一个配置的Map基类 遍历得到的内容不可修改
 */
public abstract class ConfigMapBase implements Iterable<Map.Entry<String, String>>  {

    /**
     * 原始配置内容
     */
    public final HashMap<String, String> configMap = new HashMap();

    public ConfigMapBase(Map<String, String> map) {
        configMap.putAll(map);
    }

    @Override
    final public Iterator<Map.Entry<String, String>> iterator() {
        return Collections.unmodifiableMap(configMap).entrySet().iterator();
    }

}
