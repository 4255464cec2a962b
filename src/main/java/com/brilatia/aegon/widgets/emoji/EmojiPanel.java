package com.brilatia.aegon.widgets.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.comment.CommentCallbacks;
import emoji.EmojiItem;
import emoji.EmojiItemClickListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The emoji keyboard of the comment editors: pages of emojis (R.array.emoji_nature, 39 a page,
 * read off the main thread) in a pager of grids. A tap on an emoji goes to the
 * EmojiSelectListener; the last cell of each page is a backspace key sent to the listener's input
 * view.
 */
public class EmojiPanel extends FrameLayout {

    /** Told of the chosen emoji; getInputView is the view the backspace key goes to. */
    public interface EmojiSelectListener {
        View getInputView();

        void onEmojiSelected(EmojiItem emojiItem);
    }

    /** One page of the panel. */
    public static class EmojiPage {
        public List<EmojiItem> emojis = new ArrayList<>();
    }

    /** What a page's grid adapter knows of its panel. */
    public static class PageHolder {
        public final EmojiPanel panel;
        public final EmojiPage page;

        public PageHolder(EmojiPanel panel, EmojiPage page) {
            this.panel = panel;
            this.page = page;
        }
    }

    /** Emojis per page (three rows of thirteen, the last cell of a grid being the backspace key). */
    public static final int PAGE_SIZE = 39;

    public List<EmojiPage> emojiPages = new ArrayList<>();
    public EmojiSelectListener dataSource;
    /** The view the last backspace went to (the listener's input view at the last tap). */
    public View target;
    private final ViewPager pager;
    private Disposable loading;

    public EmojiPanel(Context context) {
        this(context, null);
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnEmojiItemClickListener(EmojiSelectListener listener) {
        this.dataSource = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loading == null) {
            loading = Observable.create(new CommentCallbacks(this, 3))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pages -> showPages(), error -> ((Throwable) error).printStackTrace());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
        super.onDetachedFromWindow();
    }

    /** Puts emojiPages into the pager, one grid per page. */
    public void showPages() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return emojiPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                GridView grid = new GridView(getContext());
                grid.setNumColumns(8);
                EmojiAdapter adapter = new EmojiAdapter(new PageHolder(EmojiPanel.this, emojiPages.get(position)));
                grid.setAdapter(adapter);
                grid.setOnItemClickListener(new EmojiItemClickListener(adapter));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
