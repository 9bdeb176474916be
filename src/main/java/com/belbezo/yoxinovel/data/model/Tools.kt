/*
 * Mutable pair of a title and an Int image value.
 */
package com.belbezo.yoxinovel.data.model

class Tools (var title: String, var img: Int
)
