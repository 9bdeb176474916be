// Stand-in for a tasks failure listener interface.
package runtime

interface FailureListener {
    fun onFailure(e: Exception)
}
