// Stand-in for the AdMob SDK's LoadAdError: the error the ad stand-ins report (no fill, nothing is fetched).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
