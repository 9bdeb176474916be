package com.belbezo.yoxinovel.ui.search

/**
 * Maps load-state codes to adapter updates. Null, 4 and any code not listed reach the final
 * branch.
 */
class LoadStateObserver(private val activity: SearchActivity) : (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        if (integer != null && integer == 2) {
            activity.mSearchAdapter.j = true
        } else if (integer != null && integer == 3) {
            activity.mSearchAdapter.j = false
        } else if (integer != null && integer == 5) {
            activity.mSearchAdapter.g().i()
        } else if (integer != null && integer == 6) {
            activity.mSearchAdapter.g().f()
        } else if (integer != null && integer == 8) {
            o0.c.g(activity.mSearchAdapter.g())
        } else if (integer != null && integer == 7) {
            activity.mSearchAdapter.g().h()
        } else {
            activity.mSearchAdapter.q(null)
            // Empty view that retries the search when clicked
            activity.mSearchAdapter.p(activity.layoutInflater.inflate(2131558669, activity.viewBinding().h, false).also {
                it.setOnClickListener(ToolbarClickListener(activity, 2))
            })
            activity.mSearchAdapter.j = true
        }
    }
}
