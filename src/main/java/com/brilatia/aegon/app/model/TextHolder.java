/*
 * Immutable holder for one string; both constructors keep only the given text.
 */
package com.brilatia.aegon.app.model;

public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public TextHolder(String text, int i) {
        this.text = text;
    }
}
