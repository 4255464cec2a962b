package com.community.application

import android.content.pm.ProviderInfo
import com.google.firebase.provider.FirebaseInitProvider

/**
 * The application as the tests start it (Robolectric takes Test + the manifest's application class
 * when there is one). The system creates the manifest's content providers before the application's
 * onCreate; Robolectric creates none, so this does it for the one that the start relies on:
 * Firebase's init provider, which starts Firebase.
 */
class TestCommunityApplication : CommunityApplication() {
    override fun onCreate() {
        FirebaseInitProvider().attachInfo(this, ProviderInfo().apply { authority = "$packageName.firebaseinitprovider" })
        super.onCreate()
    }
}
