package com.google.android.gms.internal.ads;

/** The message schema registry that parsers share; c is its one instance. */
public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry c = new MessageSchemaRegistry();

    private MessageSchemaRegistry() {
    }
}
