/*
 * Lazily finds a child of the given view: selector 0 returns the single horizontal card root
 * layout, and any other selector returns the view-times text. The result is null when the id is
 * absent, and the cast throws if the id holds a different widget type.
 */
package app.view.lazy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class CardRootViewSupplier implements Function0 {
    public final int selector;
    public final View view;

    public CardRootViewSupplier( View view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke( ) {
        switch (selector) {
            case 0:
                return (LinearLayout) view.findViewById(R.id.mini_games_item_single_horizontal_card_root);
            default:
                return (TextView) view.findViewById(R.id.view_times);
        }
    }
}
