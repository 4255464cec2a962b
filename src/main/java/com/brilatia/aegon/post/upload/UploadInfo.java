/*
 * Holds the state of one upload: identifiers, a token, endpoint URLs, a part number, an MD5 string
 * and a byte payload that map to JSON keys, together with position values (offset, file path,
 * block, total and chunk sizes) that have no JSON annotations. Callers read and change it through
 * the getters and setters, and it moves between Android components as a Parcelable. The Parcel
 * constructor reads all fourteen fields in the same order and types that writeToParcel writes
 * them, so adding or moving a field means editing both methods the same way.
 */
package com.brilatia.aegon.post.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadInfo implements Parcelable {

    @SerializedName("upload_id")
    @Expose
    private String uploadId;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("md5")
    @Expose
    private String md5;
    @SerializedName("part_num")
    @Expose
    private long partNum;
    /**
     * The raw bytes travel in the Parcel as one length-prefixed array, so a large payload makes
     * the whole object large to parcel.
     */
    @SerializedName("data")
    @Expose
    private byte[] data;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("put_part_url")
    @Expose
    private String putPartUrl;
    @SerializedName("list_url")
    @Expose
    private String listUrl;
    @SerializedName("complete_url")
    @Expose
    private String completeUrl;
    private long offset;
    private String filePath;
    private int blockSize;
    private int totalNum;
    private int chunkSize;


    public UploadInfo() {
    }

    /**
     * Order is uploadId, key, md5, partNum, data, token, the three URLs, offset, filePath, then
     * the three ints; any mismatch with writeToParcel shifts values into the wrong fields or
     * misreads types.
     */
    public UploadInfo(Parcel in) {
        uploadId = in.readString();
        key = in.readString();
        md5 = in.readString();
        partNum = in.readLong();
        // createByteArray returns null when writeByteArray wrote null, so a missing payload stays
        // null after the round trip.
        data = in.createByteArray();
        token = in.readString();
        putPartUrl = in.readString();
        listUrl = in.readString();
        completeUrl = in.readString();
        // offset is a long and must be read with readLong; reading it as an int would misalign
        // every field after it.
        offset = in.readLong();
        filePath = in.readString();
        blockSize = in.readInt();
        totalNum = in.readInt();
        chunkSize = in.readInt();
    }

    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };

    public final String getUploadId() {
        return uploadId;
    }

    public final void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public final long getPartNum() {
        return partNum;
    }

    public final void setPartNum(long partNum) {
        this.partNum = partNum;
    }

    public final String getPutPartUrl() {
        return putPartUrl;
    }

    public final void setPutPartUrl(String putPartUrl) {
        this.putPartUrl = putPartUrl;
    }

    public final int getBlockSize() {
        return blockSize;
    }

    public final void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public final void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public final void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public final void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uploadId);
        dest.writeString(key);
        dest.writeString(md5);
        dest.writeLong(partNum);
        dest.writeByteArray(data);
        dest.writeString(token);
        dest.writeString(putPartUrl);
        dest.writeString(listUrl);
        dest.writeString(completeUrl);
        dest.writeLong(offset);
        dest.writeString(filePath);
        dest.writeInt(blockSize);
        dest.writeInt(totalNum);
        dest.writeInt(chunkSize);
    }
}
