/*
 * Returns a view model's application, typed as App, as a no-argument function.
 */
package com.belbezo.yoxinovel.base

import com.belbezo.yoxinovel.App

class ViewModelAppProvider(private val model: BaseViewModel) : () -> App {
    override fun invoke(): App = model.getApplication()

}
