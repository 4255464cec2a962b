/*
 * Gson model holding a name string and a type string under the JSON keys name and type.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Property2 {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;

    public Property2(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
