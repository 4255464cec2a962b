/*
 * Serves three roles for one target: it inserts a picked hashtag into the main comment editor,
 * opens a user's detail page from a list click, and stores a config value under
 * logReportSampleBeacon. Each method casts target to the type it needs, so an instance works only
 * for the role that matches its target.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.cms.event.SearSubjectCommentEvent;
import com.brilatia.aegon.pages.UserInfoListFragment;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.AppUtils;
import com.brilatia.aegon.widgets.NewRichEditor;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config3.ValueSetter;
import app.shell.ShellSettings;

public final class UserSubjectListener implements ValueSetter, BaseQuickAdapter.OnItemClickListener, SearSubjectCommentEvent.SubjectCommentListener {
    public final Object target;

    public UserSubjectListener(Object target) {
        this.target = target;
    }

    @Override
    public void onSubjectCommentReceived(HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo, int type) {
        // Only type 2 edits the text here, while the child-comment handler reacts to type 1. The
        // input is prepared first, then the hashtag name is formatted with subject_style_1 and
        // inserted.
        if (type == 2) {
            SubmitCommentV2Activity submitCommentV2Activity = (SubmitCommentV2Activity) this.target;
            submitCommentV2Activity.prepareInput();
            NewRichEditor newRichEditor = submitCommentV2Activity.richEditor;
            String name = hashtagDetailInfo.name;
            AppUtils.Companion companion = AppUtils.Companion;
            newRichEditor.insertText(String.format(newRichEditor.getContext().getString(R.string.subject_style_1), name));
        } else {
            int defaultPosition = SubmitCommentV2Activity.DEFAULT_POSITION;
            ((SubmitCommentV2Activity) this.target).getClass();
        }
    }

    @Override
    public void setValue(String str) {
        ShellSettings.putData((Context) this.target, "logReportSampleBeacon", str);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        UserInfoListFragment userInfoListFragment = (UserInfoListFragment) this.target;
        userInfoListFragment.getClass();
        // The item at the clicked position is taken from the adapter and cast to UserInfo, so the
        // adapter must hold UserInfo items.
        UserInfoProtos.UserInfo userInfo = (UserInfoProtos.UserInfo) baseQuickAdapter.getItem(position);
        // The fragment's activity field is the context used for navigation.
        AppNavigator.openUserDetail(userInfoListFragment.activity, userInfo);
    }
}
