/*
 * On each invoke, looks up a child of the given view by an id picked with kind: 0 a single
 * horizontal card's app icon, 1 an entry card item's image, and anything else a content TextView.
 * The casts are checked at run time, so a view of another type under that id throws
 * ClassCastException.
 */
package app.card.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class ViewFinder implements Function0 {
    public final int kind;
    public final View view;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (AppIconView) this.view.findViewById(R.id.iv_list_item_single_horizontal_card_app_icon);
            case 1:
                return (ImageView) this.view.findViewById(R.id.aigc_enter_card_item_image);
            default:
                return (TextView) this.view.findViewById(R.id.content_tv);
        }
    }

    public ViewFinder(View view, int i) {
        this.kind = i;
        this.view = view;
    }
}
