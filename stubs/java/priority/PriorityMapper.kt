// Stand-in for datatransport's priority mapping.
package priority

import transport.Priority

object PriorityMapper {
    /**
     * An unknown value throws ArrayIndexOutOfBoundsException here, where datatransport's
     * PriorityMapping throws IllegalArgumentException.
     */
    @JvmStatic
    fun fromInt(value: Int): Priority = Priority.values()[value]
}
