package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.help.CurrentBookHolder

class ResumeAloudTask() {

    suspend operator fun invoke() {
        // Progress is saved only for books that are in the bookshelf.
        if (CurrentBookHolder.inBookshelf) {
            CurrentBookHolder.saveRead()
        }
    }
}
