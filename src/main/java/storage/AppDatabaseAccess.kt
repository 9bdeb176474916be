/*
 * Top-level access to the database that the App object holds.
 */
package storage

import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.db.AppDatabase

fun getAppDatabase(): AppDatabase = App.db
