/*
 * Callback whose error and success methods each only refresh MyFragment's header holder, so the
 * header updates however the user info request ends.
 */
package com.brilatia.aegon.main.mainfragment;

import com.brilatia.proto.nano.UserInfoProtos;

import app.error.ServiceException;

public final class UserInfoCallback extends androidx.datastore.preferences.protobuf.n_2 {
    public final MyFragment fragment;

    public UserInfoCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(ServiceException e) {
        fragment.headerHolder.update();
    }

    @Override
    public final void c(Object t) {
        UserInfoProtos.UserInfo userInfo = (UserInfoProtos.UserInfo) t;
        fragment.headerHolder.update();
    }
}
