// Stand-in for datatransport's SynchronizationGuard.CriticalSection.
package sync

interface GuardedBlock {
    fun execute(): Any?
}
