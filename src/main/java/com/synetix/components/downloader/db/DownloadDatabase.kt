/*
 * Declares the Room database for download tasks and keeps a single process-wide instance of it.
 * application must be set before the first getInstance call, which builds the
 * downloader_library.db database lazily under a class lock.
 */
package com.synetix.components.downloader.db

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class DownloadDatabase : RoomDatabase() {

    abstract fun downloadTaskDao(): DownloadTaskDaoImpl

    companion object InstanceHolder {
        @Volatile
        private var instance: DownloadDatabase? = null
        lateinit var application: Application

        fun getInstance(): DownloadDatabase {
            if (instance == null) {
                synchronized(DownloadDatabase::class.java) {
                    if (instance == null) {
                        application = application
                        if (instance == null) {
                            val builder = Room.databaseBuilder(application, DownloadDatabase::class.java, "downloader_library.db")
                            // A schema version without a matching migration drops and recreates
                            // the tables, so stored download tasks are lost.
                            builder.fallbackToDestructiveMigration()
                            instance = builder.build() as DownloadDatabase
                        }
                    }
                }
            }
            return instance!!
        }
    }

}
