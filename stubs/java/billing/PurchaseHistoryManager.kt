// Stand-in for the Facebook SDK's in-app billing wrapper: no purchases, unpaid.
package billing

class PurchaseHistoryManager {
    val pendingPurchases: Collection<*> = ArrayList<Any>()

    fun queryPurchaseHistory(skus: ArrayList<*>, onDone: Runnable) = onDone.run()
}
