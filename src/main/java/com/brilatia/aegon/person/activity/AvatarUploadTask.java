/*
 * Uploads the chosen avatar when the Observable is subscribed. The file at avatarPath goes to the
 * user/edit_user_avatar endpoint as a multipart post, and UserInfoResponseCallback gets the
 * emitter to report the response.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.network.NetworkApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class AvatarUploadTask implements io.reactivex.ObservableOnSubscribe {
    public final UserInfoEditActivity activity;
    public final String avatarPath;

    public AvatarUploadTask(UserInfoEditActivity activity, String avatarPath) {
        this.activity = activity;
        this.avatarPath = avatarPath;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        // Each subscription builds a new one-element list from avatarPath, so subscribing again
        // uploads again.
        ArrayList<File> avatarFileList = new ArrayList<>(Collections.singletonList(new File(avatarPath)));
        NetworkApi.postMultipart(
                "user/edit_user_avatar"
                , null
                , avatarFileList
                , new UserInfoResponseCallback(emitter));
    }
}
