/*
 * Holds the book list that ArrangeBookActivity fills from the database and observes to refresh its
 * adapter.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf.arrange

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.db.entity.Book

class ArrangeBookViewModel(application: Application) : BaseViewModel(application) {
    val books = MutableLiveData<List<Book>>()
}
