/*
 * Supplies MainActivity's pager with three or four tab fragments, chosen by pageCount, and reuses
 * any fragment stored in activity.fragmentCache. instantiateItem records each fragment it returns
 * into that cache by position. Because getItemPosition returns POSITION_NONE, every page is
 * dropped and requested again on a data change. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
 * the shown fragment is resumed.
 */
package com.belbezo.yoxinovel.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belbezo.yoxinovel.ui.main.bookshelf.BookshelfFragment
import com.belbezo.yoxinovel.ui.main.my.MyFragment
import com.belbezo.yoxinovel.ui.main.store.StoreFragment
import com.belbezo.yoxinovel.ui.video.VideoFragment

class MainPagerAdapter(private val activity: MainActivity, fm: FragmentManager, private val pageCount: Int) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = pageCount

    override fun getItem(position: Int): Fragment {
        // With four pages, the video page sits at 2; otherwise index 2 and any larger index give
        // MyFragment.
        return if (pageCount == 4) {
            when (position) {
                0 -> activity.fragmentCache[0] ?: BookshelfFragment()
                1 -> activity.fragmentCache[1] ?: StoreFragment()
                2 -> activity.fragmentCache[2] ?: VideoFragment()
                else -> activity.fragmentCache[3] ?: MyFragment()
            }
        } else {
            when (position) {
                0 -> activity.fragmentCache[0] ?: BookshelfFragment()
                1 -> activity.fragmentCache[1] ?: StoreFragment()
                else -> activity.fragmentCache[2] ?: MyFragment()
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The fragment returned by super, possibly restored from saved state, is the one cached,
        // so getItem returns that same instance later.
        return super.instantiateItem(container, position).let {
            with(activity.fragmentCache) {
                put(position, it as Fragment)
                it
            }
        }
    }
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
