package com.brilatia.aegon.widgets.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brilatia.aegon.app.model.FollowState;

/**
 * The follow button of users, apps and hashtags: its text and checked look follow the
 * FollowState (off, on, each other); an optional icon sits before the text.
 */
public class FocusButton extends AppCompatTextView {
    public final Context mContext;
    private FollowState followState = FollowState.Empty;

    public FocusButton(Context context) {
        this(context, null);
    }

    public FocusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public FollowState getFollowState() {
        return followState;
    }

    /** The state's own label (string resource, else its text). */
    public void setFollowState(FollowState state) {
        String text = "";
        if (state != null) {
            if (state.getDescRes() != 0) {
                text = mContext.getString(state.getDescRes());
            } else if (!TextUtils.isEmpty(state.getDescString())) {
                text = state.getDescString();
            }
        }
        setFollowState(state, text, 0);
    }

    /** The state with the caller's label; a colour of 0 keeps the text colour. */
    public void setFollowState(FollowState state, String text, int color) {
        followState = state == null ? FollowState.Empty : state;
        setText(text);
        if (color != 0) {
            setTextColor(color);
        }
        setSelected(isChecked());
    }

    public void bindState(FollowState state) {
        setFollowState(state);
    }

    /** Followed (on or each other). */
    public boolean isChecked() {
        return followState.isCheckable();
    }

    /** The icon before the text, tinted with color unless it is 0. */
    public void setIcon(int iconRes, int color) {
        Drawable icon = iconRes == 0 ? null : AppCompatResources.getDrawable(mContext, iconRes);
        if (icon != null && color != 0) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
