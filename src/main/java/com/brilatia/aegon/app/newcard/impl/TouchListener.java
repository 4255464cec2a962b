/*
 * Passes each touch event on the bound view to the owning GameListCard's static handler, then
 * returns false so the view's normal touch handling still runs.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final GameListCard owner;

    public TouchListener(GameListCard owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GameListCard.onGameListTouch(this.owner, event);
        return false;
    }
}
