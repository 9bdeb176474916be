/*
 * Builds a 256-bit set marking the characters treated as URL-safe: ASCII letters, digits and the
 * listed punctuation, each set at its character code.
 */
package utils

import java.util.BitSet

import functions.ZeroArgFunction

import kotlin.jvm.internal.Lambda

object UrlSafeCharsSupplier : Lambda<BitSet>(0), ZeroArgFunction<BitSet> {
    override fun invoke(): BitSet {

        val bitSet = BitSet(256)

        // alpha characters
        for (i in 'a'..'z') {
            bitSet.set(i.code)
        }
        for (i in 'A'..'Z') {
            bitSet.set(i.code)
        }

        // numeric characters
        for (i in '0'..'9') {
            bitSet.set(i.code)
        }

        // special chars
        ("+-_.\$:()!*@&#,[]").forEach { c ->
            bitSet.set(c.code)
        }

        return bitSet

    }
}
