// Stand-in for the Facebook SDK's request callback.
package sdk

class ResponseHandler(val target: Any, val kind: Int)
