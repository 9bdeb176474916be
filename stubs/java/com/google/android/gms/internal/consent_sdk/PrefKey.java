// Stand-in for a consent SDK internal pair: a preferences file name and a key.
package com.google.android.gms.internal.consent_sdk;

public final class PrefKey {
    public String fileName;
    public String prefName;
}
