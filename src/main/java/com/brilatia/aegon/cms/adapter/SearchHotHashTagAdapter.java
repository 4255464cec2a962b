package com.brilatia.aegon.cms.adapter;

import android.widget.TextView;

import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.model.card.SearchHintItem;

import compat.ColorResolver;

import java.util.List;

public class SearchHotHashTagAdapter extends BaseQuickAdapter<SearchHintItem, BaseViewHolder> {

    public SearchHotHashTagAdapter(int layoutResId, List<SearchHintItem> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, SearchHintItem item) {
        TextView textView = helper.getView(R.id.hot_hashtag_tv);
        int index = item.getIndex();
        // The index is zero-based and the shown rank adds one, so index 0 shows "1".
        String rankText = String.valueOf(index + 1);
        // The first three ranks are highlighted with the accent color
        if (index < 3) {
            // The highlight color follows night mode.
            rankText = HtmlStringUtils.colorText(ThemeUtils.isNightMode(mContext) ? ColorResolver.getColor(mContext, R.color.primary_indicator_night) : ColorResolver.getColor(mContext, R.color.default_accent_color), rankText);
        }
        // &#160; is a non-breaking space, so the rank and the tag stay on one line. Example: index
        // 4 and name "foo" give "5&#160;#foo#".
        rankText = rankText + "&#160;" + "#" + item.getName() + "#";
        // Parsed as HTML so the entity renders as a space rather than showing as literal text.
        textView.setText(HtmlStringUtils.fromHtmlCompat(rankText));
    }
}
