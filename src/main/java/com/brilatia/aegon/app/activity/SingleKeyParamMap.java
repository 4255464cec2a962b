/*
 * Builds a one-entry string parameter map: type 1 stores the key under "package_name" and any
 * other type stores it under "key".
 */
package com.brilatia.aegon.app.activity;

public final class SingleKeyParamMap extends collection.ParamMap<String, String> {
    public SingleKeyParamMap(String key, int type) {
        super();
        switch (type) {
            case 1: {
                this.put("package_name", key);
                break;
            }
            default: {
                this.put("key", key);
                break;
            }
        }
    }
}
