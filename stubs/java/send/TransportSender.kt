// Stand-in for datatransport's forced sender.
package send

class TransportSender(@JvmField val transport: Any)
