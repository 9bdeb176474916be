// Stand-in: a library type under the name ui/channel/ChannelHelper.kt calls it by (its unused service-loader and null-check helpers); only the name is used.
package kotlinx.coroutines;

public interface z_2 {
}
