/*
 * Turns a tap on a list row into the screen's result. For a "normal" row with user data, the
 * nickname goes back to the caller in an Intent extra and AtUserActivity finishes; any other row
 * is ignored.
 */
package com.brilatia.aegon.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilatia.proto.nano.UserInfoProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class AtUserItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final AtUserActivity activity;

    public AtUserItemClickListener(AtUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Activity activity = this.activity;

        AtUserActivity.UserItem item = (AtUserActivity.UserItem) adapter.getItem(position);
        // A null item or a null type simply skips the row, because the constant comes first in
        // equals.
        if (item != null && "normal".equals(item.type)) {
            UserInfoProtos.UserInfo userInfo = item.userInfo;
            if (userInfo != null) {
                String nickName = userInfo.nickName;

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("login_user_nickname", nickName);
                intent.putExtras(bundle);
                // Callers read login_user_nickname only when resultCode is 564; a null nickname is
                // still delivered.
                activity.setResult(564, intent);
                activity.finish();

            }
        }
    }
}
