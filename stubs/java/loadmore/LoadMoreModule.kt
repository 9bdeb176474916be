// Stand-in for BRVAH's load-more module as the SDK code reads it (its listener field is private in BRVAH).
package loadmore

class LoadMoreModule {
    @JvmField var listener: Any? = null
}
