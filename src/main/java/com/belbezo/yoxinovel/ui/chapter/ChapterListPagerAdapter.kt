/*
 * Supplies the chapter list and bookmark pages, with their titles, to a ViewPager.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belbezo.yoxinovel.R

/** The two pages of the chapter list screen: chapters, then bookmarks. */
class ChapterListPagerAdapter(private val activity: Activity, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    /**
     * Any position other than 0 yields a bookmark page, and getCount limits positions to 0 and 1.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) ChapterListFragment() else BookmarkFragment()

    override fun getPageTitle(position: Int): CharSequence =
        activity.getString(if (position == 0) R.string.chapter_list else R.string.bookmark)
}
