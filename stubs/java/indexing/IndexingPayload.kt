// Stand-in for the Facebook SDK's view-indexing request builder.
package indexing

object IndexingPayload {
    @JvmStatic
    fun buildPayload(tree: String, accessToken: Any?, appId: String?): Any = listOf(tree, accessToken, appId)
}
