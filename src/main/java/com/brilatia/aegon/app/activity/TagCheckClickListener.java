/*
 * Handles a tap on a tag checkbox in the add-tag screen and keeps the activity's tag lists and
 * flow layouts in step. The TagDetailInfo is read from the checkbox tag, and its isUserUse is set
 * from the new checked state. Unchecking removes the tag from selectedTags and repairs the related
 * list. Checking goes through addOrUpdateTag. Either way the handler marks tagsChanged, shows the
 * save button and redraws the tapped layout from list.
 */
package com.brilatia.aegon.app.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brilatia.aegon.app.model.AppTag;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tracking.ClickTracker;

public final class TagCheckClickListener implements View.OnClickListener {
    public final AddTagAgoActivity.TagItemBinder owner;
    public final TagFlowLayout flowLayout;
    public final int position;
    public final List list;

    public TagCheckClickListener(AddTagAgoActivity.TagItemBinder tagItemBinder, TagFlowLayout tagFlowLayout, int i, List list) {
        owner = tagItemBinder;
        flowLayout = tagFlowLayout;
        position = i;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        AddTagAgoActivity.TagItemBinder tagItemBinder = this.owner;
        ClickTracker.Companion.instance.beforeClick(view);
        AppCompatCheckBox checkbox = (AppCompatCheckBox) view;
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = (TagDetailInfoProtos.TagDetailInfo) checkbox.getTag();
        // A CheckBox toggles before its click listener fires, so isChecked already gives the new
        // state.
        tagDetailInfo.isUserUse = checkbox.isChecked();
        boolean checked = checkbox.isChecked();
        TagFlowLayout tagFlowLayout = this.flowLayout;
        AddTagAgoActivity act = tagItemBinder.activity;
        if (!checked) {
            ArrayList<AppTag> selectedTags = act.selectedTags;
            // Entries match by name through TextUtils.equals, and the loop goes on after a
            // removal, so every selected entry with that name is removed. Each match repeats the
            // list update and count hint below.
            if (selectedTags != null && !selectedTags.isEmpty()) {
                Iterator<AppTag> iterator = act.selectedTags.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().name, tagDetailInfo.name)) {
                        iterator.remove();
                        // If the tapped layout is often_app_ago_tag_fl, the appTags entry is
                        // replaced and appTagFlowLayout is rebuilt; otherwise commonTags and
                        // oftenTagFlowLayout are.
                        if (tagFlowLayout.getId() == R.id.often_app_ago_tag_fl) {
                            int v2 = AddTagAgoActivity.indexOfTag(tagDetailInfo, act.appTags);
                            // A result of -1 means the tag is not in that list, and the list and
                            // layout are left alone.
                            if (v2 != -1) {
                                act.appTags.set(v2, tagDetailInfo);
                                act.setupTagFlowLayout(act.appTags, act.appTagFlowLayout);
                            }
                        } else {
                            int v2 = AddTagAgoActivity.indexOfTag(tagDetailInfo, act.commonTags);
                            if (v2 != -1) {
                                int size = act.allAppTags.size();
                                // Positions at or beyond the size of allAppTags also drop the tag
                                // from appTags. For example, with 5 entries in allAppTags,
                                // positions 5 and up take this path and 0 to 4 do not.
                                if (position >= size) {
                                    act.appTags.remove(tagDetailInfo);
                                    act.setupTagFlowLayout(act.appTags, act.appTagFlowLayout);
                                }
                                act.commonTags.set(v2, tagDetailInfo);
                                act.setupTagFlowLayout(act.commonTags, act.oftenTagFlowLayout);
                            }
                        }
                        act.updateTagCountHint();
                    }
                }
            }
        } else {
            // The three-tag limit is enforced before this point by TagTouchListener, which
            // consumes the press so no click arrives.
            act.addOrUpdateTag(tagDetailInfo, tagFlowLayout, false);
        }
        act.tagsChanged = true;
        // Any change shows the save button.
        act.saveButton.setVisibility(View.VISIBLE);
        // The tapped layout is redrawn last, after any rebuilds above, from the list this listener
        // was created with.
        act.setupTagFlowLayout(this.list, tagFlowLayout);
        ClickTracker.Companion.instance.afterClick(view);
    }
}
