// Stand-in for Crashlytics' task worker over an executor.
package com.google.android.gms.internal.consent_sdk

import java.util.concurrent.ExecutorService

class g0(val executor: ExecutorService)
