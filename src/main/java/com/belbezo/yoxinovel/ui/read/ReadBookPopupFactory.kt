/*
 * Creates a fresh SelectTextPopup, passing the activity as both context and callback.
 */
package com.belbezo.yoxinovel.ui.read

class ReadBookPopupFactory(private val activity: ReadBookActivity) : () -> SelectTextPopup {

    override fun invoke(): SelectTextPopup {
        return SelectTextPopup(activity, activity)
    }

}
