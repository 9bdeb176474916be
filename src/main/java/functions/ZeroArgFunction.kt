/*
 * Lets a type be called with no arguments without implementing Function0.
 */
package functions

/**
 * A zero-argument function (kotlin.Function0's shape). Not Function0 itself: the thread checks also
 * extend FunctionReferenceImpl, whose Function<Any?> would clash with Function0<Boolean>.
 */
interface ZeroArgFunction<out R> {
    operator fun invoke(): R
}
