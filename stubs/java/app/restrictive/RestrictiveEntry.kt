// Stand-in for the Facebook SDK's restrictive-parameter rule.
package app.restrictive

class RestrictiveEntry {
    var eventName: String? = null
    var params: Map<String, String> = HashMap()
}
