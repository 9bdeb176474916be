// Stand-in for the Analytics view of the install referrer service.
package com.google.android.gms.internal.measurement

import android.os.IInterface

interface AnalyticsReferrerService : IInterface
