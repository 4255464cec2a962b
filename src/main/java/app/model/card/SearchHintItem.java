/*
 * A search hint that Gson deserializes from the "_hint_text", "_index" and "_name" keys; only
 * index and name have getters.
 */
package app.model.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SearchHintItem {
    @Expose
    @SerializedName("_hint_text")
    private String hintText;
    @Expose
    @SerializedName("_index")
    private int index;
    @Expose
    @SerializedName("_name")
    private String name;

    public final int getIndex() {
        return this.index;
    }

    public final String getName() {
        return this.name;
    }
}
