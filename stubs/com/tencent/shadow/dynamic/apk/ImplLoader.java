/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; base of loaders that build an implementation from a plugin apk. */
package com.tencent.shadow.dynamic.apk;

import com.tencent.shadow.core.common.InstalledApk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ImplLoader {
    /** Packages the apk must take from the host. */
    public abstract String[] getCustomWhiteList();

    /** The white list for this apk: the loader's own packages. */
    public String[] loadWhiteList(InstalledApk installedApk) {
        List<String> list = new ArrayList<>(Arrays.asList(getCustomWhiteList()));
        return list.toArray(new String[0]);
    }
}
