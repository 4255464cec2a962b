/*
 * Span that draws an agreement link with a fixed color and underline setting and, when tapped,
 * opens the link text through the deep-link handler and then reports an analytics event for policy
 * and terms links. The constructor fixes all four values. updateDrawState applies color and
 * underline on each draw, while onClick uses linkText for navigation and linkType for the report.
 */
package com.brilatia.aegon.aigc;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.HashMap;

public final class AgreementLinkSpan extends ClickableSpan {

    public final int color;

    public final String linkText;

    public final String linkType;

    public final boolean underline;

    public AgreementLinkSpan(int color, String linkText, String linkType, boolean underline) {
        this.linkText = linkText;
        this.linkType = linkType;
        this.underline = underline;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        DeepLinkHandler.LinkRequest request = new DeepLinkHandler.LinkRequest(linkText);
        request.setAllowBrowser(true);
        // Navigation runs before the report and happens for every linkType, with
        // setAllowBrowser(true) on the request. linkType must be non-null because equals is called
        // on it.
        DeepLinkHandler.jumpToPage(context, request, false);
        HashMap<String, Object> hashMap = new HashMap<>();
        // Only "[policy]" and "[term]" produce a report, and each sends the same report_element
        // with its own link_type. Any other type sends nothing.
        if (linkType.equals("[policy]")) {
            hashMap.put("report_element", "link");
            hashMap.put("link_type", "privacy_policy");
            DatongTracker.report(view, hashMap);
            return;
        }
        if (linkType.equals("[term]")) {
            hashMap.put("report_element", "link");
            hashMap.put("link_type", "terms_of_use");
            DatongTracker.report(view, hashMap);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super applies the default link styling first, so the two setters after it override
        // underline and color. Reversing the order would lose both.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(underline);
        textPaint.setColor(color);
    }
}
