// Stand-in for the Facebook SDK's conversions-API retry state.
package com.facebook.appevents.cloudbridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class q_2 {
    public static final Set<Integer> a = new HashSet<>(Arrays.asList(200, 202));
    public static final Set<Integer> b = new HashSet<>(Arrays.asList(503, 504, 429));
    public static int e;
    private static final List<Object> events = new ArrayList<>();

    public static List<Object> b() {
        return events;
    }
}
