/*
 * Returns true when the caller is not on Android's main thread.
 */
package app.threads

import android.os.Build
import android.os.Looper
import functions.ZeroArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MainThreadCheck(receiver: Any?) : FunctionReferenceImpl(0, receiver, ThreadChecks::class.java, "isNotMainThread", "isNotMainThread()Z", 0), ZeroArgFunction<Boolean> {
    override fun invoke(): Boolean {
        // Looper.isCurrentThread exists from API 23; older versions compare loopers instead, and
        // myLooper is null on threads without a looper, which also counts as not main.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            !Looper.getMainLooper().isCurrentThread
        } else {
            Looper.getMainLooper() != Looper.myLooper()
        }
    }
}
