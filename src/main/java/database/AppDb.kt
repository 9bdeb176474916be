package database

import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.db.AppDatabase

/** The app database (the same as App.db). */
val appDb: AppDatabase
    get() = App.db
