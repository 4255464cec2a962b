package com.brilatia.aegon.person.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.model.FollowState;
import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.follow.UserFocusClickListener;

import app.image.ImageLoader;

import options.ImageOptions;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Lists users, each with an avatar, a display name and a follow button.
 */
public class UserFocusListAdapter extends BaseQuickAdapter<UserInfoProtos.UserInfo, BaseViewHolder> {
    /**
     * Must be set before binding, and it must be a FragmentActivity. The click listener casts it,
     * and the image loader uses it.
     */
    public Context context;
    public CompositeDisposable userStateHolder;

    public UserFocusListAdapter() {
        super(0);
        // This constructor is not meant to be used and always fails.
        throw null;
    }

    public UserFocusListAdapter(int usefocus_list_item, List<UserInfoProtos.UserInfo> data) {
        super(usefocus_list_item, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, UserInfoProtos.UserInfo item) {
        AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo;
        ImageView icon_iv;
        TextView acc_nick_tv;
        icon_iv = helper.getView(R.id.icon_image_view);
        acc_nick_tv = helper.getView(R.id.label_text_view);
        FocusButton doFocusBtn = helper.getView(R.id.focus_user_list_fbt);
        // The divider is shown only on the row at adapter position 0. Every other row hides it,
        // which resets recycled rows.
        helper.getView(R.id.view_split_line_12).setVisibility((helper.getAdapterPosition() == 0)?View.VISIBLE:View.GONE);

        UserInfoProtos.UserInfo ResentBeanDatum = item;
        String urlStr = ResentBeanDatum.avatar;
        // The visitor icon is used only for a guest with an empty avatar. Any other user goes
        // through the loader.
        if (!TextUtils.isEmpty(urlStr) || !"GUEST".equals(ResentBeanDatum.regType)) {
            ImageOptions options = ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon);
            ImageLoader.loadWithOptions(context, urlStr, icon_iv, options);
        }else {
            icon_iv.setImageResource(R.drawable.list_visitor_default_icon);
        }

        //user name
        String userName = item.nickName;
        // A null or empty nickname falls back to the account name.
        if (TextUtils.isEmpty(userName)) {
            userName = item.account;
        }
        acc_nick_tv.setText(userName);
        // The button shows the follow state taken from this item on every bind, so recycled rows
        // never keep a previous user's state.
        doFocusBtn.bindState(FollowState.fromUserInfo(item));
        aiHeadlineInfo = item.aiHeadlineInfo;

        doFocusBtn.setOnClickListener(new UserFocusClickListener(this, (FragmentActivity) context, aiHeadlineInfo, item, doFocusBtn));
    }

}
