/*
 * List adapter that binds each app record to a row with an icon, a title and a follow button. The
 * button is wired to a FollowButtonClickListener that gets this adapter, the host activity, the
 * record and its headline info. The context field is read during binding and has to be set before
 * rows are bound. adapterCallback starts as an empty CompositeDisposable for each adapter.
 */
package com.brilatia.aegon.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.follow.FollowButtonClickListener;
import app.image.ImageLoader;
import com.brilatia.aegon.app.model.FollowState;
import com.brilatia.aegon.widgets.button.FocusButton;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import io.reactivex.disposables.CompositeDisposable;

public class AppFocusListAdapter extends BaseQuickAdapter<AppDetailInfoProtos.AppDetailInfo, BaseViewHolder> {
    /**
     * Never assigned in this class. It must be set from outside before binding, because convert
     * casts it to FragmentActivity, and any other Context type throws ClassCastException.
     */
    public Context context;
    public CompositeDisposable adapterCallback = new CompositeDisposable();

    public AppFocusListAdapter() {
        super(0);
        // This constructor is not meant to be used; it always fails.
        throw null;
    }

    public AppFocusListAdapter(int layoutId, List<AppDetailInfoProtos.AppDetailInfo> appDetailInfoList) {
        super(layoutId, appDetailInfoList);
    }


    @Override
    public final void convert(BaseViewHolder viewHolder, AppDetailInfoProtos.AppDetailInfo appInfo) {
        // A null record leaves the recycled row's views as they were.
        if (appInfo != null) {
            ImageView iconImageView = viewHolder.getView(R.id.icon_image_view);
            TextView titleTextView = viewHolder.getView(R.id.label_text_view);
            FocusButton focusButton = viewHolder.getView(R.id.focus_app_list_fbt);
            View splitLine12 = viewHolder.getView(R.id.view_split_line_12);
            // Only adapter position 0 shows the split line. Every other row hides it, which also
            // resets rows that are recycled.
            if (viewHolder.getAdapterPosition() == 0) {
                splitLine12.setVisibility(View.VISIBLE);
            } else {
                splitLine12.setVisibility(View.GONE);
            }
            String iconUrl = appInfo.icon.original.url;
            RequestOptions requestOptions = ImageLoader.sizedRequestOptions(R.drawable.default_app_icon);
            ImageLoader.loadWithOptions(context, iconUrl, iconImageView, requestOptions);
            titleTextView.setText(appInfo.title);
            // Follow state is set from isFollow on each bind, so a recycled button never keeps its
            // previous state.
            FollowState followState = appInfo.isFollow ? FollowState.FollowOn : FollowState.FollowOff;
            focusButton.setFollowState(followState);
            AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo = appInfo.aiHeadlineInfo;
            FragmentActivity activity = (FragmentActivity) context;
            focusButton.setOnClickListener(new FollowButtonClickListener(this, activity, aiHeadlineInfo, appInfo, focusButton));
        }
    }
}
