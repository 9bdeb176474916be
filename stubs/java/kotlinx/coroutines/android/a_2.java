// Stand-in: an R8-renamed library type that ui/channel/ChannelHelper.kt names (its unused service-loader and null-check helpers); only the name is used.
package kotlinx.coroutines.android;

public class a_2 implements kotlinx.coroutines.internal.n_2 {
}
