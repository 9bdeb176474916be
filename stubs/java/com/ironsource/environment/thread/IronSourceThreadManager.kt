// Stand-in for ironSource's thread manager: runAndRelease runs the task, then releases the latch.
package com.ironsource.environment.thread

import java.util.concurrent.CountDownLatch

object IronSourceThreadManager {
    @JvmStatic
    fun runAndRelease(task: Runnable, latch: CountDownLatch) {
        task.run()
        latch.countDown()
    }
}
