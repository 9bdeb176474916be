/*
 * Applies the shelf layout and sort chosen in the config dialog when it is confirmed, saving only
 * the choices that changed.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import android.content.DialogInterface
import android.widget.RadioGroup
import com.belbezo.yoxinovel.databinding.DialogBookshelfConfigBinding
import helper.AppHelpers

/**
 * OK of the layout/sort dialog: stores the checked positions; a new layout rebuilds the screen, a
 * new sort re-sorts the shelf.
 */
class ConfirmListener(
    private val binding: DialogBookshelfConfigBinding,
    private val oldLayout: Int,
    private val fragment: BookshelfFragment,
    private val oldSort: Int
) : (DialogInterface) -> Unit {

    /**
     * Position of the checked button among the group's children, so the third button gives 2. With
     * none checked, the id is -1, findViewById finds nothing, and the result is -1.
     */
    private fun RadioGroup.checkedIndex() = indexOfChild(findViewById(checkedRadioButtonId))

    override fun invoke(dialog: DialogInterface) {
        val layout = binding.rgLayout.checkedIndex()
        val sort = binding.rgSort.checkedIndex()
        if (sort != oldSort) {
            AppHelpers.putPrefInt(fragment.requireContext(), sort, "bookshelfSort")
            // Reassigning the same list makes observers run again, which re-sorts with the stored
            // preference.
            fragment.booksLiveData.value = fragment.booksLiveData.value
        }
        if (layout != oldLayout) {
            AppHelpers.putPrefInt(fragment.requireContext(), layout, "bookshelfLayout")
            // Sort is handled first, so both changes are stored before the activity is recreated.
            fragment.activity?.recreate()
        }
    }
}
