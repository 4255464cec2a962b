/*
 * Handles the outcome of an add-tag request for an AddTagAgoActivity by showing or dismissing its
 * savingDialog and finishing it. Method a shows the dialog unless the activity is finishing, the
 * dialog is null or it is already showing. Method b dismisses the dialog, shows the error_add_tag
 * toast and finishes. Method c merges server data into the activity's local tags, writes them into
 * appDetailInfo, broadcasts the updated info, then dismisses and finishes. All three read and
 * write the activity's fields directly.
 */
package com.brilatia.aegon.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.n_2;

import com.brilatia.aegon.app.event.AppTagStatusEvent;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;
import com.google.protobuf.nano.MessageNano;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.error.ServiceException;
import io.reactivex.disposables.Disposable;

public final class AddTagCallback extends n_2 {
    public final AddTagAgoActivity addTagActivity;

    public AddTagCallback(AddTagAgoActivity addTagAgoActivity) {
        this.addTagActivity = addTagAgoActivity;
    }

    @Override
    public final void a(Disposable apiEvent) {
        // A finishing activity's window is going away, so no dialog is shown on it.
        if (this.addTagActivity.isFinishing()) {
            return;
        }
        Dialog dialog = this.addTagActivity.savingDialog;
        // This guards against a null dialog and against calling show twice.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        this.addTagActivity.savingDialog.show();
    }

    @Override
    public final void b(ServiceException e) {
        Dialog dialog = this.addTagActivity.savingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.addTagActivity.savingDialog.dismiss();
        }
        // The activity finishes after the toast whether or not a dialog was open.
        ToastUtils.show(R.string.error_add_tag, this.addTagActivity.context);
        this.addTagActivity.finish();
    }

    @Override
    public final void c(Object obj) {
        ResultResponseProtos.ResponseWrapper responseWrapper = (ResultResponseProtos.ResponseWrapper) obj;
        // Without appDetailInfo there is nothing to update or broadcast, so c only closes the
        // dialog and the activity.
        if (this.addTagActivity.appDetailInfo != null) {
            ResultResponseProtos.Payload payload = responseWrapper.payload;
            if (payload != null) {
                TagDetailInfoProtos.TagDetailInfo[] tagDetailInfoArr = payload.autoCompleteListResponse;
                // A missing payload or an empty list leaves the local tags unchanged, but they are
                // still written and broadcast below.
                if (tagDetailInfoArr != null && tagDetailInfoArr.length > 0) {
                    for (int i = 0; i < this.addTagActivity.appTags.size(); i++) {
                        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = (TagDetailInfoProtos.TagDetailInfo) this.addTagActivity.appTags.get(i);
                        // Take over the server data of the first tag with the same name.
                        for (TagDetailInfoProtos.TagDetailInfo tagDetailInfo2 : tagDetailInfoArr) {
                            // TextUtils.equals counts two null names as equal. Example: with local
                            // tags a and b and server tags b and c, only b takes id,
                            // tagOpenConfig, aiHeadlineInfo and type from the server; a keeps its
                            // own values.
                            if (TextUtils.equals(tagDetailInfo.name, tagDetailInfo2.name)) {
                                tagDetailInfo.id = tagDetailInfo2.id;
                                tagDetailInfo.tagOpenConfig = tagDetailInfo2.tagOpenConfig;
                                tagDetailInfo.aiHeadlineInfo = tagDetailInfo2.aiHeadlineInfo;
                                tagDetailInfo.type = tagDetailInfo2.type;
                                break;
                            }
                        }
                    }
                }
            }
            AddTagAgoActivity addTagAgoActivity = this.addTagActivity;
            // The list is copied into a new array sized to appTags, so appDetailInfo.tags holds
            // the merged tags in list order.
            addTagAgoActivity.appDetailInfo.tags = (TagDetailInfoProtos.TagDetailInfo[]) addTagAgoActivity.appTags.toArray(new TagDetailInfoProtos.TagDetailInfo[addTagAgoActivity.appTags.size()]);
            Context context = this.addTagActivity.context;
            AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.addTagActivity.appDetailInfo;
            String str = AppTagStatusEvent.ADD_STATUS_ACTION;
            Intent intent = new Intent(AppTagStatusEvent.ADD_STATUS_ACTION);
            // The info travels as serialized protobuf bytes under TAGS_KEY, so a receiver has to
            // parse it back.
            if (appDetailInfo != null) {
                byte[] bytes = MessageNano.toByteArray(appDetailInfo);
                intent.putExtra(AppTagStatusEvent.TAGS_KEY, bytes);
            }
            // LocalBroadcastManager delivers the intent only to receivers registered in this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        // The dialog is dismissed before finish, on this path as on the error path.
        Dialog dialog = this.addTagActivity.savingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.addTagActivity.savingDialog.dismiss();
        }
        this.addTagActivity.finish();
    }
}
