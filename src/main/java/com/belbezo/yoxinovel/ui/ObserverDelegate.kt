/*
 * Wraps a Kotlin function as a LiveData Observer and exposes it through FunctionAdapter, so two
 * wrappers of the same function compare equal.
 */
package com.belbezo.yoxinovel.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverDelegate<T>(val kind: Int, val f: Function1<T, Unit>) : Observer<T>, FunctionAdapter
{
    constructor(f: Function1<T, Unit>) : this(0, f)

    override fun getFunctionDelegate(): Function<*> = f

    // kind plays no part in equality or hashing.
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && f == other.functionDelegate

    override fun hashCode() = f.hashCode()

    override fun onChanged(t: T) { f(t) }
}
