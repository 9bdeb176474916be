/*
 * Gives the app database a top-level name, read from App.db on every access.
 */
package database

import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.db.AppDatabase

val appDb: AppDatabase get() = App.db
