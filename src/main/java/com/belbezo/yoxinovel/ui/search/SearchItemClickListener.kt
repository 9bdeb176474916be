/*
 * Handles taps on history or hot-word items. It shows the results list, puts the tapped text in
 * the search field and starts a search. Kind 0 reads the history list, and any other kind reads
 * the hot words.
 */
package com.belbezo.yoxinovel.ui.search

import adapter.ItemChildTapListener
import adapter.ItemTapListener
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class SearchItemClickListener(
    private val activity: SearchActivity,
    private val kind: Int
) : ItemTapListener, ItemChildTapListener {

    override fun onTap(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                activity.binding.rvSearch.setVisibility(View.VISIBLE)
                // The position indexes the view model's history list, so that list must be in the
                // same order as the adapter.
                activity.tvSearch.setText(activity.viewModel.history.value?.get(position)?.bKey)
                activity.performSearch()
            }
            else -> {
                activity.binding.rvSearch.setVisibility(View.VISIBLE)
                activity.tvSearch.setText(activity.mHotAdapter.data[position])
                activity.performSearch()
            }
        }
    }


}
