package com.belbezo.yoxinovel.service

import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.ui.read.ReadBookActivity
import com.belbezo.yoxinovel.ui.read.ReadBookBaseActivity
import com.belbezo.yoxinovel.ui.read.page.PageView
import com.belbezo.yoxinovel.ui.read.page.PageViewCallback
import com.belbezo.yoxinovel.ui.read.page.delegate.PageDelegate
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The reader's cases of [DispatchRunnable] (0-2, 4-6), the same bodies. DispatchRunnable itself
 * waits for MainActivity (its case 3) to compile; then this becomes a typealias of it.
 */
class IndexedRunnable(val target: Any, val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> (target as BaseReadAloudService).stopReading()
            1 -> (target as CacheBookService).run {
                showStatus(statusText)
                LiveEventBus.get<Any>("upDownload").post(pendingChapters)
                mainHandler.removeCallbacks(progressRunnable)
                mainHandler.postDelayed(progressRunnable, 1000L)
            }
            2 -> {
                target as HttpReadAloudService
                target.corOffset += target.paragraphs[target.index].length + 1
                if (target.index < target.paragraphs.size - 1) {
                    target.index++
                    target.speakCurrent()
                } else {
                    ReadBook.saveRead()
                    if (!ReadBook.tryPlayNextBook(true)) target.stopSelf()
                }
            }
            4 -> ReadBookBaseActivity.setWindowOptions((target as ReadBookActivity).window, false)
            5 -> (target as PageView).run {
                isAnimating = true
                delegate.startAnimation(touchX, touchY, PageViewCallback(this))
            }
            6 -> (target as PageDelegate).run {
                isRunning = false
                isCanceled = false
                view.invalidate()
            }
        }
    }
}
