// Stand-in for datatransport's dropped-event record (count, log source, reason) under an R8 name.
package com.applovin.impl;

import metrics.DropReason;

public final class xv {
    public final long count;
    public final String source;
    public final DropReason reason;

    public xv(long count, String source, DropReason reason) {
        this.count = count;
        this.source = source;
        this.reason = reason;
    }
}
