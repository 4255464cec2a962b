/*
 * Lazily finds a child of the given view by selector: 0 returns an image view, 1 the embedded
 * video player view, and any other value the card item text. A missing id returns null, while a
 * different widget type at that id makes the cast throw.
 */
package app.view.lazy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.jvm.functions.Function0;

public final class VideoCardViewSupplier implements Function0 {
    public final int selector;
    public final View view;

    public VideoCardViewSupplier( View view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke( ) {
        switch (selector) {
            case 0:
                return (ImageView) view.findViewById(R.id.minigam_iv);
            case 1:
                return (YouTubePlayerView) view.findViewById(R.id.player_view);
            default:
                return (TextView) view.findViewById(R.id.news_enter_card_item_text);
        }
    }
}
