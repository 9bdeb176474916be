package com.belbezo.yoxinovel.ui.chapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.belbezo.yoxinovel.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.common.collect.y0_2

class BookmarkItemListener(private val fragment: BookmarkFragment) :
    m0.e_2, m0.f_2 {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Indexes the current bookmark list by adapter position; the !! throws if no list has been
        // loaded yet.
        val bookmark = fragment.bookmarksLiveData.value!![position]
        // The book comes from the activity-scoped view model, so all pages of this activity share
        // it.
        val book = ViewModelProvider(fragment.requireActivity()).get(
            ChapterListViewModel::class.java
        ).book
        book?.let {
            y0_2.d(fragment.requireContext(), R.string.bookmark_edit, null, BookmarkAlertBuilder(it, bookmark, fragment, adapter)).d().apply {
                y0_2.f(this)
                // Keeps the keyboard open so the bookmark text can be edited at once.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

    }

    override fun b(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()

        val bookmark = fragment.bookmarksLiveData.value!![position]

        // Returns both chapter and page to the caller through the result intent, then closes.
        intent.putExtra("index", bookmark.chapterIndex)
        intent.putExtra("pageIndex", bookmark.pageIndex)
        fragment.activity?.setResult(Activity.RESULT_OK, intent)

        fragment.activity?.finish()


    }
}
