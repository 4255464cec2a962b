/*
 * Lazily finds a child of the given view by selector: 0 returns the app name text, 1 the icon
 * image, and any other value the card item area frame. A missing id yields null, and a different
 * widget type at that id makes the cast throw.
 */
package app.view.lazy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class MiniGameCardViewSupplier implements Function0 {
    public final int selector;
    public final  View view;

    public MiniGameCardViewSupplier( View view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke( ) {
        switch (selector) {
            case 0:
                return (TextView) view.findViewById(R.id.mini_games_item_single_horizontal_card_app_name);
            case 1:
                return (ImageView) view.findViewById(R.id.icon_iv);
            default:
                return (FrameLayout) view.findViewById(R.id.news_enter_card_item_area);
        }
    }
}
