// Stand-in for an SDK disk cache entry: the source and file it is bound to, and a callback once ready.
package cache

import java.io.File

class CacheSlave {
    var source: CacheSource? = null
    var file: File? = null
    var onReady: Runnable? = null
}
