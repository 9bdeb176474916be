/*
 * Supplies an activity's view binding as a no-argument function by calling its getBinding.
 */
package com.belbezo.yoxinovel.base

import androidx.viewbinding.ViewBinding

class ActivityBindingFactory(private val activity: BaseActivity<ViewBinding>) : () -> ViewBinding {

	override fun invoke(): ViewBinding = activity.getBinding()
}
