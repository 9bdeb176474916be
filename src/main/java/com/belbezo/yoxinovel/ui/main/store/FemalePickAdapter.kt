/*
 * Reuses PickAdapter's section drawing for the female channel, and changes only the book-row
 * binders and the head row's wiring.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.view.View
import com.belbezo.yoxinovel.databinding.ItemHotBinding
import com.belbezo.yoxinovel.ui.main.mail.pick.PickAdapter

/** The female store page: as PickAdapter, with the female head row (daily list and four ranks). */
class FemalePickAdapter<T>(items: ArrayList<T>) : PickAdapter<T>(items) {

    /**
     * Four binder instances, created once per adapter and picked by row index modulo four in
     * PickAdapter.addRow.
     */
    override val hotBinders: List<(View) -> ItemHotBinding> =
        listOf(HotItemBinderOne(), HotItemBinderTwo(), HotItemBinderThree(), HotItemBinderFour())

    /**
     * Unlike the base head, tvDaily and tvRank4 get listeners here instead of being hidden. Every
     * listener is built with this adapter, and the head binding comes from a PickHeadBinder
     * instead of PickHeadItemBinder.
     */
    override fun bindHead(view: View) {
        PickHeadBinder()(view).run {
            tvChannel.setOnClickListener(FemaleChannelClick(this@FemalePickAdapter))
            tvRank.setOnClickListener(FemaleRankClick(this@FemalePickAdapter))
            tvRank1.setOnClickListener(FemaleChannelRank1Click(this@FemalePickAdapter))
            tvRank2.setOnClickListener(FemaleChannelRank2Click(this@FemalePickAdapter))
            tvRank3.setOnClickListener(FemaleChannelRank3Click(this@FemalePickAdapter))
            tvRank4.setOnClickListener(FemaleChannelRank4Click(this@FemalePickAdapter))
            tvDaily.setOnClickListener(FemaleDailyClick(this@FemalePickAdapter))
            tvEnd.setOnClickListener(FemaleEndClick(this@FemalePickAdapter))
        }
    }
}
