/*
 * Parcelable description of one scanned entry (type code, size, name, selection and suggestion
 * flags, paths and last-modified time), built either from a path on disk or from a parcel.
 */
package com.brilatia.clean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.filetools.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubBigfileInfo implements Parcelable {

    /**
     * Type codes: the path constructor assigns BIGFILE_DIR (7) to directories and takes all other
     * codes from FileUtils2.getFileType.
     */
    public static final int BIGFILE_UNKNOWN = -1;
    public static final int BIGFILE_BIG = 0;
    public static final int BIGFILE_DOC = 1;
    public static final int BIGFILE_IMAGE = 2;
    public static final int BIGFILE_MUSIC = 3;
    public static final int BIGFILE_VIDEO = 4;
    public static final int BIGFILE_ZIP = 5;
    public static final int BIGFILE_APK = 6;
    public static final int BIGFILE_DIR = 7;

    public int type;
    public long size;
    public String name;
    public boolean isSelect = false;
    public boolean isSuggest = false; // 是否为建议列表中的项
    public List<String> pathList = new ArrayList<String>();
    private long lastModifyTime;

    public SubBigfileInfo() {
    }

    public final long getLastModifyTime() {
        return this.lastModifyTime;
    }

    public final void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The parcel constructor reads these fields back in exactly this order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeLong(size);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeByte((byte) (isSuggest ? 1 : 0));
        parcel.writeStringList(pathList);
        parcel.writeLong(lastModifyTime);
    }

    public static final Parcelable.Creator<SubBigfileInfo> CREATOR = new Parcelable.Creator<SubBigfileInfo>() {

        @Override
        public SubBigfileInfo[] newArray(int size) {
            return new SubBigfileInfo[size];
        }

        @Override
        public SubBigfileInfo createFromParcel(Parcel parcel) {
            return new SubBigfileInfo(parcel);
        }
    };

    /**
     * Size and last-modified time are read from disk here, once. name is the text after the last
     * separator, so /sdcard/Movies/a.mp4 gives a.mp4.
     */
    public SubBigfileInfo(String path) {
        File file = new File(path);
        ArrayList<String> arrayList = new ArrayList<>();
        this.pathList = arrayList;
        // pathList holds this single absolute path.
        arrayList.add(file.getAbsolutePath());
        this.size = file.length();
        this.lastModifyTime = file.lastModified();
        String str = this.pathList.get(0);
        String storageRoot = FileUtils2.INSTANCE.getSdPath();
        this.name = TextUtils.isEmpty(str) ? "" : str.substring(str.lastIndexOf(File.separator) + 1);
        if (file.isDirectory()) {
            this.type = 7;
        } else {
            this.type = FileUtils2.INSTANCE.getFileType(this.pathList.get(0));
        }
    }

    /**
     * Mirrors writeToParcel field for field; changing either order alone corrupts every later
     * field.
     */
    public SubBigfileInfo(Parcel parcel) {
        this.type = parcel.readInt();
        this.name = parcel.readString();
        this.size = parcel.readLong();
        this.isSelect = parcel.readByte() != 0;
        this.isSuggest = parcel.readByte() != 0;
        this.pathList = parcel.createStringArrayList();
        this.lastModifyTime = parcel.readLong();
    }
}
