/*
 * Resolves the view model from the subclass's type argument. It forwards each BaseFragment hook to
 * two empty overridable methods, always calling the first named one before the second.
 */
package com.belbezo.yoxinovel.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import viewbinding.viewBinding as bindingOf

/**
 * A BaseFragment with a view model. The hook names the pages use are routed to BaseFragment's:
 * onViewCreated(view) / initView(view) to initViews, onCreateOptionsMenu(menu) / inflateMenu(menu)
 * to onPrepareMenu, onCompatOptionsItemSelected / onMenuItemClick to onMenuItemSelected.
 * observeEvents runs once in onCreate.
 */
abstract class VMBaseFragment<VM : ViewModel>(layoutId: Int) : BaseFragment(layoutId) {

    /** The fragment-scoped model of the VM type the subclass names. */
    @Suppress("UNCHECKED_CAST")
    open val viewModel: VM
        get() {
            // Walks up the superclasses until it reaches VMBaseFragment<...>. For example, with B
            // : A and A : VMBaseFragment<M>, B's superclass A is a plain class, A's superclass is
            // VMBaseFragment<M>, so M is taken.
            var type = javaClass.genericSuperclass
            while (!(type is ParameterizedType && type.rawType == VMBaseFragment::class.java)) {
                type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
            }
            // The type argument must be a concrete class, since a type variable fails the cast.
            // The provider returns the same fragment-scoped instance on every read, though the
            // reflective walk repeats each time.
            return ViewModelProvider(this)[type.actualTypeArguments[0] as Class<VM>]
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvents()
    }

    open fun observeEvents() {}

    override fun initViews(view: View) {
        onViewCreated(view)
        initView(view)
    }

    open fun onViewCreated(view: View) {}

    open fun initView(view: View) {}

    override fun onPrepareMenu(menu: Menu) {
        onCreateOptionsMenu(menu)
        inflateMenu(menu)
    }

    open fun onCreateOptionsMenu(menu: Menu) {}

    open fun inflateMenu(menu: Menu) {}

    override fun onMenuItemSelected(item: MenuItem) {
        onCompatOptionsItemSelected(item)
        onMenuItemClick(item)
    }

    open fun onCompatOptionsItemSelected(item: MenuItem) {}

    open fun onMenuItemClick(item: MenuItem) {}

    /**
     * The import alias keeps this call from resolving to this member itself, which would recurse.
     */
    fun <VB : ViewBinding> viewBinding(bind: (View) -> VB) = bindingOf(bind)
}
