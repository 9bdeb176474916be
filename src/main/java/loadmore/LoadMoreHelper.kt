/*
 * A thin wrapper: callers pass the adapter's load-more module once the last page has arrived.
 */
package loadmore

import com.chad.library.adapter.base.module.BaseLoadMoreModule

/** Ends loading more: the list has no further page (the end row stays visible). */
object LoadMoreHelper {
    fun markEnd(module: BaseLoadMoreModule) = module.loadMoreEnd(false)
}
