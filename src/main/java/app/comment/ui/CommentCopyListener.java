/*
 * Handles a choice in a copy dialog by copying part of a comment to the clipboard. Choice 0 copies
 * the author's nickname. Choice 1 copies the comment title and a separator, followed by every rich
 * text piece of type "text". Each branch builds a spannable with a SpannableBuilder, applies its
 * spans and hands the result to ClipboardHelper.copyText. Other positions copy nothing. The
 * success toast is shown for every position.
 */
package app.comment.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brilatia.aegon.utils.ClipboardHelper;
import com.brilatia.aegon.utils.SpannableStringUtils;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.RichTextInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;

public final class CommentCopyListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final CommentInfoProtos.CommentInfo commentInfo;

    public CommentCopyListener(Context context, CommentInfoProtos.CommentInfo commentInfo) {
        this.context = context;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        CommentInfoProtos.CommentInfo commentInfo = this.commentInfo;
        CharSequence text;
        // position is the index of the tapped dialog row; only 0 and 1 lead to a copy.
        if (position != 0) {
            if (position == 1) {
                ClipboardHelper instance = ClipboardHelper.getInstance(context);
                SpannableStringUtils.SpannableBuilder builder = new SpannableStringUtils.SpannableBuilder(context);
                RichTextInfoProtos.RichTextInfo[] richTextInfos = commentInfo.richText;
                // With a non-empty title, applySpan runs and then the title and separator become
                // the builder's text; the text pieces are appended after that. For example, title
                // "Hi" with pieces "a" and "b" copies "Hi", the separator, then "ab".
                if (!TextUtils.isEmpty(commentInfo.title)) {
                    text = commentInfo.title + SpannableStringUtils.SEPARATOR;
                    builder.applySpan();
                    builder.text = text;
                }
                if (null != richTextInfos && richTextInfos.length > 0) {
                    for (RichTextInfoProtos.RichTextInfo richTextInfo : richTextInfos) {
                        // Only pieces whose type is exactly "text" are copied; pieces of any other
                        // type are skipped.
                        if ("text".equals(richTextInfo.type)) {
                            builder.append(richTextInfo.msg);
                        }
                    }
                }
                builder.applySpan();
                text = builder.spannable;
                ClipboardHelper.copyText(text);
            }
        } else {
            ClipboardHelper instance = ClipboardHelper.getInstance(context);
            SpannableStringUtils.SpannableBuilder builder = new SpannableStringUtils.SpannableBuilder(context);
            UserInfoProtos.UserInfo userInfo = commentInfo.author;
            // With no author or an empty nickname, nothing is appended, yet the builder's result
            // is still copied.
            if (null != userInfo && !TextUtils.isEmpty(userInfo.nickName)) {
                builder.append(commentInfo.author.nickName);
            }
            builder.applySpan();
            text = builder.spannable;
            ClipboardHelper.copyText(text);
        }
        // The toast runs after either branch and also after positions that copied nothing.
        ToastUtils.show(context, 0, context.getString(R.string.scan_qr_code_copy_success));
    }
}
