/*
 * Kotlin Function0 factory that builds an AppAdItemView for the given context, routes tag clicks
 * on its inner app item view to a TagDetailViewBinder wrapping the AppAdCard, and returns the
 * view.
 */
package app.ad.nativecard;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class AppItemViewFactory implements Function0 {
    public final Context context;
    public final AppAdCard clickHandler;

    public AppItemViewFactory(Context context, AppAdCard clickHandler) {
        this.context = context;
        this.clickHandler = clickHandler;
    }

    @Override
    public final Object invoke() {
        AppAdCard clickHandler = this.clickHandler;
        BaseAppItemView appAdItemView = new AppAdItemView(this.context);
        appAdItemView.getAppItemView().setOnTagClickListener(new TagDetailViewBinder(clickHandler));
        return appAdItemView;
    }
}
