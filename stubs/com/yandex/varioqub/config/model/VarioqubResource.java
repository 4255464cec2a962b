// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: one typed config value.
package com.yandex.varioqub.config.model;

public final class VarioqubResource {
    public final String type;
    public final String value;

    public VarioqubResource(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
