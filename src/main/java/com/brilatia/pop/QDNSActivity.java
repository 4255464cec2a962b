/*
 * Shows a notification as a small floating activity window. A caller builds the intent with
 * createIntent. onCreate then reads the notification back, places the window using the layout
 * adapter, builds the view, and sets up auto-cancel, swipe dismissal and click handling. The exits
 * in this class each record a finish mode (0 on stop, 2 on swipe, 3 on timeout, 4 on back).
 * onDestroy reports that mode to the callbacks in NotificationLifecycleRegistry, which also hear
 * of creation, each resume and parcel read failures.
 */
package com.brilatia.pop;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import tracking.ClickTracker;
import com.brilatia.aegon.utils.AppLogger;
import com.zendedex.community.R;
import com.tencent.qqdownloader.notification.QDNotification;
import com.tencent.qqdownloader.notification.QDNotificationManager;
import com.tencent.qqdownloader.notification.lifecycle.QDNotificationLifecycleCallback;
import com.tencent.qqdownloader.notification.NotificationLayoutAdapter;
import com.tencent.qqdownloader.notification.lifecycle.NotificationLifecycleRegistry;
import com.tencent.qqdownloader.notification.NotificationLog;
import app.popup4.PopUpNotificationLayoutAdapter;
import app.popup2.PopUpUtils;
import app.notify.push.NotificationClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class QDNSActivity extends FragmentActivity implements View.OnTouchListener {
    private static final String TAG = "QDNotificationSupportActivity";

    private static final String EXTRA_NOTIFICATION_PARCELABLE = "notification_parcelable";
    private static final String EXTRA_NOTIFY_ID = "notify_id";
    private static final String EXTRA_START_MODE = "start_mode";
    /**
     * Holds the latest notification passed to createIntent. onCreate falls back to it when the
     * parcel extra is missing or unreadable, so when several popups are created in quick
     * succession it holds only the last one.
     */
    public static QDNotification pendingNotification;
    /**
     * Single-thread scheduler used only for the auto-cancel delay. It is shut down in onDestroy.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public QDNotification notification;
    public NotificationLayoutAdapter layoutAdapter;
    /**
     * Last touch position. downX is refreshed on every move, while downY keeps the press point, so
     * horizontal drag is incremental and vertical distance is measured from the press.
     */
    public float downX;
    public float downY;
    public ScheduledFuture cancelFuture;
    /**
     * Records why the activity closed and is reported to the callbacks in onDestroy. It stays 0
     * until some exit path sets it.
     */
    public int finishMode = 0;
    public AutoCancelHandler handler;

    /**
     * NEW_TASK lets the activity be started from a
     * non-activity context.
     */
    public static Intent createIntent(int notifyId, QDNotification qDNotification, Context context, int startMode) {
        Intent intent = new Intent(context, QDNSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_NOTIFICATION_PARCELABLE, qDNotification);
        // Also stored in the static field, as a fallback for onCreate if the parcelable extra
        // cannot be read.
        pendingNotification = qDNotification;
        intent.putExtra(EXTRA_NOTIFY_ID, notifyId);
        intent.putExtra(EXTRA_START_MODE, startMode);
        return intent;
    }

    /**
     * Records the mode before finishing so that onDestroy reports it. The adapter's exit animation
     * pair is applied only when it has exactly two entries; otherwise the default transition
     * stays.
     */
    public final void finishWithTransition(int mode) {
        this.finishMode = mode;
        finish();
        int[] animations = this.layoutAdapter.getExitAnimations();
        if (animations.length == 2) {
            overridePendingTransition(animations[0], animations[1]);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The tracker sees each event twice: once before dispatch with a not-handled result, and
        // once after dispatch with the real result.
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.trackTouchEvent(this, getWindow(), motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        tracker.trackTouchEvent(this, getWindow(), motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public final void onBackPressed() {
        // A back press finishes with mode 4, which onDestroy passes on to the callbacks.
        finishWithTransition(4);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ClickTracker.Holder.INSTANCE.trackConfigurationChanged(this, configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NotificationLog.debug(TAG, "notification create");
        NotificationLayoutAdapter layoutAdapter = QDNotificationManager.gDefault().getLayoutAdapter();
        if (layoutAdapter == null) {
            layoutAdapter = QDNotificationManager.gDefault().getLayoutAdapter();
        }
        this.layoutAdapter = layoutAdapter;
        QDNotification qDNotification = null;
        // If the parcel cannot be read, each live callback is told of the failure with a null
        // notification, and the activity goes on with the static fallback.
        try {
            qDNotification = getIntent().getParcelableExtra(EXTRA_NOTIFICATION_PARCELABLE);
        } catch (Exception e) {
            NotificationLifecycleRegistry registry = NotificationLifecycleRegistry.getInstance();
            int notifyId = getNotifyId();
            // The callbacks are weak references, iterated under the list's lock, and cleared
            // entries are skipped. Because the try wraps the whole loop, a throw from one callback
            // ends the loop for the rest.
            synchronized (registry.callbacks) {
                try {
                    Iterator it = registry.callbacks.iterator();
                    while (it.hasNext()) {
                        QDNotificationLifecycleCallback qDNotificationLifecycleCallback = (QDNotificationLifecycleCallback) (((WeakReference) it.next()).get());
                        if (qDNotificationLifecycleCallback != null) {
                            qDNotificationLifecycleCallback.onNotificationException(notifyId, null, e);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        this.notification = qDNotification;
        if (this.layoutAdapter instanceof PopUpNotificationLayoutAdapter) {
            // A PopUpNotificationLayoutAdapter always fails here
            throw new NullPointerException();
        }
        if (this.notification == null) {
            this.notification = pendingNotification;
        }
        // Calling finish here only marks the activity as finishing. The setup below still runs,
        // and the popup closes after onCreate returns.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppLogger.d(TAG, "Currently in landscape state.");
            if (this.notification != null && !this.notification.enableLandscape()) {
                NotificationLog.debug(TAG, "Disable landscape display");
                finish();
            }
        }
        // A missing adapter or notification ends the activity at once, and no create callback is
        // dispatched.
        if (this.layoutAdapter == null || this.notification == null) {
            NotificationLog.Logger logger = NotificationLog.logger;
            if (logger != null) {
                logger.error("PushNotificationLayoutAdapter or PushNotification is null.");
            }
            if (this.layoutAdapter instanceof PopUpNotificationLayoutAdapter) {
                // A PopUpNotificationLayoutAdapter always fails here
                throw new NullPointerException();
            }
            finish();
        } else {
            NotificationLifecycleRegistry.getInstance().dispatchCreate(getNotifyId(), this.notification, getIntent().getIntExtra(EXTRA_START_MODE, 0));
            Window window = getWindow();
            NotificationLayoutAdapter layoutAdapter2 = this.layoutAdapter;
            // requestWindowFeature must come before the setContentView below, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window is laid out as a full-width strip as tall as its content. It is placed by
            // the adapter's gravity with the adapter's vertical offset and no horizontal offset.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = layoutAdapter2.getGravity();
            attributes.x = 0;
            attributes.y = layoutAdapter2.getOffsetY();
            attributes.flags = -2147483616;
            // The adapter builds the view and then binds the notification to it. A null view
            // closes the activity.
            View middleView = this.layoutAdapter.createView(this);
            QDNotification qDNotification2 = this.notification;
            if (middleView == null) {
                middleView = null;
            } else {
                setContentView(middleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                this.layoutAdapter.bindView(middleView, qDNotification2);
            }
            if (middleView == null) {
                NotificationLog.Logger logger = NotificationLog.logger;
                if (logger != null) {
                    logger.error("container layout is null.");
                }
                if (this.layoutAdapter instanceof PopUpNotificationLayoutAdapter) {
                    // A PopUpNotificationLayoutAdapter always fails here
                    throw new NullPointerException();
                }
                finish();
            } else {
                // An auto-cancel time of zero keeps the popup until it is dismissed. With 5000,
                // for example, AutoCancelTask fires after 5000 ms on the scheduler thread, and the
                // handler then finishes the activity with mode 3 on the main thread.
                long autoCancelTime = this.notification.getAutoCancelTime();
                if (autoCancelTime != 0) {
                    handler = new AutoCancelHandler();
                    handler.activityRef = new WeakReference<>(this);
                    cancelFuture = scheduler.schedule(new AutoCancelTask(this), autoCancelTime, TimeUnit.MILLISECONDS);
                }
                if (this.notification.enableSwipeCancel()) {
                    middleView.setLongClickable(true);
                    middleView.setOnTouchListener(this);
                }
                QDNotification qDNotification3 = this.notification;
                PendingIntent contentIntent = qDNotification3.getContentIntent();
                // A tap goes through NotificationClickListener with the content intent. When there
                // is no intent, no click listener is set.
                if (contentIntent != null) {
                    middleView.setOnClickListener(new NotificationClickListener(this, qDNotification3, contentIntent));
                }
            }
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onDestroy() {
        NotificationLog.debug(TAG, "notification destroy");
        // cancel(false) does not interrupt a task that is already running. The scheduler is then
        // shut down so that its thread does not outlive the activity.
        if (this.cancelFuture != null) {
            this.cancelFuture.cancel(false);
        }
        this.scheduler.shutdown();
        NotificationLifecycleRegistry registry = NotificationLifecycleRegistry.getInstance();
        int notifyId = getNotifyId();
        QDNotification qDNotification = this.notification;
        int i = this.finishMode;
        synchronized (registry.callbacks) {
            try {
                Iterator it = registry.callbacks.iterator();
                while (it.hasNext()) {
                    QDNotificationLifecycleCallback qDNotificationLifecycleCallback = (QDNotificationLifecycleCallback) (((WeakReference) it.next()).get());
                    if (qDNotificationLifecycleCallback != null) {
                        qDNotificationLifecycleCallback.onNotificationCancel(notifyId, qDNotification, i);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        NotificationLog.debug(TAG, "notification pause");
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onResume() {
        super.onResume();
        NotificationLog.debug(TAG, "notification resume");
        // Each resume, including the first one after onCreate, is reported with the start mode
        // from the intent, which is 0 when absent.
        NotificationLifecycleRegistry registry = NotificationLifecycleRegistry.getInstance();
        int notifyId = getNotifyId();
        QDNotification qDNotification = this.notification;
        int intExtra = getIntent().getIntExtra(EXTRA_START_MODE, 0);
        synchronized (registry.callbacks) {
            try {
                Iterator it = registry.callbacks.iterator();
                while (it.hasNext()) {
                    QDNotificationLifecycleCallback qDNotificationLifecycleCallback = (QDNotificationLifecycleCallback) (((WeakReference) it.next()).get());
                    if (qDNotificationLifecycleCallback != null) {
                        qDNotificationLifecycleCallback.onNotificationResume(notifyId, qDNotification, intExtra);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onStop() {
        super.onStop();
        NotificationLog.debug(TAG, "notification stop");
        // Mode 0 here means no other exit has run. Stopping then closes the popup, and the mode
        // reported to the callbacks stays 0.
        if (finishMode == 0) {
            finishWithTransition(finishMode);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A press records the start point. Moves drag the view horizontally or check for a
        // vertical swipe.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float x = motionEvent.getX() - this.downX;
            float y = motionEvent.getY() - this.downY;
            // Horizontal steps of 5 px or less do not move the view, but downX still advances.
            if (Math.abs(x) > 5.0f) {
                view.setTranslationX(view.getTranslationX() + x);
            }
            this.downX = motionEvent.getX();
            // Once total drag passes 140 px the popup closes: a translation of -150 uses direction
            // 1, and +150 uses direction 2.
            if (Math.abs(view.getTranslationX()) > 140.0f) {
                finishWithSlide(!(view.getTranslationX() < 0.0f) ? 2 : 1);
            } else if (Math.abs(y) > 100.0f) {
                // A vertical move of more than 100 px from the press gives 3 upward or 4 downward.
                // A downward swipe is ignored when gravity is 48 (Gravity.TOP), and an upward one
                // when gravity is 80 (Gravity.BOTTOM).
                int direction = (y < 0.0f ? 3 : 4);
                int gravity = this.layoutAdapter.getGravity();
                if ((gravity != 48 || direction != 4) && (gravity != 80 || direction != 3)) {
                    finishWithSlide(direction);
                }
            }
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP || view.getTranslationX() == 0.0f || isFinishing()) {
            // Any other action is not consumed, and neither is a release with no drag or one that
            // comes while the activity is finishing.
            return false;
        } else {
            // A release after a partial drag animates the view back to 0 over 300 ms and consumes
            // the event.
            ValueAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0.0f);
            ofFloat.setDuration(300);
            ofFloat.start();
            return true;
        }
        return false;
    }

    public final int getNotifyId() {
        return getIntent().getIntExtra(EXTRA_NOTIFY_ID, 0);
    }

    /**
     * Every slide exit records mode 2, whatever the direction. Directions 1 and 2 get the 600
     * slide animation pairs; 3 and 4 get the fade pair.
     */
    public final void finishWithSlide(int direction) {
        this.finishMode = 2;
        finish();
        int[] animations = (direction == 1 ? new int[]{R.anim.slide_in_from_left_600, R.anim.slide_out_from_left_600} : (direction == 2 ? new int[]{R.anim.slide_in_from_right_600, R.anim.slide_out_from_right_600} : new int[]{R.anim.activity_fade_in, R.anim.activity_fade_out}));
        if (animations.length == 2) {
            overridePendingTransition(animations[0], animations[1]);
        }
    }

    /**
     * Uses the looper of the thread that created it, which is the main thread when created in
     * onCreate. It holds the activity weakly and ignores the message once the activity is gone or
     * finishing, so a timeout that fires after a swipe or back press does nothing.
     */
    public static final class AutoCancelHandler extends Handler {
        public WeakReference<QDNSActivity> activityRef;

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            QDNSActivity qDNSActivity = this.activityRef.get();
            if (qDNSActivity != null && !qDNSActivity.isFinishing()) {
                AppLogger.d(QDNSActivity.TAG, "notification auto cancel.");
                qDNSActivity.finishWithTransition(3);
            }
        }
    }

}
