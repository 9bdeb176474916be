/*
 * Hosts a minimal BaseActivity whose binding is built in code, to check the base class's setup
 * order. The root must become the content view before setupView runs, and observeEvents must
 * follow it. The binding's TitleBar toolbar must act as the support action bar.
 */
package com.belbezo.yoxinovel.base

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.widget.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A binding made by hand, so no layout XML is needed. The root is the LinearLayout holding the
 * bar.
 */
class HostBinding(private val root: LinearLayout, val titleBar: TitleBar) : ViewBinding {
    override fun getRoot(): View = root
}

class HostActivity : BaseActivity<HostBinding>() {
    /**
     * Records each hook call in order.
     */
    val calls = ArrayList<String>()

    override fun inflateBinding() = LinearLayout(this).let { root ->
        val bar = TitleBar(this).apply { id = R.id.title_bar }
        root.addView(bar)
        HostBinding(root, bar)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Records whether the root already had a parent when setupView ran.
        calls += "setupView:" + (binding.root.parent != null)
    }

    override fun observeEvents() {
        calls += "observeEvents"
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    @Test
    fun contentIsTheBindingRootAndTheTitleBarIsTheActionBar() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The binding root is the first child of the content frame.
        assertSame(activity.binding.root, activity.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })
        assertEquals(listOf("setupView:true", "observeEvents"), activity.calls)
        // Setting the action bar title reaches the TitleBar's toolbar, which shows that toolbar
        // was installed as the action bar.
        activity.supportActionBar!!.title = "Shelf"
        assertEquals("Shelf", activity.binding.titleBar.toolbar.title)
    }
}
