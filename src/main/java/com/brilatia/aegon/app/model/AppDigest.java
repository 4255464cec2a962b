/*
 * Holds the identity of one app build and moves it to and from JSON through a Gson instance that
 * only serializes @Expose fields. create and its aliases build digests with a copied signature
 * list. parse turns stored text back into a digest, rejecting blank text, bad JSON and digests
 * without a package name. matches is a looser comparison than equals.
 */
package com.brilatia.aegon.app.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What identifies one build of an app: package name, signatures, version code and the store's
 * version id. A download task keeps it as JSON in its user data.
 */
public class AppDigest {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Expose
    @SerializedName("package_name")
    public String packageName;
    @Expose
    @SerializedName("signatures")
    public List<String> signatures;
    /**
     * -1 marks an unknown version: fromPackageName leaves it so, and Gson keeps it when the JSON
     * has no version_code, since the no-argument constructor runs this initializer.
     */
    @Expose
    @SerializedName("version_code")
    public int versionCode = -1;
    @Expose
    @SerializedName("version_id")
    public String versionId;
    @Expose
    @SerializedName("id")
    public String id;

    public AppDigest() {
    }

    public static AppDigest create(String packageName, List<String> signatures, int versionCode, String versionId) {
        AppDigest digest = new AppDigest();
        digest.packageName = packageName;
        // The list is copied, so later changes to the caller's list do not reach the digest.
        digest.signatures = signatures == null ? null : new ArrayList<>(signatures);
        digest.versionCode = versionCode;
        digest.versionId = versionId;
        return digest;
    }

    public static AppDigest newInstance(String packageName, List<String> signatures, int versionCode, String versionId) {
        return create(packageName, signatures, versionCode, versionId);
    }

    public static AppDigest fromPackageName(String packageName) {
        return create(packageName, null, -1, null);
    }

    /** The digest in a task's user data, or null when the text is empty or not a digest. */
    public static AppDigest parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            AppDigest digest = GSON.fromJson(json, AppDigest.class);
            // Gson returns null for whitespace-only text and throws a runtime JsonSyntaxException
            // for malformed text; both end here as null.
            return digest == null || TextUtils.isEmpty(digest.packageName) ? null : digest;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static AppDigest fromJson(String json) {
        return parse(json);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<String> getSignatures() {
        return signatures;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Same package, same version code and (when both know them) the same signatures. */
    public boolean matches(AppDigest other) {
        if (other == null || !TextUtils.equals(packageName, other.packageName) || versionCode != other.versionCode) {
            return false;
        }
        // Signatures only take part when both sides have a non-empty list. They are then compared
        // as sets, so order and repeats do not matter; for example, [a, b] matches [b, a, a].
        if (signatures == null || other.signatures == null || signatures.isEmpty() || other.signatures.isEmpty()) {
            return true;
        }
        return signatures.containsAll(other.signatures) && other.signatures.containsAll(signatures);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppDigest)) {
            return false;
        }
        AppDigest other = (AppDigest) o;
        // Stricter than matches: versionId must agree and the signature lists must be equal in
        // order; id is ignored.
        return versionCode == other.versionCode && TextUtils.equals(packageName, other.packageName)
                && TextUtils.equals(versionId, other.versionId)
                && (signatures == null ? other.signatures == null : signatures.equals(other.signatures));
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares, so equal digests always share a hash.
        int result = packageName == null ? 0 : packageName.hashCode();
        result = 31 * result + versionCode;
        return result;
    }

    @Override
    public String toString() {
        return toJson();
    }
}
