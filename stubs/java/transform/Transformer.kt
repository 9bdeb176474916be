// Stand-in for datatransport's Transformer.
package transform

interface Transformer {
    fun apply(o: Any?): Any?
}
