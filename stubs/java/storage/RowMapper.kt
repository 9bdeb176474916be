// Stand-in for datatransport's SQLiteEventStore.Function.
package storage

interface RowMapper<T, R> {
    fun apply(input: T): R
}
