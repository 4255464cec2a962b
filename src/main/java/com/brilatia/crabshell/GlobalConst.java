/*
 * Build identifiers held in constants. BUILD_NO is computed when the class initializes.
 */
package com.brilatia.crabshell;

public class GlobalConst {

    public static final int VERSIONCODE = 1015319;

    public static final String VERSION_NAME = "1.01.5301";

    public static final String BUILD_NO = String.valueOf(1971);
}
