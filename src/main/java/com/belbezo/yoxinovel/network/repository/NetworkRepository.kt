/*
 * Gives BookRequestHelper's requests a type of their own and adds nothing.
 */
package com.belbezo.yoxinovel.network.repository

class NetworkRepository : BookRequestHelper()
