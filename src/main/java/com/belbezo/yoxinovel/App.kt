/*
 * onCreate sets the companion's instance and db before any activity starts. Reading either one
 * earlier throws UninitializedPropertyAccessException.
 */
package com.belbezo.yoxinovel

import android.app.Application
import com.belbezo.yoxinovel.data.db.AppDatabase
import com.belbezo.yoxinovel.help.ActivityTracker

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        db = AppDatabase(this)
        registerActivityLifecycleCallbacks(ActivityTracker)
    }

    companion object {
        lateinit var instance: App
        lateinit var db: AppDatabase
    }
}
