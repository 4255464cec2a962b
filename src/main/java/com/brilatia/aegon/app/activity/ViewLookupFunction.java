/*
 * Lazily finds one child of the given view, chosen by type. Type 0 returns the play button image,
 * 1 the buy text, 2 the game name text, and any other value the category item text.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

public final class ViewLookupFunction implements Function0 {
    public final int type;
    public final View view;

    public ViewLookupFunction(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Each call runs findViewById again and returns null if the id is absent; the casts fix
        // only the static type of the result.
        switch (type) {
            case 0: {
                return (AppCompatImageView) view.findViewById(R.id.play_btn);
            }
            case 1: {
                return (TextView) view.findViewById(R.id.buy);
            }
            case 2: {
                return (TextView) view.findViewById(R.id.game_name);
            }
            default: {
                return (TextView) view.findViewById(R.id.select_category_item_tv);
            }
        }
    }
}
