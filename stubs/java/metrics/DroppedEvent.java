// Stand-in for datatransport's dropped-event record (count, log source, reason).
package metrics;

public final class DroppedEvent {
    public final long count;
    public final String source;
    public final DropReason reason;

    public DroppedEvent(long count, String source, DropReason reason) {
        this.count = count;
        this.source = source;
        this.reason = reason;
    }
}
