package com.brilatia.aegon.main.activity;

import com.brilatia.aegon.pages.DownloadManagementFragment;
import com.community.common.login.LoginManager;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Index 0 gives a download management fragment opened at tab position 2. Index 1 gives a new MutableLiveData.
 * Any other index gives the loggedUserInfo file in the app's files directory.
 */
public final class DefaultValueFactory implements Function0 {

    public final int index;

    public DefaultValueFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                int tabPosition = 2;
                return DownloadManagementFragment.newInstance(tabPosition);
            case 1:
                return new androidx.lifecycle.MutableLiveData<>();
            default:
                File filesDir = LoginManager.getApplication().getFilesDir();
                // Only builds the path; nothing is created on disk here.
                return new File(filesDir, "loggedUserInfo");
        }
    }
}
