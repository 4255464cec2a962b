/*
 * Lets one record answer two callbacks: an empty comment list makes the CommentSecondActivity
 * reload, and text transformation bolds the comment title in the body; each callback casts
 * commentInfo to the type it needs.
 */
package com.brilatia.aegon.cms.activity;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import app.comment.ui.CommentUtils;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.proto.nano.CommentInfoProtos;

/**
 * commentInfo is the CommentSecondActivity for onListEmpty and a CommentInfo for transform. Only the method
 * matching the object passed may be called.
 */
public record CommentTitleSpanHandler(
        Object commentInfo
) implements CommentUtils.CommentListListener, ExpressionTextView.TextTransformer {

    @Override
    public void onListEmpty() {
        ((CommentSecondActivity) commentInfo).loadComments(true);
    }

    /**
     * 将正文中出现的标题加粗
     */
    @Override
    public void transform(Spanned textSpanned, SpannableStringBuilder text) {
        String title = ((CommentInfoProtos.CommentInfo)commentInfo).title;
        if (!TextUtils.isEmpty(title)) {
            // Only the first match is bolded: title "Hi" in "Say Hi" gives i = 4 and a span from 4
            // to 6, with the positions found in textSpanned but applied to text.
            var i = textSpanned.toString().indexOf(title);
            if (i != -1) {
                text.setSpan(new StyleSpan(Typeface.BOLD), i, i + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
