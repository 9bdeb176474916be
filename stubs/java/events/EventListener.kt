// Stand-in for a Firebase event listener marker.
package events

interface EventListener
