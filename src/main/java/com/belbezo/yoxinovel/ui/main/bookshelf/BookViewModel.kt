/*
 * Empty view model for the bookshelf, inheriting everything from BaseViewModel.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import android.app.Application
import com.belbezo.yoxinovel.base.BaseViewModel

class BookViewModel(application: Application) : BaseViewModel(application){

}
