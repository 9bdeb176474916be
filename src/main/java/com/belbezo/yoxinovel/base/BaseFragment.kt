/*
 * Base fragment that inflates its layout from the constructor id, keeps the title bar in step with
 * multi-window and configuration changes, and gives subclasses hooks for setup and menus. On view
 * creation the title bar is updated first, then initViews runs, then onReady, so onReady sees
 * views already set up. The lifecycle overrides are final, so subclasses take part only through
 * the open hooks. Toolbar menus are filled by onPrepareMenu and tinted before clicks are routed to
 * onMenuItemSelected.
 */
package com.belbezo.yoxinovel.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import alert.Alerts
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.widget.TitleBar
import constant.Theme
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The coroutine scope lives from onCreateView to the next onCreateView or onDestroy; using it
 * before onCreateView fails because job is not yet set.
 */
abstract class BaseFragment(layoutId: Int) : Fragment(layoutId), CoroutineScope {

    private lateinit var job: Job
    final override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * 在onViewCreated后调用
     */
    open fun onReady() {}
    abstract fun initViews(view: View)
    fun updateTitleBar() {
        // Does nothing when the host is not a BaseActivity; a null view or a layout without
        // title_bar also makes the call a no-op.
        val baseActivity = activity as? BaseActivity<*> ?: return
        (view?.findViewById<TitleBar>(R.id.title_bar))?.onMultiWindowModeChanged(baseActivity.isInMultiWindow(), baseActivity.fullScreen)
    }

    fun setupToolbar(toolbar: Toolbar) {
        val menu: Menu = toolbar.menu
        onPrepareMenu(menu)
        // Tinting runs after onPrepareMenu so items that hook adds are tinted too.
        Alerts.tintMenu(menu, requireContext(), Theme.Auto)
        toolbar.setOnMenuItemClickListener { item ->
            onMenuItemSelected(item)
            // Returning true marks every click as handled, whatever the hook does.
            true
        }

    }

    open fun onMenuItemSelected(item: MenuItem) {}
    /**
     * 加载菜单数据的地方
     */
    open fun onPrepareMenu(menu: Menu) {}

    final override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        updateTitleBar()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTitleBar()
        initViews(view)
        onReady()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTitleBar()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new Job is made each time the view is created; the one of the previous view is cancelled.
        if (::job.isInitialized) job.cancel()
        job = Job()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onDestroy() {
        super.onDestroy()
        if (::job.isInitialized) job.cancel()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
