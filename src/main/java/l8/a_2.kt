package l8

import java.util.concurrent.Executor

/** kotlinx-coroutines-play-services' DirectExecutor (internal there) under its R8 name. */
object a_2 : Executor {
    @JvmField
    val b: Executor = this

    override fun execute(command: Runnable) = command.run()
}
