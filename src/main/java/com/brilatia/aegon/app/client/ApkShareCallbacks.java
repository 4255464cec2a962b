/*
 * Adapts four callbacks to a single target, and each method casts it to the type it assumes. An
 * asset removal updates an APK share list and then re-checks permission. A picked hashtag is
 * inserted into a child comment editor, a completion signal runs an optional Kotlin function, and
 * a config value is stored under logReportSampleEs. The casts are not checked against the callback
 * that fires, so a mismatched target ends in a ClassCastException.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.cms.event.SearSubjectCommentEvent;
import com.brilatia.aegon.main.mainfragment.ApkShareFragment;
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity;
import com.brilatia.aegon.utils.AppUtils;
import com.brilatia.aegon.utils.OnCompleteCallback;
import com.brilatia.aegon.widgets.NewRichEditor;
import com.brilatia.aegon.widgets.ThreadSafeListAdapter;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.zendedex.community.R;

import app.config3.ValueSetter;
import kotlin.jvm.functions.Function0;
import app.shell.ShellSettings;

public final class ApkShareCallbacks implements ValueSetter, AssetFileManager.AssetRemovalListener, SearSubjectCommentEvent.SubjectCommentListener, OnCompleteCallback {
    public final Object target;

    public ApkShareCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onAssetRemoved(AssetInfo assetInfo) {
        ApkShareFragment apkShareFragment = (ApkShareFragment) this.target;
        RecyclerView recyclerView = apkShareFragment.recyclerView;
        // The item is removed from the adapter only when the fragment's RecyclerView exists and
        // has an adapter, and a null at either step skips the removal.
        ThreadSafeListAdapter apkShareAdapter = null;
        if (recyclerView != null) {
            apkShareAdapter = (ApkShareFragment.ApkShareAdapter) recyclerView.getAdapter();
        }
        if (apkShareAdapter != null) {
            apkShareAdapter.remove(assetInfo);
        }
        // The permission check and load run in every case, even when no adapter was found to
        // remove the item from.
        apkShareFragment.checkPermissionAndLoad();
    }

    @Override
    public void onSubjectCommentReceived(HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo, int type) {
        // Only type 1 changes the editor: the hashtag name is formatted with the subject_style_1
        // string resource and inserted into the rich editor.
        if (type == 1) {
            SubmitChildCommentActivity submitChildCommentActivity = (SubmitChildCommentActivity) this.target;
            NewRichEditor newRichEditor = submitChildCommentActivity.richEditor;
            String name = hashtagDetailInfo.name;
            AppUtils.Companion companion = AppUtils.Companion;
            newRichEditor.insertText(String.format(newRichEditor.getContext().getString(R.string.subject_style_1), name));
        } else {
            int defaultPosition = SubmitChildCommentActivity.DEFAULT_POSITION;
            ((SubmitChildCommentActivity) this.target).getClass();
        }
    }

    @Override
    public void onComplete() {
        // Unlike the other methods, this one accepts a null target, so completion with no function
        // does nothing.
        Function0 function0 = (Function0) this.target;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void setValue(String str) {
        ShellSettings.putData((Context) this.target, "logReportSampleEs", str);
    }

    public ApkShareCallbacks(ApkShareFragment apkShareFragment, FragmentActivity fragmentActivity) {
        this.target = apkShareFragment;
    }
}
