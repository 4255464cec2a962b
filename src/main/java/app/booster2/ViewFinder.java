/*
 * Looks up one child view of root when invoked, chosen by viewId.
 */
package app.booster2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

public final class ViewFinder implements kotlin.jvm.functions.Function0<java.lang.Object> {
    public final int viewId;
    public final View root;

    public ViewFinder(View root, int viewId) {
        this.viewId = viewId;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        // viewId is a selector, not a resource id: 0, 1 and 2 pick fixed views and any other value
        // returns eyes_white; a missing view comes back as null.
        switch (this.viewId) {
            case 0:
                return (TextView) root.findViewById(R.id.sort_method_item_tv);
            case 1:
                return (ImageView) root.findViewById(R.id.app_icon2);
            case 2:
                return (TextView) root.findViewById(R.id.title_tv);
            default:
                return root.findViewById(R.id.eyes_white);
        }
    }
}
