/*
 * Wires the "my" tab's three entries to ProfileClickListener instances, each built with this
 * fragment and a distinct index (0, 1 or 2), so one listener type serves all three.
 */
package com.belbezo.yoxinovel.ui.main.my

import android.view.View
import app.ui.profile.FragmentMyBinder
import app.ui.profile.ProfileClickListener
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseFragment
import com.belbezo.yoxinovel.databinding.FragmentMyBinding
import viewbinding.viewBinding

/** The "my" tab: preferred channel, settings, rate the app. */
class MyFragment : BaseFragment(R.layout.fragment_my) {

    /**
     * The delegate gets its binding from a FragmentMyBinder and is read in initViews, after the
     * view exists.
     */
    private val myBinding by viewBinding(FragmentMyBinder())

    override fun initViews(view: View) {
        (myBinding as FragmentMyBinding).run {
            tvAboutSex.setOnClickListener(ProfileClickListener(this@MyFragment, 0))
            tvSetting.setOnClickListener(ProfileClickListener(this@MyFragment, 1))
            tvToRate.setOnClickListener(ProfileClickListener(this@MyFragment, 2))
        }
    }
}
