/*
 * Builds one CheckableTag per adapter item in setAdapter. Each tag gets the fixed tagMargin
 * values, a copy of its view's own margins, or no margins at all, and starts checked when its
 * position is in the adapter's selectedPositions. That adapter set holds the selection:
 * onTagClicked changes the set and the tags' checked look together, and getSelectedList hands out
 * a copy. The row settings are only stored and returned in this class.
 */
package com.brilatia.aegon.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;

import app.tag.BaseItemBinder;
import com.brilatia.aegon.utils.AttrUtils;
import app.tag.CheckableTag;
import app.tag.FlowLayout;

/**
 * Tags in rows (FlowLayout): each item of the adapter becomes a view wrapped in a CheckableTag. A
 * tap selects or deselects the tag, up to maxSelectCount selected at once (-1: no limit, 0: no
 * selection), and is passed to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(int position, View view);
    }

    private BaseItemBinder adapter;
    /**
     * With -1, size < maxSelectCount is skipped, so there is no limit. With 0, no new tag can be
     * checked, but a checked one can still be unchecked. With 1, a tap on a new tag replaces the
     * old one.
     */
    private int maxSelectCount = -1;
    private OnTagClickListener onTagClickListener;
    /** When set, every tag gets the tagMargin* values (dp) instead of its view's own margins. */
    private boolean customTagMargin;
    private int tagMarginLeft;
    private int tagMarginTop;
    private int tagMarginRight;
    private int tagMarginBottom;
    /**
     * Row settings of the app-detail title row (ClipboardHelper.bindAppFlags). They are kept here
     * for FlowLayout's measuring, which does not read them yet.
     */
    private boolean customWidth;
    private int heightDiffer;
    private int lineSpacingExtra;
    private int lineSpacingMultiplier;
    private int wightSpecificationMode;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isCustomWidth() {
        return customWidth;
    }

    public void setCustomWidth(boolean customWidth) {
        this.customWidth = customWidth;
    }

    public int getHeightDiffer() {
        return heightDiffer;
    }

    public void setHeightDiffer(int heightDiffer) {
        this.heightDiffer = heightDiffer;
    }

    public int getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public void setLineSpacingExtra(int lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public int getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public void setLineSpacingMultiplier(int lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public int getWightSpecificationMode() {
        return wightSpecificationMode;
    }

    public void setWightSpecificationMode(int wightSpecificationMode) {
        this.wightSpecificationMode = wightSpecificationMode;
    }

    public boolean getCustomTagMargin() {
        return customTagMargin;
    }

    public void setCustomTagMargin(boolean customTagMargin) {
        this.customTagMargin = customTagMargin;
    }

    public int getTagMarginLeft() {
        return tagMarginLeft;
    }

    public void setTagMarginLeft(int tagMarginLeft) {
        this.tagMarginLeft = tagMarginLeft;
    }

    public int getTagMarginTop() {
        return tagMarginTop;
    }

    public void setTagMarginTop(int tagMarginTop) {
        this.tagMarginTop = tagMarginTop;
    }

    public int getTagMarginRight() {
        return tagMarginRight;
    }

    public void setTagMarginRight(int tagMarginRight) {
        this.tagMarginRight = tagMarginRight;
    }

    public int getTagMarginBottom() {
        return tagMarginBottom;
    }

    public void setTagMarginBottom(int tagMarginBottom) {
        this.tagMarginBottom = tagMarginBottom;
    }

    public BaseItemBinder getAdapter() {
        return adapter;
    }

    /** Replaces the tags by the adapter's items; the adapter's selectedPositions start checked. */
    @SuppressWarnings("unchecked")
    public void setAdapter(BaseItemBinder adapter) {
        // The adapter is stored before the null check, so setAdapter(null) removes every tag and
        // leaves getSelectedList returning an empty set.
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        List<Object> items = adapter.items;
        for (int i = 0; i < items.size(); i++) {
            // The adapter builds the content view from this layout, the position and the item; the
            // content view is then wrapped in its own tag.
            View view = adapter.getView(this, i, items.get(i));
            CheckableTag tag = new CheckableTag(getContext());
            // The tag takes over the view's margins, so the rows keep the spacing the view asks for.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // customTagMargin and the tagMargin values are read only here, so they must be set
            // before setAdapter; changing them later leaves the tags already built as they are.
            if (customTagMargin) {
                MarginLayoutParams margins = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                margins.setMargins(AttrUtils.dpToPx(getContext(), tagMarginLeft), AttrUtils.dpToPx(getContext(), tagMarginTop),
                        AttrUtils.dpToPx(getContext(), tagMarginRight), AttrUtils.dpToPx(getContext(), tagMarginBottom));
                tag.setLayoutParams(margins);
            } else if (params instanceof MarginLayoutParams) {
                // The view's margins move to the tag, and the view is then made to fill its tag,
                // so the spacing is not applied twice.
                tag.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) params));
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // Without margin params the tag wraps its content and has zero margins.
                tag.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            tag.addView(view);
            tag.setChecked(adapter.selectedPositions.contains(i));
            // Each lambda holds its own copy of the index, so a tag always reports the position it
            // was built for.
            final int position = i;
            tag.setOnClickListener(v -> onTagClicked(tag, position));
            addView(tag);
        }
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** The positions now selected (a copy). */
    public HashSet<Integer> getSelectedList() {
        // Callers get a copy, so changes to it do not reach the adapter's selection; with no
        // adapter the result is an empty set.
        return adapter == null ? new HashSet<>() : new HashSet<>(adapter.selectedPositions);
    }

    private void onTagClicked(CheckableTag tag, int position) {
        // An adapter is always set here, because tags exist only after setAdapter with a non-null
        // adapter, and setAdapter(null) removes them all.
        HashSet<Integer> selected = adapter.selectedPositions;
        // A tap on a checked tag always unchecks it, whatever maxSelectCount is.
        if (tag.isChecked()) {
            tag.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            // Single choice: the new tag replaces the old one.
            int old = selected.iterator().next();
            // The old tag is found by child index. This works because setAdapter adds exactly one
            // tag per item, in item order, after removing all views.
            View oldTag = getChildAt(old);
            if (oldTag instanceof CheckableTag) {
                ((CheckableTag) oldTag).setChecked(false);
            }
            selected.clear();
            tag.setChecked(true);
            selected.add(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            tag.setChecked(true);
            selected.add(position);
        }
        // The listener hears every tap, including taps that changed nothing, so the tag's checked
        // state shows whether the selection actually moved.
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(position, tag);
        }
    }
}
