/*
 * Handles one argument whose type depends on kind. Kind 0 treats it as an Integer position and
 * selects that position in the SlugsImageAdapter target. Any other kind treats it as a Boolean
 * and, only when it is true, starts the MeFragment target's countdown timer, marks the fragment
 * started and notifies its start listener. Both paths return Unit.INSTANCE.
 */
package com.community.card.TopUpEntryCard;

import android.os.CountDownTimer;

import com.brilatia.aegon.main.base.PageOneFragment;
import com.community.main.me.MeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowStartCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ShowStartCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // Unboxing throws NullPointerException if a null arrives.
                int position = (Integer) obj;
                ((SlugsImageAdapter) this.target).setSelectedPosition(position);
                return Unit.INSTANCE;
            }
            default: {
                boolean started = (Boolean) obj;
                if (started) {
                    PageOneFragment fragment = (MeFragment) this.target;
                    CountDownTimer countDownTimer = fragment.countDownTimer;
                    // The timer and the listener are each skipped when null, but started is set
                    // either way.
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    fragment.started = true;
                    PageOneFragment.OnStartListener startCallback = fragment.startListener;
                    if (startCallback != null) {
                        startCallback.onStart();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
