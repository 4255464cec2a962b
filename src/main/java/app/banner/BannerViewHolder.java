/*
 * Banner page holder: createView builds a page view, and bindView fills it with one item.
 */
package app.banner;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void bindView(int i, Context context, Object obj);
}
