/*
 * Runs AdContext state changes on the given Looper's thread, one message code at a time. Codes 2,
 * 3 and 4 set the controller's state and call AdContext.notifyState with its pendingValue and the
 * new state. Code 1 re-reports the current state, code 5 releases the controller, and unknown
 * codes are ignored.
 */
package com.belrenor.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrenor.config.AppConfig2;

public final class StateHandler extends Handler {
    /**
     * Both read and written only from handleMessage, so state changes happen in the order messages
     * reach this Looper.
     */
    public final AdContext controller;

    public StateHandler(AdContext paramAdController, Looper paramLooper) {
        super(paramLooper);
        this.controller = paramAdController;
    }

    @Override
    public final void handleMessage(Message message) {
        AdContext adController;
        int i = message.what;
        switch(i) {
            default:
                return;
            case 10010:
                if(message.obj == null) {
                    return;
                }
                String value = (String) message.obj;
                this.controller.getClass();
                AppConfig2 mediation = AppConfig2.getInstance();
                Context context = mediation.context;
                return;
            case 1:
                adController = this.controller;
                AdContext.notifyState(adController, adController.pendingValue, adController.state);
                return;
            case 2:
                adController = this.controller;
                // Leaves the switch to reach the shared code after it, the only case that does so.
                break;
            case 3:
                // Moves to state 4 only from a state other than 4, 2 or 5. For example, from 1 it
                // becomes 4 and notifies, while from 5 nothing changes and no notice is sent.
                if(this.controller.state != 4) {
                    AdContext adController2 = this.controller;
                    if(adController2.state != 2 && adController2.state != 5) {
                        this.controller.state = 4;
                        AdContext adController3 = this.controller;
                        AdContext.notifyState(adController3, adController3.pendingValue, adController3.state);
                        return;
                    }
                }
                return;
            case 4:
                adController = this.controller;
                // Unlike codes 2 and 3, this sets 5 and notifies even when the state is already 5.
                adController.state = 5;
                this.controller.getClass();
                adController = this.controller;
                AdContext.notifyState(adController, adController.pendingValue, adController.state);
                return;
            case 5:
                this.controller.release();
                return;
        }
        // Reached only from code 2. It notifies only on an actual change, so a repeated 2 while
        // already in state 2 sends nothing.
        if(adController.state != 2) {
            this.controller.state = 2;
            AdContext adController4 = this.controller;
            AdContext.notifyState(adController4, adController4.pendingValue, adController4.state);
        }
    }
}
