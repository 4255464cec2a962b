package com.community.card.PointsSignInCard

import android.content.Context
import app.shell.ShellSettings
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.community.common.login.LoginManager
import com.community.main.me.MeDetailRepository
import com.tencent.trpcprotocol.projecta.common.sign_info.nano.SignInfo

class SignInCardData {
    lateinit var data: AppCardData

    val signInInfoList = ArrayList<SignInfo>()

    val pointsManager = MeDetailRepository()

    var isSignedIn = false

    fun getLastSignedIndex(): Int {
        // Counts only the leading run of signed entries. For statuses true, true, false, true the
        // result is 1. For an empty list or an unsigned first entry it is -1.
        var lastSignedIndex = -1
        for ((index, item) in signInInfoList.withIndex()) {
            if (item.status) {
                lastSignedIndex = index
            } else {
                break
            }
        }
        return lastSignedIndex
    }

    /**
     * Stores that this user has signed in once, under the per-user key that marks a new user, so
     * the new-user notice shows only the first time.
     */
    fun recordSignIn(context: Context) {
        ShellSettings.putData(context, LoginManager.signInRecordKey(), true)
    }

}
