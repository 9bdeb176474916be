/*
 * Posts state 4 to stateLiveData and ignores the passed throwable.
 */
package com.belbezo.yoxinovel.ui.info

/**
 * 报告加载失败状态
 */
class ReportLoadFailure(private val viewModel: BookInfoViewModel) {
    suspend operator fun invoke(e: Throwable) {
        viewModel.stateLiveData.postValue(4)
    }
}
