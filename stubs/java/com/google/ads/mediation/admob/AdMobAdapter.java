// Stand-in for the AdMob mediation adapter class, named only as the key of a request's extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
