package com.brilatia.clean;

import java.io.File;
import java.util.Comparator;

/**
 * 文件名排序
 * 以 . 开头的文件排在后面
 */
public final class FileNameComparator implements Comparator {

	/**
	 * Names starting with "." sort after all others, and each group is in case-sensitive String
	 * order. Both arguments must be File.
	 */
	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		String str1 = ((File) paramObject1).getName();
		String str2 = ((File) paramObject2).getName();
		if ((str1.startsWith(".")) && (!str2.startsWith(".")))
			return 1;
		if ((!str1.startsWith(".")) && (str2.startsWith(".")))
			return -1;
		return str1.compareTo(str2);
	}
}
