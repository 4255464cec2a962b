/*
 * On each invoke, looks up one ImageView in the given view, with the id picked by kind: 0 a single
 * horizontal card's pop flag, 1 an entry card item's embedded image, and anything else an icon
 * view. A missing id yields null.
 */
package app.card.grid;

import android.view.View;
import android.widget.ImageView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class IconFinder implements Function0 {
    public final int kind;
    public final View view;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (ImageView) this.view.findViewById(R.id.iv_list_item_single_horizontal_card_pop_flag);
            case 1:
                return (ImageView) this.view.findViewById(R.id.aigc_enter_card_item_image_embed);
            default:
                return (ImageView) this.view.findViewById(R.id.icon_iv);
        }
    }

    public IconFinder(View view, int i) {
        this.kind = i;
        this.view = view;
    }
}
