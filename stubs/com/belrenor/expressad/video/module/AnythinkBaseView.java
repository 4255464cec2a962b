package com.belrenor.expressad.video.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad SDK's base of its video module views, which no registry serves: a layout
 * that looks its layouts, ids and colours up by name (a name that stands nowhere gives -1), tells
 * whether its views were found, and tells its listener of its events by code.
 */
public class AnythinkBaseView extends RelativeLayout {
    /** Told of the view's events by code and value. */
    public interface NotifyListener {
        void onEvent(int code, Object value);
    }

    public LayoutInflater layoutInflater;
    public boolean initSuccess;
    public NotifyListener notifyListener;

    public AnythinkBaseView(Context context) {
        this(context, null);
    }

    public AnythinkBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        init(context);
    }

    public void init(Context context) {
    }

    public void setNotifyListener(NotifyListener listener) {
        notifyListener = listener;
    }

    public int findLayout(String name) {
        return find(name, "layout");
    }

    public int findID(String name) {
        return find(name, "id");
    }

    public int findColor(String name) {
        return find(name, "color");
    }

    private int find(String name, String type) {
        int id = getResources().getIdentifier(name, type, getContext().getPackageName());
        return id == 0 ? -1 : id;
    }

    public boolean isNotNULL(View... views) {
        if (views == null) {
            return false;
        }
        for (View view : views) {
            if (view == null) {
                return false;
            }
        }
        return true;
    }

    public void setMatchParent() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(params);
    }
}
