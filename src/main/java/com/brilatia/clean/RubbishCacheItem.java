/*
 * Parcelable record of one cleanable item: its type, package, app name, suggestion flag, size,
 * description, a path list and three further per-path lists. writeToParcel and CREATOR must read
 * and write the fields in the same order.
 */
package com.brilatia.clean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RubbishCacheItem implements Parcelable {

	/**
	 * 垃圾类型
	 */
	public int type;
	public String pkg = "";
	public String appName = "";
	public boolean isSugest;// 是否为建议清理项
	public long size = 0;
	public List<String> pathList = new ArrayList<String>();
	public String desc = "";
	public List<Long> pathLengthList = new ArrayList<Long>();
	public List<Long> pathLastModifyList = new ArrayList<Long>();
	public List<Boolean> pathIsFileList = new ArrayList<Boolean>();

	public RubbishCacheItem() {
	}

	/**
	 * The argument is ignored; every field keeps its default.
	 */
	public RubbishCacheItem(int i) {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * pathLastModifyList is left out, and each list is followed by ", " after every element.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("type = " + type + ", ");
		builder.append("pkg = " + pkg + ", ");
		builder.append("appName = " + appName + ", ");
		builder.append("isSugest = " + isSugest + ", ");
		builder.append("size = " + size + ", ");
		builder.append("desc = " + desc + ", ");
		builder.append("pathList = ");
		for (String path : pathList) {
			builder.append(path + ", ");
		}
		builder.append(", pathIsFileList = ");
		for (Boolean isFile : pathIsFileList) {
			builder.append(isFile.booleanValue() + ", ");
		}
		builder.append(", pathLengthList = ");
		for (Long length : pathLengthList) {
			builder.append(length.longValue() + ", ");
		}

		return builder.toString();
	}

	/**
	 * Order: int, two strings, byte flag, long, string list, string, then three generic lists;
	 * createFromParcel reads back in exactly this order.
	 */
	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(type);
		parcel.writeString(pkg);
		parcel.writeString(appName);
		parcel.writeByte((byte) (isSugest ? 1 : 0));
		parcel.writeLong(size);
		parcel.writeStringList(pathList);
		parcel.writeString(desc);
		parcel.writeList(pathLengthList);
		parcel.writeList(pathLastModifyList);
		parcel.writeList(pathIsFileList);
	}

	public static final Parcelable.Creator<RubbishCacheItem> CREATOR = new Parcelable.Creator<RubbishCacheItem>() {

		@Override
		public RubbishCacheItem createFromParcel(Parcel parcel) {
			final RubbishCacheItem item = new RubbishCacheItem();
			item.type = parcel.readInt();
			item.pkg = parcel.readString();
			item.appName = parcel.readString();
			item.isSugest = (parcel.readByte() != 0);
			item.size = parcel.readLong();
			// Returns null when a null list was written.
			item.pathList = parcel.createStringArrayList();
			item.desc = parcel.readString();
			// readList appends into the empty lists made by the field initializers; if one read
			// fails, the error is printed and the lists filled so far are kept.
			try {
				parcel.readList(item.pathLengthList,
						Long.class.getClassLoader());
				parcel.readList(item.pathLastModifyList,
						Long.class.getClassLoader());
				parcel.readList(item.pathIsFileList,
						Boolean.class.getClassLoader());
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return item;
		}

		@Override
		public RubbishCacheItem[] newArray(int size) {
			return new RubbishCacheItem[size];
		}
	};
}
