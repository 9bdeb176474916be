/*
 * Loads the home data for a gender into mailData and reports progress through loadingState, which
 * the fragment observes. Each call sets the state to 2, then runs a repository request alongside a
 * second block that reads the bundled JSON asset instead; both blocks end by setting the state to
 * 3.
 */
package com.belbezo.yoxinovel.ui.main.mail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.model.HomeAllResp
import com.belbezo.yoxinovel.network.repository.MailRepository
import java.io.File
import json.GsonHolder

class MailViewModel(application: Application) : BaseViewModel(application) {
    private val repository by lazy { MailRepository() }
    val mailData = MutableLiveData<HomeAllResp>()
    val loadingState = MutableLiveData<Int>()
    fun getByGender(gender: String) {
        loadingState.value = 2
        launchRequest(
            {
                mailData.value = repository.getByGender(gender)
                loadingState.value = 3
            },
            {
                loadAssets(gender)
                loadingState.value = 3
            }
        )
    }

    // Falls back to the bundled default data of the gender
    private fun loadAssets(gender: String) {
        // For "male" the path is defaultData/male.json, since File.separator is "/" on Android.
        val json = String(
            App.instance.assets.open("defaultData".let {
                it + File.separator + gender
            } + ".json").use { it.readBytes() },
            Charsets.UTF_8
        )
        val value = try {
            GsonHolder.gson.fromJson<HomeAllResp>(json, object : TypeToken<HomeAllResp>() {}.type)
        } catch (e: Throwable) {
            null
        }
        value?.let {
            mailData.value = it
        }
    }
}
