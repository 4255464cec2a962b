/*
 * Kotlin one-argument callback whose kind picks how it treats three captured values. With kind 0
 * it handles the network response of a task-creation request: it shows server or resource messages
 * on the captured Activity, records a created task in AIGCManager, uses up one ad or free use of
 * the captured Template, and broadcasts eventCreateTaskSucceed or eventCreateTaskFailed. Any other
 * kind passes a Boolean result, with an AtomicBoolean, an AtomicInteger and a callback, to
 * BusinessRouteResolver.emitResultOnce. Kind 0 returns null on every path, and the other kind
 * returns Unit.
 */
package com.brilatia.aegon.aigc;

import android.app.Activity;
import android.content.Intent;

import com.brilatia.aegon.main.activity.CommonFragmentActivity;
import com.brilatia.aegon.network.bootstrap.BusinessRouteResolver;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateTaskRsp;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template;

import logging.Logger2;
import message.MessageUtils;
import components.NetResponse;

import java.util.Objects;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AigcCreateTaskCallback implements Function1 {
    /**
     * What first, second and third hold depends on kind: for kind 0 they are the AIGCManager, the
     * Activity and the Template, and for any other kind the AtomicBoolean, the AtomicInteger and
     * the result callback.
     */
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    public AigcCreateTaskCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                NetResponse response = (NetResponse) obj;
                AIGCManager manager = (AIGCManager) this.first;
                manager.getClass();
                Object data = response.getBody();
                Activity activity = (Activity) this.second;
                if (data != null) {
                    CreateTaskRsp rsp = (CreateTaskRsp) data;
                    // A body with retcode 10001 shows the server's own errmsg instead of a string
                    // resource, and it skips both the task bookkeeping and the branches below.
                    if (rsp.retcode == 10001) {
                        MessageUtils.showText(activity, rsp.errmsg, MessageUtils.Type.Failed);
                        CommunityApplicationLike.Companion.getClass();
                        // Every path of kind 0 ends with an "eventCreateTaskFailed" or
                        // "eventCreateTaskSucceed" intent. CreateTaskFailedReceiver dismisses its dialog on
                        // the failure action.
                        ThemeAndBroadcastUtils.f(CommunityApplicationLike.Companion.getContext(), new Intent("eventCreateTaskFailed"));
                        return null;
                    }
                }
                if (data != null) {
                    CreateTaskRsp rsp = (CreateTaskRsp) data;
                    TaskInfo task = rsp.task;
                    if (task != null) {
                        // The task is appended to the list of the static AIGCManager.instance,
                        // while setTaskInfo below goes to the manager captured in first.
                        AIGCManager.instance.getTaskInfos().add(task);
                        Objects.toString(rsp.task);
                        AppLogger.report();
                        manager.setTaskInfo(rsp.task);
                        Logger2 logger = AIGCQueryPopupManager.logger;
                        AIGCQueryPopupManager.report(AIGCQueryPopupManager.Event.CREATE_TASK);
                        Template template = (Template) this.third;
                        // Use up an ad unlock or a free use of the template
                        if (AIGCManager.isAdOnlyTemplate(template)) {
                            // adCount has no floor, but remainingAds is clamped: with remainingAds
                            // at 0 the pre-decrement gives -1 and the check sets it back to 0.
                            template.adCount--;
                            if (--manager.remainingAds < 0) {
                                manager.remainingAds = 0;
                            }
                            manager.getClass();
                        } else {
                            int freeCount = template.freeCount;
                            // freeCount is only lowered while it is positive, so 2 becomes 1 and 0
                            // stays 0.
                            if (freeCount > 0) {
                                freeCount--;
                                template.freeCount = freeCount;
                            }
                        }
                        CommunityApplicationLike.Companion.getClass();
                        ThemeAndBroadcastUtils.f(CommunityApplicationLike.Companion.getContext(), new Intent("eventCreateTaskSucceed"));
                        return null;
                    }
                }
                // Reached for a null body, a body with no task, or a retcode not handled above;
                // the three branches below choose the message.
                AppLogger.report();
                if (data != null && ((CreateTaskRsp) data).retcode == 10005) {
                    // For retcode 10005, a CommonFragmentActivity is finished before the failure
                    // toast is shown.
                    if (activity instanceof CommonFragmentActivity) {
                        activity.finish();
                    }
                    MessageUtils.showTextRes(activity, R.string.aigc_generate_failed, MessageUtils.Type.Failed);
                } else if (data != null && ((CreateTaskRsp) data).retcode == 10002) {
                    // For retcode 10002, a modal dialog offers contact-us, handled by a
                    // CloseActivityClickListener on the activity, or cancel.
                    ModalAlertDialogBuilder builder = new ModalAlertDialogBuilder(activity);
                    builder.setMessage(R.string.aigc_restricted);
                    builder.setPositiveButton(R.string.contact_us, new CloseActivityClickListener(activity));
                    builder.setNegativeButton(R.string.cancel, new DismissActionClickListener(0)).show();
                } else {
                    MessageUtils.showTextRes(activity, R.string.load_failed_error, MessageUtils.Type.Failed);
                }
                CommunityApplicationLike.Companion.getClass();
                ThemeAndBroadcastUtils.f(CommunityApplicationLike.Companion.getContext(), new Intent("eventCreateTaskFailed"));
                return null;
            }
            default:
                // Unboxing throws if obj is null, so this branch needs a non-null Boolean.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                AtomicInteger atomicInteger = (AtomicInteger) this.second;
                Function1 booleanResultCallback = (Function1) this.third;
                BusinessRouteResolver.INSTANCE.emitResultOnce(atomicBoolean, atomicInteger, booleanResultCallback, booleanValue);
                return Unit.INSTANCE;
        }
    }
}
