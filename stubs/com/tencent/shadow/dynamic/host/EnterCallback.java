/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; told how entering a plugin goes. */
package com.tencent.shadow.dynamic.host;

import android.view.View;

public interface EnterCallback {
    default void onShowLoadingView(View view) {
    }

    default void onCloseLoadingView() {
    }

    default void onEnterComplete() {
    }
}
