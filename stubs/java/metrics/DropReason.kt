// Stand-in for datatransport's LogEventDropped.Reason (the one value the code names).
package metrics

enum class DropReason {
    INVALID_PAYLOD
}
