package com.belbezo.yoxinovel.ui.end

import com.applovin.mediation.nativeAds.a_2

class LoadStateObserver(
    private val activity: EndActivity
) : (Int?) -> Unit {
    override fun invoke(state: Int?) {
        // Codes come from ChannelHelper.postStateValue: 2 before a load, 8 after it, 4 on failure.
        when (state) {
            2 -> {
                activity.adapter.j = true
            }
            3 -> {
                activity.adapter.j = false
            }
            5 -> {
                activity.adapter.g().i()
            }
            6 -> {
                activity.adapter.g().f()
            }
            8 -> {
                o0.c.g(activity.adapter.g())
            }
            7 -> {
                activity.adapter.g().h()
            }
            else -> {
                activity.adapter.q(null)
                val view = activity.layoutInflater.inflate(2131558669, activity.binding.recyclerView, false)
                view.setOnClickListener(a_2(activity, 14))
                activity.adapter.p(view)
                activity.adapter.j = true
            }
        }
    }
}
