/*
 * One callback object implements three unrelated interfaces, and each method casts the shared
 * target to its own type: a fragment for pull-to-refresh, a comment activity after the editor
 * loads, and a Context for storing a setting. Only the method that matches the target's real class
 * can run without ClassCastException.
 */
package com.brilatia.aegon.aigc.pages.character.manage;

import android.content.Context;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config3.ValueSetter;

import app.globals.AppBootstrap;

import app.settings.AudioSpanHelper;

import app.shell.ShellSettings;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.utils.ViewUtils;
import com.community.application.CommunityApplicationLike;

import h00.RichEditor;

public final class CharacterManageCallback implements SwipeRefreshLayout.OnRefreshListener, ValueSetter, RichEditor.DataListener {
    public final Object target;

    public CharacterManageCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ((CharacterManageFragment) this.target).loadRoles();
    }

    @Override
    public void onAfterInitialLoad(boolean isReady) {
        SubmitCommentV2Activity submitCommentV2Activity = (SubmitCommentV2Activity) this.target;
        // An empty draft leaves the editor untouched; a non-empty one is restored, or replaced
        // with empty HTML when shouldClearContent says so.
        if (!TextUtils.isEmpty(submitCommentV2Activity.commentDraft.getContent())) {
            if (submitCommentV2Activity.shouldClearContent()) {
                submitCommentV2Activity.richEditor.setHtml("");
            } else {
                submitCommentV2Activity.richEditor.setHtml(submitCommentV2Activity.commentDraft.getContent());
            }
        }
        // Focus and the soft keyboard are given only when the draft does not disable the keyboard.
        if (!submitCommentV2Activity.commentDraft.isKeyboardDisabled()) {
            submitCommentV2Activity.focusEditor();
            ViewUtils.showKeyboard(submitCommentV2Activity.richEditor);
        }
    }

    @Override
    public void setValue(String value) {
        Context context = (Context) this.target;
        ShellSettings.putData(context, "canEditContent", value);
        // Re-read the stored flag into the cached static value
        synchronized (AudioSpanHelper.class) {
            int state = AppBootstrap.initState;
            Context context2 = CommunityApplicationLike.Companion.getContext();
            // Only the exact string "1" makes initialized true.
            AudioSpanHelper.initialized = ShellSettings.getDataString(context2, "canEditContent").equals("1");
        }
    }
}
