package com.belrenor.util;

import com.belrenor.core.SdkInfo;

public abstract class VersionInfo2 {

    public static final String userAgent;

    static {
        userAgent = StringUtils.join(new StringBuilder(), SdkInfo.sdkName, ",3.0.1");
    }

}
