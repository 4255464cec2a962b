/*
 * Gson request body holding a single user id, serialized under the JSON key "user_id".
 */
package com.brilatia.aegon.person.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserIdBody {

    @Expose
    @SerializedName("user_id")
    private String userId;

    public UserIdBody(String userId) {
        this.userId = userId;
    }
}
