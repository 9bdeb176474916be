// Stand-in for the Facebook SDK's report ordering: newest first.
package metrics

import model.ErrorReport

class TimestampComparator(val kind: Int) : Comparator<ErrorReport> {
    override fun compare(a: ErrorReport, b: ErrorReport): Int = (b.timestamp ?: 0L).compareTo(a.timestamp ?: 0L)
}
