/*
 * On each invoke, looks up a child of the given view by an id chosen by kind: 0 a single
 * horizontal card's root group, and any other value a game booster tag text. The result is null if
 * the id is absent.
 */
package app.card.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class RootViewFinder implements Function0 {
    public final int kind;
    public final View view;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (ViewGroup) this.view.findViewById(R.id.ll_list_item_single_horizontal_card_root);
            default:
                return (TextView) this.view.findViewById(R.id.game_booster_tags_item);
        }
    }

    public RootViewFinder(View view, int i) {
        this.kind = i;
        this.view = view;
    }
}
