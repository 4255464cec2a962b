package com.brilatia.aegon.network.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON envelope that a request object is posted in: {"argument": object}. Only exposed fields
 * are written, so the envelope goes through the Expose-only Gson.
 */
public final class ServerRequest {

    @Expose
    @SerializedName("argument")
    public final Object argument;

    private ServerRequest(Object argument) {
        this.argument = argument;
    }

    /** An envelope for the object; a null object gives an envelope without argument. */
    public static ServerRequest create(Object argument) {
        return new ServerRequest(argument);
    }
}
