/*
 * Rebuilds MaleFragment's dataList from a HomeAllResp and hands that list to the adapter.
 */
package com.belbezo.yoxinovel.ui.main.store

import com.belbezo.yoxinovel.data.model.HomeAllResp
import com.belbezo.yoxinovel.data.model.TypeEntity

/**
 * 获取数据成功，列表头部插入一条 [TypeEntity]，再加入各分区数据，
 * 将数据显示到 RecyclerView。
 */
class MaleDataLoadListener(private val fragment: MaleFragment) :
    (HomeAllResp) -> Unit {
    override fun invoke(resp: HomeAllResp) {
        // Clearing first stops repeated loads from stacking; three bAllPart entries give a
        // four-item list.
        fragment.dataList.clear()
        fragment.dataList.add(TypeEntity())
        fragment.dataList.addAll(resp.bAllPart)
        fragment.adapter.setList(fragment.dataList)
    }
}
