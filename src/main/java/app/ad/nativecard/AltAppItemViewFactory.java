/*
 * Kotlin Function0 factory that builds a RoundAdItemView for the given context, routes tag clicks
 * on its inner app item view to a TagDetailInfoBinder wrapping the RoundAdCard, and returns the
 * view.
 */
package app.ad.nativecard;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class AltAppItemViewFactory implements Function0 {
    public final Context context;
    public final RoundAdCard clickHandler;

    public AltAppItemViewFactory(Context context, RoundAdCard clickHandler) {
        this.context = context;
        this.clickHandler = clickHandler;
    }

    @Override
    public final Object invoke() {
        RoundAdCard clickHandler = this.clickHandler;
        BaseAppItemView roundAdItemView = new RoundAdItemView(this.context);
        roundAdItemView.getAppItemView().setOnTagClickListener(new TagDetailInfoBinder(clickHandler));
        return roundAdItemView;
    }
}
