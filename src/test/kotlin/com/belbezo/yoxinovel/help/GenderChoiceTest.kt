package com.belbezo.yoxinovel.help

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.belbezo.yoxinovel.base.HostActivity
import com.facebook.login.e_2
import com.google.common.util.concurrent.q_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenderChoiceTest {

    @Test
    fun theSecondChoiceStoresFemaleAndClosesTheDialog() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val page = Fragment()
        activity.supportFragmentManager.beginTransaction().add(page, "my").commitNow()
        var dismissed = false
        val dialog = object : DialogInterface {
            override fun cancel() {}
            override fun dismiss() { dismissed = true }
        }
        e_2(page, 4).onClick(dialog, 1)
        assertEquals("female", q_2.z(activity, "gender", "male"))
        assertEquals(true, dismissed)
    }
}
