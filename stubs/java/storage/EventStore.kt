// Stand-in for datatransport's SQLite event store: an in-memory database with an empty events table.
package storage

import android.database.sqlite.SQLiteDatabase
import metrics.DroppedEvent

class EventStore {
    private val db: SQLiteDatabase by lazy {
        SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY)") }
    }
    val dropped = ArrayList<DroppedEvent>()

    fun getDatabase(): SQLiteDatabase = db

    fun record(event: DroppedEvent) {
        dropped.add(event)
    }

    companion object {
        @JvmStatic
        fun toIdList(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}
