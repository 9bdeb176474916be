// Stand-in for a Firebase Sessions event payload.
package model

class EventPayload(val fields: Map<String, Any?>)
