/*
 * Attaches a chapter-list pager adapter to the activity's view pager, then links the activity's
 * tab layout to that pager.
 */
package com.belbezo.yoxinovel.ui.chapter


class ChapterListTabSetup(private val activity: ChapterListActivity) :
    Function0<Unit> {

    override fun invoke() {
        with(activity.binding) {
            this.viewPager.adapter = ChapterListPagerAdapter(activity, activity.supportFragmentManager)
        }

        activity.tabLayout.setupWithViewPager(activity.binding.viewPager)
    }
}
