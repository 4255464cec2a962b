/*
 * Hands one page's emojis to a GridView and adds one more cell after the list, whose item is null.
 * Each cell is a centred 22sp TextView, reused when the grid passes one back, that shows either
 * the emoji's text or the backspace sign.
 */
package com.brilatia.aegon.widgets.emoji;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import emoji.EmojiItem;

/**
 * The grid of one emoji page: its emojis, then one backspace cell (item null) at the end.
 */
public class EmojiAdapter extends BaseAdapter {

    public final EmojiPanel.PageHolder panelHolder;

    public EmojiAdapter(EmojiPanel.PageHolder panelHolder) {
        this.panelHolder = panelHolder;
    }

    @Override
    public int getCount() {
        // One more than the page's emojis. For example, a page of 39 emojis gives 40 cells, and
        // the last one sits at position 39.
        return panelHolder.page.emojis.size() + 1;
    }

    @Override
    public EmojiItem getItem(int position) {
        // Any position at or past the list's size returns null, and getView shows that null item
        // as the backspace cell.
        return position < panelHolder.page.emojis.size() ? panelHolder.page.emojis.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is a TextView; otherwise a new one is built
        // from the parent's context.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(22);
        EmojiItem item = getItem(position);
        // the backspace cell shows the erase-to-the-left sign
        cell.setText(item == null ? "\u232B" : item.emojiText);
        return cell;
    }
}
