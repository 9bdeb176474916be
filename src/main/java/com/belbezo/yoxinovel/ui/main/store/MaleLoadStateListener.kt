package com.belbezo.yoxinovel.ui.main.store

import com.belbezo.yoxinovel.R

/**
 * 根据加载状态更新适配器；除 2、3 以外的状态会给适配器设置一个可点击的状态视图。
 */
class MaleLoadStateListener(private val fragment: MaleFragment) : (Int?) -> Unit {
    /**
     * A null state goes to the else branch. The logic matches FemaleLoadStateListener, except that
     * RetryClickListener receives 17 instead of 16.
     */
    override fun invoke(loadState: Int?) {
        when (loadState) {
            2 -> fragment.adapter.isUseEmpty = true

            3 -> fragment.adapter.isUseEmpty = false

            else -> {
                val errorView =
                    fragment.layoutInflater.inflate(R.layout.view_net_error, fragment.binding.recyclerView, false)
                errorView.setOnClickListener(app.ui.handlers.RetryClickListener(fragment, 17))
                fragment.adapter.setEmptyView(errorView)
                fragment.adapter.isUseEmpty = true
            }
        }
    }
}
