/*
 * Handles taps and long presses on bookmark rows and takes the bookmark from the fragment's
 * LiveData by position. A tap sends its chapter and page index back to the calling activity and
 * finishes it, and a long press opens the edit dialog.
 */
package com.belbezo.yoxinovel.ui.chapter

import adapter.ItemLongPressListener
import adapter.ItemTapListener
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.belbezo.yoxinovel.R
import com.chad.library.adapter.base.BaseQuickAdapter
import alert.Alerts

class BookmarkItemListener(private val fragment: BookmarkFragment) :
    ItemTapListener, ItemLongPressListener {

    override fun onLongPress(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null LiveData value throws here, and the list must line up with adapter positions.
        val bookmark = fragment.bookmarksLiveData.value!![position]
        val book = ViewModelProvider(fragment.requireActivity()).get(
            ChapterListViewModel::class.java
        ).book
        // If the activity's view model holds no book, no dialog is shown.
        book?.let {
            Alerts.resourceAlert(fragment.requireContext(), R.string.bookmark_edit, null, BookmarkAlertBuilder(it, bookmark, fragment, adapter)).show().apply {
                Alerts.tintButtons(this)
                // Keeps the keyboard up so the bookmark text can be typed right away.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

    }

    override fun onTap(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()

        val bookmark = fragment.bookmarksLiveData.value!![position]

        intent.putExtra("index", bookmark.chapterIndex)
        intent.putExtra("pageIndex", bookmark.pageIndex)
        fragment.activity?.setResult(Activity.RESULT_OK, intent)

        fragment.activity?.finish()


    }
}
