/*
 * A stateless suspend callable that asks ReadBook to save the reading position.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.help.ReadBook

class ResumeAloudTask() {

    suspend operator fun invoke() {
        // Progress is saved only for books that are in the bookshelf.
        if (ReadBook.inBookshelf) {
            ReadBook.saveRead()
        }
    }
}
