// Stand-in for an SDK disk cache's source.
package cache

interface CacheSource
