// Stand-in for the Facebook SDK's conversions-API retry state.
package com.facebook.appevents.cloudbridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ConversionsRetryState {
    public static final Set<Integer> acceptedCodes = new HashSet<>(Arrays.asList(200, 202));
    public static final Set<Integer> retryCodes = new HashSet<>(Arrays.asList(503, 504, 429));
    public static int retryCount;
    private static final List<Object> events = new ArrayList<>();

    public static List<Object> retryEvents() {
        return events;
    }
}
