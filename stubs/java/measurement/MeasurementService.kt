// Stand-in for the Analytics service's initialisation check.
package measurement

object MeasurementService {
    @JvmStatic
    fun checkInitialized(component: Any?) {
        if (component == null) throw IllegalStateException("Component not created")
    }
}
