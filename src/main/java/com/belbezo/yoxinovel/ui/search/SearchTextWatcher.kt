/*
 * Switches the search screen as the text changes. Blank text shows history and hot words and hides
 * results. Other text hides history and hot words, resets paging and searches at once.
 */
package com.belbezo.yoxinovel.ui.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.belbezo.yoxinovel.databinding.ActivitySearchBinding

class SearchTextWatcher(
    private val binding: ActivitySearchBinding,
    private val activity: SearchActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Drops chars at or below a space from both ends. For example, "  " counts as blank, so no
        // search runs.
        if (s.toString().trim { it <= ' ' } == "") {
            binding.rvHistory.visibility = View.VISIBLE
            binding.llHistoryTitle.visibility = View.VISIBLE
            binding.rvHot.visibility = View.VISIBLE
            binding.tvHotTitle.visibility = View.VISIBLE
            binding.rvSearch.visibility = View.GONE
        } else {
            binding.rvHistory.visibility = View.GONE
            binding.llHistoryTitle.visibility = View.GONE
            binding.rvHot.visibility = View.GONE
            binding.tvHotTitle.visibility = View.GONE
            // Every edit restarts at page 1 and stores the trimmed keyword before search() is
            // called, so the search uses the new values.
            activity.viewModel.page = 1
            activity.viewModel.keyword = s.toString().trim()
            activity.search()
            binding.rvSearch.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable) {
    }
}
