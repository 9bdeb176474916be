// Stand-in for kotlinx.coroutines' Deferred under its R8 name, as the ads-adservices adapter takes it.
package kotlinx.coroutines

interface h0_2
