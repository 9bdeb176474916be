/*
 * Builds the store tab: a toolbar with a search menu, and a two-page pager with MaleFragment on
 * page 0 and FemaleFragment on page 1, linked to the tabs. On each resume it reads the "gender"
 * preference and moves the pager to the matching page. It does so only when the value differs from
 * the last one seen, so a page the user swiped to is kept until the preference changes. gender
 * holds that last value and is reset whenever the views are built.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.SupportMenuInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseFragment
import com.belbezo.yoxinovel.databinding.FragmentStoreBinding
import com.belbezo.yoxinovel.ui.search.SearchActivity
import helper.ContextHelpers
import helper.AppHelpers
import viewbinding.viewBinding

/** The store tab: a title bar with search, and the male and female channel pages under tabs. */
class StoreFragment : BaseFragment(R.layout.fragment_store) {

    private val storeBinding by viewBinding(StoreBinder())
    /**
     * The last "gender" value applied to the pager. Null means none yet, so the next onResume
     * always sets the page.
     */
    private var gender: String? = null

    override fun initViews(view: View) {
        val binding = storeBinding as FragmentStoreBinding
        setupToolbar(binding.titleBar.toolbar)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and a state
        // pager adapter may rebuild pages through getItem.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2
            // Page 0 is male and page 1 is female, the same indexes onResume uses.
            override fun getItem(position: Int): Fragment = if (position == 0) MaleFragment() else FemaleFragment()
            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == 0) R.string.shell_gender_male else R.string.shell_gender_female)
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        gender = null // a new pager opens on the first page
    }

    /** Opens on the channel chosen on "my" (pref "gender"), again whenever that choice changes. */
    override fun onResume() {
        super.onResume()
        // "male" is used when the preference is unset.
        val chosen = AppHelpers.getPrefString(requireContext(), "gender", "male")
        // Any value other than "female" opens page 0.
        if (chosen != gender) (storeBinding as FragmentStoreBinding).viewPager.currentItem = if (chosen == "female") 1 else 0
        gender = chosen
    }

    override fun onPrepareMenu(menu: Menu) {
        SupportMenuInflater(requireContext()).inflate(R.menu.menu_fragment_title, menu)
    }

    override fun onMenuItemSelected(item: MenuItem) {
        // Only the search item is handled; other items do nothing here.
        if (item.itemId == R.id.search) ContextHelpers.startActivity(requireActivity(), SearchActivity::class.java)
    }
}
