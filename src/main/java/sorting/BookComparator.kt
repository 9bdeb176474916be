/*
 * Picks one key per mode. Mode 5 and the others swap the operands so larger times sort first, for
 * example 20 before 10.
 */
package sorting

import com.belbezo.yoxinovel.data.db.entity.Book

/** Shelf orders: 4 = manual order ascending, 5 = last read first, 6 (any other) = last updated first. */
class BookComparator(private val mode: Int) : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int = when (mode) {
        4 -> a.order.compareTo(b.order)
        5 -> b.durChapterTime.compareTo(a.durChapterTime)
        else -> b.finalDate.compareTo(a.finalDate)
    }
}
