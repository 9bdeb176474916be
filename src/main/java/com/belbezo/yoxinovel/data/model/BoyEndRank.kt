/*
 * BoyEndRank and EndRank name one type; either can be used.
 */
package com.belbezo.yoxinovel.data.model

typealias BoyEndRank = EndRank
