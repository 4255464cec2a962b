/*
 * On each invoke, looks up a view in the given view: kind 0 returns a single horizontal card's app
 * name TextView, and any other value returns the root of an entry card item's embedded image as a
 * plain View.
 */
package app.card.grid;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class TextFinder implements Function0 {
    public final int kind;
    public final View view;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (TextView) this.view.findViewById(R.id.tv_list_item_single_horizontal_card_app_name);
            default:
                return this.view.findViewById(R.id.aigc_enter_card_item_image_embed_root);
        }
    }

    public TextFinder(View view, int i) {
        this.kind = i;
        this.view = view;
    }
}
