// Stand-in for datatransport's transport implementation.
package runtime

import transport.ContextInfo

class TransportImpl(@JvmField val transportContext: ContextInfo)
