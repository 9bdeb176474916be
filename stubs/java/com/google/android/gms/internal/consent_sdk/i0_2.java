// Stand-in for the datatransport log-tag helper.
package com.google.android.gms.internal.consent_sdk;

public final class i0_2 {
    public static String l(String tag) {
        return "TRuntime." + tag;
    }
}
