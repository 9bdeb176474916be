// Stand-in for datatransport's upload worker: its event store and its client-health store.
package transport

class EventWorker(val eventStore: Any?, val healthStore: Any?)
