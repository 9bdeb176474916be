/*
 * Builds the bookshelf settings form inside an alert: it pre-checks radio buttons from the saved
 * layout and sort values and adds OK and Cancel buttons. ConfirmListener receives the binding and
 * both old values.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import alert.AlertBuilder
import alert.AndroidAlertBuilder
import androidx.core.view.get
import com.belbezo.yoxinovel.databinding.DialogBookshelfConfigBinding
import prefs.getDefaultPrefInt

class BookshelfConfigDialog(private val fragment: BookshelfFragment) : (AlertBuilder) -> kotlin.Unit {

    override fun invoke(alert: AlertBuilder) {
        val oldLayout = fragment.getDefaultPrefInt("bookshelfLayout")
        val oldSort = fragment.getDefaultPrefInt("bookshelfSort")
        DialogBookshelfConfigBinding.inflate(fragment.layoutInflater).apply binding@{
            // Saved values serve as child indices, so an out-of-range preference throws
            // IndexOutOfBoundsException.
            rgLayout.check(rgLayout[oldLayout].id)
            rgSort.check(rgSort[oldSort].id)
            (alert as AndroidAlertBuilder).apply {
                builder.setView(root)
                positiveButton(android.R.string.ok, ConfirmListener(this@binding, oldLayout, fragment, oldSort))
                cancelButton(null)
            }
        }
    }
}
