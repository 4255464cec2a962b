/*
 * Sorts Files by name with case-sensitive String.compareTo and puts names starting with "." after
 * all others, so "b", ".cache", "A" sort as "A", "b", ".cache".
 */
package com.brilatia.clean;

import java.io.File;
import java.util.Comparator;

/**
 * 文件名排序
 * 以 . 开头的文件排在后面
 */
public final class FileNameComparator implements Comparator {

	@Override
	public final int compare(Object first, Object second) {
		String name1 = ((File) first).getName();
		String name2 = ((File) second).getName();
		if ((name1.startsWith(".")) && (!name2.startsWith(".")))
			return 1;
		if ((!name1.startsWith(".")) && (name2.startsWith(".")))
			return -1;
		return name1.compareTo(name2);
	}
}
