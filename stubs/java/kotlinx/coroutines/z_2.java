// Stand-in: an R8-renamed library type that ui/channel/ChannelHelper.kt names (its unused service-loader and null-check helpers); only the name is used.
package kotlinx.coroutines;

public interface z_2 {
}
