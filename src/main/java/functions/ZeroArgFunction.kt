package functions

/** kotlin.Function0 under the name the decompiled files use. */
typealias ZeroArgFunction<R> = () -> R
