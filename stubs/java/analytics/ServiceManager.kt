// Stand-in for the Analytics service manager.
package analytics

class ServiceManager(@JvmField val config: AnalyticsConfig, @JvmField val remoteService: RemoteService) {
    fun checkOnWorkerThread() {}

    fun checkInitialized() {}

    fun getConfig(): AnalyticsConfig = config

    fun getRemoteService(): RemoteService = remoteService
}
