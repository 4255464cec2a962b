/*
 * On the dialog's submit button, checks the trimmed text and starts a tube upload through the host
 * activity's presenter. Blank input only shows a toast. Otherwise the sending-video dialog is
 * closed, and an RxJava chain runs TubeUploadTask on the io scheduler, delivers on the main thread
 * and passes the result to TubeInfoCallback.
 */
package comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.brilatia.aegon.pages.DispatchConsumer;
import app.submit.listeners.ActivityHolderCallback;
import app.tube.TubeInfoCallback;
import app.tube.TubePresenter;
import app.tube.TubeUploadTask;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;

public final class SubmitCommentClickListener implements DialogInterface.OnClickListener {
    public final CommentInputDialog dialog;
    public final EditText input;

    public SubmitCommentClickListener(CommentInputDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CommentInputDialog dialog = this.dialog;
        dialog.getClass();
        // The trimmed text serves both as the emptiness check and as the uploaded value, so "  abc
        // " is sent as "abc".
        String text = input.getText().toString().trim();
        CommentInputDialog.InputCallback listener = dialog.listener;
        // With no callback the click does nothing. Otherwise the callback must be an
        // ActivityHolderCallback, or the cast throws.
        if (listener != null) {
            ActivityHolderCallback activityHolderCallback = (ActivityHolderCallback) listener;
            boolean isEmpty = TextUtils.isEmpty(text);
            SubmitCommentV2Activity submitCommentV2Activity = activityHolderCallback.activity;
            if (isEmpty) {
                ToastUtils.show(R.string.sub_comment_dialog_link_null, submitCommentV2Activity.context);
            } else {
                Dialog sendingVideoDialog = submitCommentV2Activity.sendingVideoDialog;
                if (sendingVideoDialog != null && sendingVideoDialog.isShowing()) {
                    submitCommentV2Activity.sendingVideoDialog.dismiss();
                }
                Context context = submitCommentV2Activity.context;
                TubePresenter tubePresenter = submitCommentV2Activity.tubePresenter;
                // With no presenter attached, the upload is skipped silently, after the sending
                // dialog has already been closed.
                if (tubePresenter.getPresenter() != null) {
                    TubeUploadTask tubeUploadTask = new TubeUploadTask(tubePresenter, text, context);
                    io.reactivex.Observable createObservable =
                            new io.reactivex.internal.operators.observable.ObservableCreate<>(tubeUploadTask);
                    // Runs on subscribe, before the upload task starts. Disposal gets only
                    // EMPTY_ACTION.
                    DispatchConsumer presenterConsumer = new DispatchConsumer(tubePresenter, 1);
                    // The upload task, presenter consumer, the io scheduler and both schedulers
                    // are layered in this order, and TubeInfoCallback gets the result.
                    io.reactivex.Observable observable =
                            new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(createObservable, presenterConsumer, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    // Disposal also moves to the io scheduler, so cancelling does not run teardown
                    // on the main thread.
                    io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
                    io.reactivex.Observable scheduledObservable = observable.unsubscribeOn(scheduler);
                    // The source returned by ErrorMapper replaces the failed stream. Because the
                    // flag is false, every throwable goes to the mapper, not only Exceptions.
                    new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduledObservable, new ErrorMapper(context), false)
                            .subscribe(new TubeInfoCallback(tubePresenter));
                }
            }
        }
    }
}
