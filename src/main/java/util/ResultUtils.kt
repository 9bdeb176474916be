/*
 * Stateless helpers. sanitizeName strips backslash, slash, colon, *, ?, quote, <, >, | and all
 * whitespace, so "a b/c?.txt" becomes "abc.txt".
 */
package util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * View-model lookup, dispatcher switching and file-name cleaning.
 */
object ResultUtils {

    /**
     * Gives the model already in the owner's store, or else a new one from the default factory.
     */
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, cls: Class<T>): T = ViewModelProvider(owner)[cls]

    /**
     * Suspends until block finishes on dispatcher and returns its value.
     */
    suspend fun <T> runOnDispatcher(block: suspend CoroutineScope.() -> T, dispatcher: CoroutineDispatcher): T =
        withContext(dispatcher, block)

    /** Drops the characters a file name may not hold. */
    fun sanitizeName(name: String): String = name.replace("[\\\\/:*?\"<>|\\s]".toRegex(), "")
}

/** The fragment-scoped model of type [T]. */
inline fun <reified T : ViewModel> Fragment.getViewModel(): T = ViewModelProvider(this)[T::class.java]
