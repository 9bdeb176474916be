/*
 * Counts a TextDialog's timeMillis down in one-second steps, showing the whole seconds left on its
 * badge.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.view.View
import kotlinx.coroutines.delay

/**
 * 倒计时协程：从 timeMillis 递减到 0，期间更新徽章，并在结束时允许点击取消。
 */
suspend fun TextDialog.runTextDialogCountdown(view: View) {
    if (timeMillis <= 0L) return

    delay(1_000)
    while (true) {
        // Starting from 2500: 1500 shows 1, 500 shows 0, and -500 shows 0 and stops.
        timeMillis -= 1_000
        binding.badgeView.setBadgeCount((timeMillis / 1_000).toInt())
        if (timeMillis <= 0) {
            // 时间到：允许用户点击取消
            view.post(CancelableEnablerRunnable(this@runTextDialogCountdown, 1))
            break
        }
        delay(1_000)
    }
}
