package com.synetix.components.downloader.db

import android.app.Application
import androidx.room.o_2
import androidx.room.p_2

abstract class DownloadDatabase : p_2() {

    abstract fun downloadTaskDao(): DownloadTaskDaoImpl

    companion object InstanceHolder {
        private var instance: DownloadDatabase? = null
        /**
         * This must be assigned before the first getInstance call, or building the database below
         * throws UninitializedPropertyAccessException.
         */
        lateinit var application: Application

        /**
         * Double-checked locking on the class object, so at most one instance is built even when
         * several threads call this at once.
         */
        fun getInstance(): DownloadDatabase {
            if (instance == null) {
                synchronized(DownloadDatabase::class.java) {
                    if (instance == null) {
                        application = application
                        if (instance == null) {
                            val builder = o_2.b(application, DownloadDatabase::class.java, "downloader_library.db")
                            builder.l = false
                            builder.m = true
                            instance = builder.b() as DownloadDatabase
                        }
                    }
                }
            }
            return instance!!
        }
    }

}
