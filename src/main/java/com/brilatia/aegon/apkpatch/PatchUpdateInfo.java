/*
 * Holds the description of an incremental patch (checksum, download URL, expiry, algorithm, size
 * and result). It is filled from JSON through the Gson-annotated fields, copied from an
 * UpdateResult, or passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order. buildPatchFileName derives a local file name from a
 * caller's base name plus cutEcodMd5. equals treats two instances as equal when the MD5 hex of
 * their download URLs match.
 */
package com.brilatia.aegon.apkpatch;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.utils.HashUtils;
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.text.transform.StringUtils;

public class PatchUpdateInfo implements Parcelable {

    public static final int PATCH_RESULT_SUCCESS = 1;
    private static final String PATCH_FILE_NAME_SUFFIX = ".patch";
    public static final String APK_FILE_NAME_SUFFIX = ".apk";

    @Expose
    @SerializedName("cut_ecod_md5")
    private String cutEcodMd5;

    @Expose
    @SerializedName("download_url")
    private String downloadUrl;

    @Expose
    @SerializedName("expire_time")
    private long expireTime;

    @Expose
    @SerializedName("algorithm")
    private int algorithm;

    @Expose
    @SerializedName("patch_size")
    private long patchSize;

    /**
     * Starts at 0 and is never set by fromUpdateResult, so only Gson or a Parcel can give it
     * another value such as PATCH_RESULT_SUCCESS (1).
     */
    @Expose
    @SerializedName("patch_result")
    private int patchResult = 0;

    public PatchUpdateInfo() {
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public String getCutEcodMd5() {
        return cutEcodMd5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getPatchSize() {
        return patchSize;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes cutEcodMd5, downloadUrl, expireTime, algorithm, patchSize, patchResult in that
        // order; the Parcel constructor reads the same sequence, so adding or reordering a field
        // means changing both.
        dest.writeString(this.cutEcodMd5);
        dest.writeString(this.downloadUrl);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.algorithm);
        dest.writeLong(this.patchSize);
        dest.writeInt(this.patchResult);
    }

    public PatchUpdateInfo(Parcel in) {
        this.cutEcodMd5 = in.readString();
        this.downloadUrl = in.readString();
        this.expireTime = in.readLong();
        this.algorithm = in.readInt();
        this.patchSize = in.readLong();
        this.patchResult = in.readInt();
    }

    public static final Creator<PatchUpdateInfo> CREATOR = new Creator() {
        @Override
        public PatchUpdateInfo createFromParcel(Parcel source) {
            return new PatchUpdateInfo(source);
        }

        @Override
        public PatchUpdateInfo[] newArray(int size) {
            return new PatchUpdateInfo[size];
        }
    };

    public int getPatchResult() {
        return patchResult;
    }

    public static PatchUpdateInfo fromUpdateResult(UpdateResult updateResult) {
        // Copies five fields; patchResult keeps its default of 0 because the source value is not
        // read.
        PatchUpdateInfo patchUpdateInfo = new PatchUpdateInfo();
        patchUpdateInfo.cutEcodMd5 = updateResult.cutEcodMd5;
        patchUpdateInfo.downloadUrl = updateResult.downloadUrl;
        patchUpdateInfo.expireTime = updateResult.expireTime;
        patchUpdateInfo.algorithm = updateResult.algorithm;
        patchUpdateInfo.patchSize = updateResult.patchSize;
        return patchUpdateInfo;
    }

    /**
     * 给文件名添加后缀
     */
    public String buildPatchFileName(String fileName) {
        // Concatenation turns an unset cutEcodMd5 into the text "null". For "my app.v2" with
        // checksum "c1" the name becomes "my app.v2_c1", then whitespace and the dot are replaced
        // to give "my_app_v2_c1" before the .patch suffix is ensured.
        fileName = fileName + "_" + cutEcodMd5;
        String checkedStringRegExp = "[\\s`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"; // 过滤特殊字符
        fileName = fileName.trim().replaceAll(checkedStringRegExp, "_");
        return StringUtils.ensureSuffix(fileName, PATCH_FILE_NAME_SUFFIX);
    }

    @Override
    public boolean equals(Object obj) {
        // Only downloadUrl decides equality, compared as MD5 hex; for null or another type the
        // Object.equals fallback is false because obj cannot be this instance.
        if (obj != null && obj instanceof PatchUpdateInfo) {
            PatchUpdateInfo patchUpdateInfo = (PatchUpdateInfo) obj;
            return HashUtils.md5Hex(this.downloadUrl).equals(HashUtils.md5Hex(patchUpdateInfo.downloadUrl));
        }
        return super.equals(obj);
    }
}
