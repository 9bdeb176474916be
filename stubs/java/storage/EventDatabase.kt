// Stand-in for datatransport's SQLiteEventStore helpers.
package storage

import android.database.Cursor

object EventDatabase {
    @JvmField
    val logger = "SQLiteEventStore"

    @JvmStatic
    fun query(cursor: Cursor, mapper: RowMapper<Any?, Any?>): Any? = try {
        mapper.apply(cursor)
    } finally {
        cursor.close()
    }
}
