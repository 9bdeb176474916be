// Stand-in for datatransport's Priority.
package transport

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
