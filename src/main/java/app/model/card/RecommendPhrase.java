/*
 * A recommended phrase that Gson reads from underscore-prefixed JSON keys, with an optional link,
 * a recommend id, and hot and intervention flags.
 */
package app.model.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RecommendPhrase {
    @Expose
    @SerializedName("_isInterveneConfig")
    private boolean isInterveneConfig;
    @Expose
    @SerializedName("_is_hot")
    private boolean isHot = false;
    @Expose
    @SerializedName("_phrase")
    private String phrase;
    @Expose
    @SerializedName("_link")
    private String link;
    @Expose
    @SerializedName("recommendId")
    private String recommendId;

    public final String getLink() {
        return this.link;
    }

    public final String getPhrase() {
        return this.phrase;
    }

    public final String getRecommendId() {
        return this.recommendId;
    }

    public final boolean isHot() {
        return this.isHot;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public final Boolean getInterveneConfig() {
        return this.isInterveneConfig;
    }

    /**
     * Built in code from text alone: link is null, both flags are false and recommendId is unset.
     */
    public RecommendPhrase(String phrase) {
        this.phrase = phrase;
        this.link = null;
        this.isInterveneConfig = false;
    }
}
