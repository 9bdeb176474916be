/*
 * Activity base that learns its view model class from the type arguments a subclass gives it, so
 * subclasses only name the type.
 */
package com.belbezo.yoxinovel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import constant.Theme
import java.lang.reflect.ParameterizedType

abstract class VMBaseActivity<VB : ViewBinding, VM : ViewModel>(theme: Theme = Theme.Auto, toolBarTheme: Theme = Theme.Auto) :
    BaseActivity<VB>(true, theme, toolBarTheme) {

    /** The activity-scoped model of the VM type the subclass names. */
    @Suppress("UNCHECKED_CAST")
    open val viewModel: VM
        get() {
            var type = javaClass.genericSuperclass
            // Walks up the superclasses until it reaches the parameterization of VMBaseActivity,
            // whose argument at index 1 is VM.
            while (!(type is ParameterizedType && type.rawType == VMBaseActivity::class.java)) {
                type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
            }
            return ViewModelProvider(this)[type.actualTypeArguments[1] as Class<VM>]
        }
}
