package kotlinx.coroutines.internal

/** kotlinx-coroutines' SystemProps facade under its R8 name. */
class w_2 {
    companion object {
        @JvmField
        val a: Int = Runtime.getRuntime().availableProcessors()
    }
}
