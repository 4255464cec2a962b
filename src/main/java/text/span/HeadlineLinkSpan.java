/*
 * A clickable span that opens its text as a deep link and draws it in the theme's link colour
 * without an underline. onClick passes the headline field as position info, so it should be set
 * before a click, otherwise null is passed.
 */
package text.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.utils.ThemeUtils;

public final class HeadlineLinkSpan extends ClickableSpan {
    public final Context context;
    public final String text;
    public SpannedHeadline headline;

    public HeadlineLinkSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        DeepLinkHandler.LinkRequest request = new DeepLinkHandler.LinkRequest(this.text);
        request.positionInfo = this.headline;
        DeepLinkHandler.jumpToPage(this.context, request, Boolean.FALSE);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The base class sets the link colour and underline, and the next two lines override both.
        super.updateDrawState(ds);
        ds.setColor(ThemeUtils.getLinkColor(this.context));
        ds.setUnderlineText(false);
    }
}
