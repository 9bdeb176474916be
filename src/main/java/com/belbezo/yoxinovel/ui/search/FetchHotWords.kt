/*
 * Suspends while the repository fetches hot words, then stores the result in hotWords.
 */
package com.belbezo.yoxinovel.ui.search

suspend fun SearchViewModel.fetchHotWords() {
    hotWords.value = repository.value.fetchHotWords()
}
