// Stand-in for the Analytics measurement service client: keeps the tasks it is asked to run.
package analytics

class RemoteService {
    @JvmField var remote = false
    @JvmField val utils = AnalyticsUtils()
    @JvmField val tasks = ArrayList<Runnable>()

    fun checkOnWorkerThread() {}

    fun checkInitialized() {}

    fun isRemote(): Boolean = remote

    fun getUtils(): AnalyticsUtils = utils

    fun createRequest(upload: Boolean): Any = upload

    fun runOnService(task: Runnable) {
        tasks.add(task)
    }
}
