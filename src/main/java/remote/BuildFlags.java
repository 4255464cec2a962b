/*
 * Exposes an SDK-dependent flag value: 33554432 on API level 31 and above, 0 below.
 */
package remote;

import android.os.Build;

public final class BuildFlags {

    public static final int sdkFlag = (Build.VERSION.SDK_INT >= 31) ? 33554432 : 0;
}
