/*
 * Gives each dialog a coroutine scope tied to the fragment's life and a single setup hook.
 * Coroutines started through execute or launch run in that scope until onDestroy cancels it. The
 * framework's two-argument onViewCreated is sealed, so subclasses set up their views in the
 * one-argument form.
 */
package com.belbezo.yoxinovel.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.belbezo.yoxinovel.help.coroutine.Coroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A dialog fragment with its own main-thread coroutine scope (cancelled in onDestroy). The
 * subclass builds its view in onCreateView and sets it up in onViewCreated(view).
 */
abstract class BaseDialogFragment : DialogFragment(), CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so one failing child does not
     * cancel the others.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    abstract fun onViewCreated(view: View)

    /** Lays the dialog across the bottom of the screen (the reading menus' dialogs). */
    fun fillBottom() {
        // Before the dialog exists, dialog is null and both calls do nothing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    fun <T> execute(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Coroutine<T> = Coroutine.async(scope, context, block)
}
