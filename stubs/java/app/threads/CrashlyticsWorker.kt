// Stand-in for Crashlytics' task worker over an executor.
package app.threads

import java.util.concurrent.ExecutorService

class CrashlyticsWorker(val executor: ExecutorService)
