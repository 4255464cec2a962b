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
        // Crashlytics hands an uncaught error on to the handler it found at its start, which a
        // device always has and a test JVM has not; each test's application starts from this one
        // (not from the last test's Crashlytics handler), which prints the error as the JVM does.
        Thread.setDefaultUncaughtExceptionHandler(jvmDefault)
        FirebaseInitProvider().attachInfo(this, ProviderInfo().apply { authority = "$packageName.firebaseinitprovider" })
        super.onCreate()
    }

    private companion object {
        val jvmDefault = Thread.UncaughtExceptionHandler { thread, error ->
            System.err.print("Exception in thread \"${thread.name}\" ")
            error.printStackTrace()
        }
    }
}
