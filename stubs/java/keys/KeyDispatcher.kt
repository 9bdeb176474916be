// Stand-in for the Facebook SDK's key dispatcher: keeps what it dispatched.
package keys

object KeyDispatcher {
    @JvmField
    val dispatched = ArrayList<Key>()

    @JvmStatic
    fun dispatch(key: Key) {
        dispatched.add(key)
    }
}
