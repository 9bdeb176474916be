package storage

import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.db.AppDatabase

/** The app database (the same as App.db). */
fun getAppDatabase(): AppDatabase = App.db
