/*
 * Runs one of several fixed actions, chosen by caseIndex, against target, so a single Runnable
 * type can be posted for many callers. target must be the type its case casts to, or run throws
 * ClassCastException. Case 1 reposts its progress runnable every second, and case 2 steps through
 * read-aloud paragraphs and moves to the next chapter at the end.
 */
package com.belbezo.yoxinovel.service

import alert.Alerts
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.service.help.CurrentBookHolder
import com.belbezo.yoxinovel.service.help.SaveReadPositionTask
import com.belbezo.yoxinovel.ui.loadAllBooks
import com.belbezo.yoxinovel.ui.MainActivity
import com.belbezo.yoxinovel.ui.MainViewModel
import com.belbezo.yoxinovel.ui.read.ReadBookActivity
import com.belbezo.yoxinovel.ui.read.ReadBookBaseActivity
import com.belbezo.yoxinovel.ui.read.page.PageView
import com.belbezo.yoxinovel.ui.read.page.PageViewCallback
import com.belbezo.yoxinovel.ui.read.page.delegate.PageDelegate
import com.belbezo.yoxinovel.ui.welcome.WelcomeActivity
import com.belbezo.yoxinovel.ui.widget.image.PhotoView
import util.ResultUtils
import com.belbezo.yoxinovel.help.coroutine.Coroutine

/**
 * caseIndex is fixed at construction, so each instance always performs the same action.
 */
class DispatchRunnable(
    val target: Any,
    val caseIndex: Int
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> (target as BaseReadAloudService).stopReading()

            1 -> (target as CacheBookService).run {
                showStatus(statusText)
                LiveEventBus.get<Any>("upDownload").post(pendingChapters)
                // Removing before posting leaves only one pending progress callback, so repeated
                // runs don't stack ticks; the update then repeats every 1000 ms.
                mainHandler.removeCallbacks(progressRunnable)
                mainHandler.postDelayed(progressRunnable, 1000L)
            }


            2 -> {
                target as HttpReadAloudService
                // 累加当前段落的偏移量
                target.corOffset += target.paragraphs[target.index].length + 1
                if (target.index < Alerts.lastIndex(target.paragraphs)) {
                    target.index++
                    target.speakCurrent()
                } else {
                    // Saving the position is launched without waiting for it, before the chapter
                    // switch is requested.
                    Coroutine.launch(SaveReadPositionTask(null))
                    // 当前章节结束，请求播放下一章节
                    if (!CurrentBookHolder.moveToNextChapter(true)) {
                        // 没有下一章节，停止服务
                       target.stopSelf()
                    }
                }
            }
            3 -> (target as MainActivity).run {
                val mainViewModel = ResultUtils.getViewModel(this, MainViewModel::class.java)
                BaseViewModel.execute(mainViewModel) { loadAllBooks(mainViewModel) }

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

            7 -> {
                    (target as WelcomeActivity).navigateToMain()
            }

            else -> (target as PhotoView).run {
                // Any caseIndex above 7 or below 0 lands here; with no listener set, the null-safe
                // call does nothing.
                onClickListener?.onClick(this)
            }
        }
    }
}
