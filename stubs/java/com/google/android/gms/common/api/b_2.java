// Stand-in: an R8-renamed library type that ui/channel/ChannelHelper.kt names (its unused service-loader and null-check helpers); only the name is used.
package com.google.android.gms.common.api;

public interface b_2 {
}
