/*
 * TextView that renders HTML-like headline text and can truncate it to fit. setHtmlText parses the
 * markup, keeps only foreground color, underline and style spans, turns anchors into
 * HeadlineLinkSpans, replaces bare URLs with short tagged labels, and replaces known %(...) tokens
 * with DrawableImageSpans. When ellipsizing is enabled, setText records the untruncated text in
 * fullText. onMeasure then restores that text, measures it, and calls ellipsizeText on overflow.
 * ellipsizeText switches allowTextUpdate off while it sets the shortened text, so fullText keeps
 * the original.
 */
package com.brilatia.aegon.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;

import text.span.DrawableImageSpan;
import text.span.HeadlineContent;
import text.span.HeadlineLinkSpan;
import text.span.LinkTouchMethod;
import text.span.SpannedHeadline;

import strings.StringConcat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    /**
     * Appended after the cut text and before the suffix; it defaults to "..." when the attribute
     * is absent.
     */
    public CharSequence ellipsis;
    /**
     * Count of trailing characters of fullText that stay visible after the ellipsis. For example,
     * 3 keeps the last three characters.
     */
    public int suffixLength;
    /**
     * Untruncated text that each measure pass starts from; it is only updated while
     * allowTextUpdate is true.
     */
    public CharSequence fullText;

    public boolean ellipsizeEnabled = false;
    /**
     * Zero means no line-count check, because onMeasure requires it to be positive. It is set only
     * through setMaxLines while ellipsizing is on.
     */
    public int maxLinesLimit;
    /**
     * Cleared during ellipsizeText so its own setText and append calls do not overwrite fullText
     * with the truncated text.
     */
    public boolean allowTextUpdate = true;

    /**
     * When the width is EXACTLY, each setText requests a layout so truncation is redone for the
     * new text.
     */
    public boolean exactlyMeasured;
    public boolean openLookAll;
    public boolean appendLookAll = true;

    public final Context context;

    public int expressionSize;
    public int expressionMode;

    /**
     * Text size in pixels at construction time; later size changes are not passed to image spans.
     */
    public final int baseTextSize;

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // One shared LinkTouchMethod is created lazily and used by every instance.
        if (LinkTouchMethod.instance == null) {
            LinkTouchMethod.instance = new LinkTouchMethod();
        }
        setMovementMethod(LinkTouchMethod.instance);

        int sp = (int) getTextSize();
        baseTextSize = sp;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpressionTextView);
            // Attribute indexes are positions in R.styleable.ExpressionTextView; defaults are an 18 dp
            // image size, mode 1, no suffix and no ellipsizing.
            expressionSize = (int) a.getDimension(3, AttrUtils.contextDpToPx(context, 18.0f));
            expressionMode = a.getInt(0, 1);
            suffixLength = a.getInt(1, 0);
            ellipsis = a.getText(2);
            ellipsizeEnabled = a.getBoolean(4, false);
            a.recycle();
            // ellipsizeEnabled is still false while the superclass constructor applies the XML
            // text, so setText did not record it; it is captured here.
            if (ellipsizeEnabled) {
                fullText = getText();
            }
        }

        if (ellipsis == null) {
            ellipsis = ELLIPSIS;
        }
    }

    public TextTransformer transformer;

    public interface TextTransformer {
        /**
         * Modifies the builder made from the spanned text
         *
         * @param spanned                spanned
         * @param spannableStringBuilder spannableStringBuilder
         */
        void transform(Spanned spanned, SpannableStringBuilder spannableStringBuilder);
    }

    /**
     * Stays true until a click or long-click listener is set. While true, onTouchEvent returns
     * touchHandled instead of the TextView result, so touches outside links can reach the parent.
     */
    public boolean clickable = true;

    @Override
    public final boolean hasFocusable() {
        // Reporting no focusable content keeps parents such as list rows from treating this view
        // as a focus target.
        return false;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        clickable = false;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        clickable = false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!ellipsizeEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The full text is restored before measuring, so a truncation from an earlier pass does
        // not limit the new measurement.
        setText(fullText);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            exactlyMeasured = (widthMode == MeasureSpec.EXACTLY);
            Layout layout = getLayout();

            if (layout != null) {
                // Overflow means more lines than a positive limit, or a layout taller than the
                // space inside the vertical padding.
                boolean isLimitOut = layout.getLineCount() > maxLinesLimit && maxLinesLimit > 0;
                boolean isHeightOut = layout.getHeight() > (getMeasuredHeight() - getPaddingBottom() - getPaddingTop());
                if (isLimitOut || isHeightOut) {
                    ellipsizeText(layout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Cuts the text after the last fully visible line so that the ellipsis and the suffix fit.
    public final void ellipsizeText(Layout layout) {
        // Assumes suffixLength is not larger than fullText's length. With suffixLength 0 the
        // suffix is empty.
        CharSequence suffix = fullText.subSequence(fullText.length() - suffixLength, fullText.length());

        final int viewWidth = layout.getWidth();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int allHeight = getMeasuredHeight() - paddingTop - paddingBottom;

        int lineCount = layout.getLineCount();
        // Finds the first line whose bottom exceeds the available height; lineCount becomes the
        // number of fully visible lines.
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineHeight = layout.getLineBottom(i);
            if (allHeight < lineHeight) {
                lineCount = i;
                break;
            }
        }
        // Example: line bottoms 20, 40 and 60 with 45 px available give lineCount 2 and targetLine
        // 1. If no line fits, targetLine is 0.
        final int targetLine = Math.max(1, lineCount) - 1;

        int lineWidth = (int) layout.getLineWidth(targetLine);
        // The cut point drops the last character of the target line, often a space or newline.
        int lineDrop = layout.getLineEnd(targetLine) - 1;
        final float ellipsisSuffixWidth = Layout.getDesiredWidth(suffix, getPaint());
        final float ellipsisWidth = Layout.getDesiredWidth(ellipsis, getPaint());

        // Adding 1 covers the fractional width lost by the int cast.
        int ellipsisDesiredWidth = (int) (ellipsisSuffixWidth + ellipsisWidth) + 1;
        allowTextUpdate = false;

        // Only when the line plus ellipsis and suffix overflows, and both parts fit on their own,
        // are extra characters trimmed. Example: viewWidth 300, lineWidth 290 and
        // ellipsisDesiredWidth 25 require removing at least 15 px.
        if (lineWidth + ellipsisDesiredWidth > viewWidth) {
            if (ellipsisDesiredWidth < viewWidth && lineWidth < viewWidth) {
                CharSequence charSequence = fullText.subSequence(0, lineDrop);
                int lengthRemove = calculateCompleteEmojiLengthRemove(charSequence, lineWidth + ellipsisDesiredWidth - viewWidth);
                setText(fullText.subSequence(0, lineDrop - lengthRemove));
                append(ellipsis);
                append(suffix);
            } else {
                setText(fullText.subSequence(0, lineDrop));
                append(ellipsis);
                append(suffix);
            }
        } else {
            setText(fullText.subSequence(0, lineDrop));
            append(ellipsis);
            append(suffix);
        }
        allowTextUpdate = true;
    }

    /**
     * Returns how many chars to drop from the end of text so the removed tail is at least dWidth
     * pixels wide. It steps back one code point at a time and re-measures the tail. A cut that
     * lands inside a styled span moves to the span start, so an image or styled run is removed
     * whole. Empty text returns 0.
     */
    private int calculateCompleteEmojiLengthRemove(CharSequence text, int dWidth) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int lengthRemove = 0;
        Spannable spannable = SpannableStringBuilder.valueOf(text);
        CharacterStyle[] characterStyles = spannable.getSpans(0, spannable.length(), CharacterStyle.class);
        List<Range<Integer>> spans;
        if (characterStyles != null && characterStyles.length != 0) {
            spans = new ArrayList<>();
            for (CharacterStyle characterStyle : characterStyles) {
                spans.add(new Range<>(spannable.getSpanStart(characterStyle), spannable.getSpanEnd(characterStyle)));
            }
        } else {
            spans = Collections.emptyList();
        }

        String content = text.toString();
        int codePointCount = content.codePointCount(0, text.length());
        int desiredWidthWithoutSpan = 0;
        // The loop stops once the measured tail reaches dWidth or nothing is left. Working in code
        // points never splits a surrogate pair.
        while (codePointCount > 0 && dWidth > desiredWidthWithoutSpan) {
            codePointCount = codePointCount - 1;
            int offset = content.offsetByCodePoints(0, codePointCount);
            Range<Integer> spanRange = findSpanRange(spans, offset);
            if (spanRange != null) {
                offset = spanRange.lower;
                // The count is recomputed from the span start, so the next step continues before
                // the span.
                codePointCount = content.codePointCount(0, offset);
            }
            desiredWidthWithoutSpan = (int) Layout.getDesiredWidth(text.subSequence(offset, text.length()), getPaint());
        }

        // The code point count is converted back to a char offset; the chars after it are the ones
        // removed.
        lengthRemove = text.length() - content.offsetByCodePoints(0, codePointCount);

        return lengthRemove;
    }

    /**
     * Ranges are half-open: the start is included and the end is not. The first matching range in
     * list order wins.
     */
    private Range<Integer> findSpanRange(List<Range<Integer>> spans, int offset) {
        for (Range<Integer> span : spans) {
            if (offset >= span.lower && offset < span.upper) {
                return span;
            }
        }
        return null;
    }

    /**
     * Immutable pair of bounds; the constructor takes Integers and casts them to T, so it is only
     * built with Integer here. Construction fails when lower exceeds upper.
     */
    public static final class Range<T extends Comparable<? super T>> {

        public final T lower;
        public final T upper;

        @SuppressWarnings("unchecked")
        public Range(Integer lower, Integer upper) {
            this.lower = (T) lower;
            this.upper = (T) upper;
            if (lower.compareTo(upper) > 0) {
                throw new IllegalArgumentException("lower must be less than or equal to upper");
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // touchHandled is cleared before the superclass dispatches the event, so a value from a
        // previous event is never returned.
        touchHandled = false;
        boolean textTouchHandle = super.onTouchEvent(event);
        return clickable ? touchHandled : textTouchHandle;
    }

    public void setTransformSpannableStringBuilder(TextTransformer transformer) {
        this.transformer = transformer;
    }

    public boolean touchHandled;

    /**
     * Empty text is set unchanged. Otherwise each stage below edits the same builder: look-all
     * suffix, HTML parse, span filtering, anchor links, URL labels, image tokens, then the
     * optional transformer.
     */
    public void setHtmlText(HeadlineContent headline) {
        CharSequence text = headline.text;
        if (!TextUtils.isEmpty(text)) {
            // Adds " ..." and, when appendLookAll is set, the look_all string colored with the
            // theme link color, before the HTML is parsed.
            if (openLookAll) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(text);
                stringBuilder.append(" ...");
                if (appendLookAll) {
                    String lookAll = context.getString(R.string.look_all);
                    stringBuilder.append(HtmlStringUtils.colorText(ThemeUtils.getLinkColor(context), lookAll));
                    text = stringBuilder.toString();
                } else {
                    text = stringBuilder.toString();
                }
            }
            // HTML parsing treats newlines as whitespace, so they become <br /> tags to keep the
            // line breaks.
            String replace = text.toString().replaceAll("\n", "<br />");
            Spanned spannedText = HtmlStringUtils.fromHtmlCompat(replace);
            SpannableStringBuilder builder = new SpannableStringBuilder(spannedText);
            // The builder starts with no spans; only the color, underline, style and URL spans
            // below are copied back from the parsed text.
            builder.clearSpans();

            // Keep foreground color span
            if (spannedText instanceof Spannable) {
                ForegroundColorSpan[] colorSpans = ((Spannable) spannedText).getSpans(0, spannedText.length(),
                        ForegroundColorSpan.class);
                if (colorSpans != null && colorSpans.length > 0) {
                    for (ForegroundColorSpan span : colorSpans) {
                        int spanFlags = builder.getSpanFlags(span);
                        builder.setSpan(span, ((Spannable) spannedText).getSpanStart(span),
                                ((Spannable) spannedText).getSpanEnd(span), spanFlags);
                    }
                }
            }
            // underline span
            if (spannedText instanceof Spannable) {
                UnderlineSpan[] underlineSpans = ((Spannable) spannedText).getSpans(0, spannedText.length(),
                        UnderlineSpan.class);
                if (underlineSpans != null && underlineSpans.length > 0) {
                    for (UnderlineSpan span : underlineSpans) {
                        int spanFlags = builder.getSpanFlags(span);
                        builder.setSpan(span, ((Spannable) spannedText).getSpanStart(span),
                                ((Spannable) spannedText).getSpanEnd(span), spanFlags);
                    }
                }
            }
            // style span
            if (spannedText instanceof Spannable) {
                StyleSpan[] styleSpans = ((Spannable) spannedText).getSpans(0, spannedText.length(),
                        StyleSpan.class);
                if (styleSpans != null && styleSpans.length > 0) {
                    for (StyleSpan span : styleSpans) {
                        int spanFlags = builder.getSpanFlags(span);
                        builder.setSpan(span, ((Spannable) spannedText).getSpanStart(span),
                                ((Spannable) spannedText).getSpanEnd(span), spanFlags);
                    }
                }
            }
            // The link spans point to this wrapper, which bundles the text with the headline's
            // source, time and info.
            SpannedHeadline spannedHeadline = new SpannedHeadline();
            spannedHeadline.spannedText = builder;
            spannedHeadline.summary = headline.source;
            spannedHeadline.timestamp = headline.time;
            spannedHeadline.info = headline.info;
            // URL span
            if (spannedText instanceof Spannable) {
                URLSpan[] urlSpans = ((Spannable) spannedText).getSpans(0, spannedText.length(), URLSpan.class);
                if (urlSpans != null && urlSpans.length > 0) {
                    for (URLSpan span : urlSpans) {
                        // This is the same builder, reached through the wrapper.
                        Spannable spannedText1 = spannedHeadline.spannedText;
                        int spanFlags = spannedText1.getSpanFlags(span);
                        HeadlineLinkSpan headlineLinkSpan = new HeadlineLinkSpan(context, span.getURL());
                        headlineLinkSpan.headline = spannedHeadline;
                        spannedText1.setSpan(headlineLinkSpan, ((Spannable) spannedText).getSpanStart(span),
                                ((Spannable) spannedText).getSpanEnd(span), spanFlags);
                    }
                }
            }
            // link tag
            if (spannedText instanceof Spannable) {
                // Matches http or https URLs ending in a word character, slash or hash, optionally
                // followed by "()", and only when followed by end of text, whitespace or certain
                // punctuation.
                Pattern urlPattern = Pattern.compile(
                        "((https?://|http?://)[-\\w;/?:@&=+$\\|\\_.!~*\\|'()\\[\\]%#,\u263a]+[\\w/#](\\(\\))?)(?=$|[\\s',\\|\\(\\).:;?\\-\\[\\]>\\)])");
                Matcher matcher = urlPattern.matcher(spannedText);
                String looKLinks = context.getString(R.string.look_links);
                String looKVideo = context.getString(R.string.look_video);
                // The matcher runs over the unedited parsed text while replacements go into the
                // builder, so offset adds up each length change. Example: a 30-char URL replaced
                // by a 12-char label makes later positions 18 chars earlier.
                int offset = 0;
                while (matcher.find()) {
                    String foundUrl = matcher.group();
                    String youtubeId = HtmlStringUtils.extractYoutubeId(foundUrl);
                    String tipsText = null;
                    if (!TextUtils.isEmpty(youtubeId)) {
                        // The label starts with a %(...) token that the image stage below can turn
                        // into an icon.
                        tipsText = StringConcat.concat("%(Video~)",
                                looKVideo);
                    } else {
                        tipsText = StringConcat.concat("%(Link~)", looKLinks);
                    }
                    int length1 = tipsText.length();
                    int length2 = foundUrl.length();
                    int start = matcher.start() + offset;
                    int end = matcher.end() + offset;
                    builder.replace(start, end, tipsText);
                    HeadlineLinkSpan headlineLinkSpan = new HeadlineLinkSpan(context, foundUrl);
                    builder.setSpan(headlineLinkSpan, start, start + length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    offset += length1 - length2;
                }
            }
            // emoji tag
            int emojiSize = expressionSize;
            int emojiSizeMode = expressionMode;
            int mEmSize = baseTextSize;
            // Tokens are %( ) wrapping letters, digits, CJK ideographs or tildes; only those
            // listed in HtmlStringUtils.imagePlaceholders become images.
            Pattern pattern = Pattern.compile("(%\\([0-9a-zA-Z\\u4e00-\\u9fa5~]+\\))");
            Matcher matcher = pattern.matcher(builder);
            int tintColor = ThemeUtils.getLinkColor(context);
            while (matcher.find()) {
                String group = matcher.group();
                if (HtmlStringUtils.imagePlaceholders.containsKey(group)) {
                    int placeHolderRes = (Integer) HtmlStringUtils.imagePlaceholders.get(group);
                    DrawableImageSpan imageSpan = new DrawableImageSpan(context, placeHolderRes, emojiSize, emojiSizeMode, mEmSize);
                    imageSpan.tintColor = tintColor;
                    builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The transformer runs last, so it sees every span added above and receives the parsed
            // text for reference.
            if (transformer != null) {
                transformer.transform(spannedText, builder);
            }
            setText(builder);
        } else {
            setText(text);
        }
    }

    public void setHtmlText(CharSequence message) {
        setHtmlText(new HeadlineContent(message));
    }

    public void setOpenLookAll(boolean openLookAll) {
        this.openLookAll = openLookAll;
    }

    public void setAppendLookAllString(boolean appendLookAll) {
        this.appendLookAll = appendLookAll;
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        if (!ellipsizeEnabled) {
            super.setText(text, type);
            return;
        }
        // While ellipsizeText is running, fullText is left alone, so the truncated text is never
        // stored as the original.
        if (allowTextUpdate) {
            fullText = text;
        }
        super.setText(text, type);
        // Requesting layout re-runs onMeasure, which truncates the new text against the exact
        // width.
        if (exactlyMeasured) {
            requestLayout();
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        if (!ellipsizeEnabled) {
            super.setMaxLines(maxlines);
            return;
        }
        // The limit is recorded only when it changes, so repeated calls with the same value skip
        // the base call.
        if (this.maxLinesLimit != maxlines) {
            super.setMaxLines(maxlines);
            maxLinesLimit = maxlines;
        }
    }
}
