/*
 * Defines the broadcast actions for a user's login state, and a receiver that turns them into
 * listener callbacks. Each action string is the class name plus a suffix. The receiver registers
 * for all four actions through a helper. Notify broadcasts go to a separate listener, and login,
 * logout and change go to the state listener.
 */
package com.brilatia.aegon.person.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils;

/**
 * 用户登录状态变化监听
 */
public final class UserStatusEvent {

    /**
     * Actions carry the fully qualified class name as a prefix, for example
     * com.brilatia.aegon.person.event.UserStatusEvent.LOGIN.
     */
    public static final String LOGIN_ACTION = UserStatusEvent.class.getName() + ".LOGIN";
    public static final String LOGOUT_ACTION = UserStatusEvent.class.getName() + ".LOGOUT";

    public static final String CHANGE_ACTION = UserStatusEvent.class.getName() + ".CHANGE";

    public static final String NOTIFY_ACTION = UserStatusEvent.class.getName() + ".NOTIFY";


    /**
     * Holds its context and listeners in public fields; the notify listener has no constructor
     * parameter and must be assigned directly.
     */
    public static class Receiver extends BroadcastReceiver {

        public Context context;
        public LoginStateListener stateListener;
        public StatusNotifyListener notifyListener;

        /**
         * Leaves context and listeners null, so context must be set before register is called.
         */
        public Receiver() {
        }

        public Receiver(Context context, LoginStateListener stateListener) {
            this.context = context;
            this.stateListener = stateListener;
        }

        // 注册登录状态相关的广播
        public void register() {
            // Hands this receiver and all four action strings to the helper, using the context
            // field.
            ThemeAndBroadcastUtils.d(context, this,
                    new String[]{LOGIN_ACTION, LOGOUT_ACTION, CHANGE_ACTION, NOTIFY_ACTION});
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // The notify listener is called before the state listener check, so it still fires
            // when no state listener is set.
            if (notifyListener != null && NOTIFY_ACTION.equals(action)) {
                notifyListener.onNotify(context, intent);
            }

            if (stateListener == null) {
                return;
            }
            // NOTIFY_ACTION matches none of these branches, so it never reaches the state
            // listener.
            if (action.equals(LOGIN_ACTION)) {
                stateListener.onLogin();
            } else if (action.equals(LOGOUT_ACTION)) {
                stateListener.onLogout();
            } else if (action.equals(CHANGE_ACTION)) {
                stateListener.onChange();
            }
        }
    }

    public interface LoginStateListener {

        void onLogin();

        void onLogout();

        void onChange();
    }

    public interface StatusNotifyListener {

        void onNotify(Context context, Intent intent);
    }
}
