/*
 * Shows at most eight hot words. For example, a list of 12 shows only items 0 to 7.
 */
package com.belbezo.yoxinovel.ui.search

class HotListObserver(private val activity: SearchActivity) : (List<String>) -> Unit {

    override fun invoke(list: List<String>) {
        if (list.size > 8) {
            activity.mHotAdapter.setList(list.subList(0, 8))
        } else {
            activity.mHotAdapter.setList(list)
        }
    }
}
