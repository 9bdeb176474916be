// Stand-in for the Facebook SDK's global context (no network, nothing initialised).
package sdk

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object SdkContext {
    @JvmField
    var appContext: Context? = null

    @JvmField
    var id: String? = null

    private val pool: Executor by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    val instance: SdkContext get() = this

    /**
     * A null appContext gives a NullPointerException here, where FacebookSdk throws
     * FacebookSdkNotInitializedException.
     */
    @JvmStatic
    fun context(): Context = appContext!!

    @JvmStatic
    fun applicationId(): String? = id

    @JvmStatic
    fun appId(): String? = id

    @JvmStatic
    fun getAppId(): String? = id

    @JvmStatic
    fun executor(): Executor = pool

    @JvmStatic
    fun getExecutor(): Executor = pool
}
