/*
 * Wraps the ic_play_arrow_24dp drawable resource as an Icon for the given context.
 */
package com.brilatia.aegon.main.base;

import android.content.Context;
import android.graphics.drawable.Icon;

import com.zendedex.community.R;

public final class PlayArrowIcons {
    public static Icon createPlayArrowIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.ic_play_arrow_24dp);
    }
}
