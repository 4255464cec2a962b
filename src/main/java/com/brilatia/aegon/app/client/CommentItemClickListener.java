/*
 * Serves two roles depending on the host. As a ValueSetter it treats the host as a Context and
 * stores the value under "report_beacon_type"; as an item-click listener it treats the host as the
 * comment-submission activity and reopens its image picker.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.config3.ValueSetter;
import app.shell.ShellSettings;

import java.util.List;

public final class CommentItemClickListener implements ValueSetter, BaseQuickAdapter.OnItemClickListener {

    public final Object host;

    public CommentItemClickListener(Object host) {
        this.host = host;
    }

    @Override
    public void setValue(String value) {
        ShellSettings.putData((Context) host, "report_beacon_type", value);
    }

    /**
     * The clicked position is ignored; with no selected images nothing happens, otherwise pickMode
     * is set to 3 before the picker opens on the current selection.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        SubmitCommentV2Activity activity = (SubmitCommentV2Activity) host;
        List list = activity.selectedImages;
        if (list == null || list.size() == 0) {
            return;
        }
        activity.pickMode = 3;
        ViewUtils.openImagePicker(activity, activity.selectedImages, 2, false);
    }
}
