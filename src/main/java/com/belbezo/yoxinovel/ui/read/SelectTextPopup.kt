/*
 * A text-selection popup lists actions from a menu resource and a second set built from installed
 * apps that accept ACTION_PROCESS_TEXT, and it can read text aloud. Building it fills one adapter
 * and collects the app actions into textMenuBuilder, and the more button is shown only if any were
 * found. Speech is lazy: the first speak call creates the engine, and onInit later speaks the
 * stored text.
 */
package com.belbezo.yoxinovel.ui.read

import android.content.Intent
import android.os.Build
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.PopupActionMenuBinding
import com.belbezo.yoxinovel.ui.channel.ChannelClickDispatcher
import crashreport.CrashReporter
import java.util.Locale

class SelectTextPopup(
    val context: ReadBookActivity,
    val callBack: ReadBookActivity
) : PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    TextToSpeech.OnInitListener {

    val binding: PopupActionMenuBinding

    /**
     * Both recycler views below share this one adapter, so they show the same items.
     */
    val adapter: TextActionMenuAdapter = TextActionMenuAdapter(this)
    val menuBuilder = MenuBuilder(context)
    /**
     * Holds only the app text actions, and stays empty below Android M or when the query fails.
     */
    val textMenuBuilder = MenuBuilder(context)

    var tts: TextToSpeech? = null
    /**
     * Only onInit sets this, on success, and speak does nothing while it is false.
     */
    var ttsReady = false
    var pendingText: String = ""

    init {
        binding = PopupActionMenuBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding.root
        isTouchable = true
        isOutsideTouchable = false
        isFocusable = false
        binding.recyclerView.adapter = adapter
        binding.bottomRecyclerView.adapter = adapter

        // 文字操作菜单
        SupportMenuInflater(context).inflate(R.menu.content_select_action, menuBuilder)
        adapter.setItems(menuBuilder.getVisibleItems())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val packageManager = context.packageManager
                val intent = Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                // Orders start at 100 and rise by one for each app, so the first app found gets
                // 100 and the second gets 101.
                var order = 100
                packageManager.queryIntentActivities(intent, 0).forEach { resolveInfo ->
                    val item: MenuItem =
                        textMenuBuilder.add(0, 0, order, resolveInfo.loadLabel(context.packageManager))
                    // Each item's intent targets exactly that app's activity, and the read-only
                    // extra is false.
                    item.intent = Intent()
                        .setAction(Intent.ACTION_PROCESS_TEXT)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false)
                        .setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
                    order += 1
                }
            } catch (ex: java.lang.Exception) {
                // A failed query is reported and shown as a toast, and the popup still works with
                // the resource menu alone.
                CrashReporter.get().report(ex)
                Toast.makeText(context, "获取文字操作菜单出错:" + ex.localizedMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        if (textMenuBuilder.size() > 0) {
            AppHelpers.visible(binding.ivMenuMore)
        }
        val menuMoreClick = SelectTextMenuMore(binding, this)
        binding.ivMenuMore.setOnClickListener(ChannelClickDispatcher(18, menuMoreClick))
        setOnDismissListener(SelectTextDismissListener(this))
        pendingText = ""
    }

    fun speak(text: String) {
        this.pendingText = text
        // The first call only creates the engine, and the text waits in pendingText for onInit.
        if (tts == null) {
            tts = TextToSpeech(context, this)
            return
        }
        if (!ttsReady) {
            return
        }
        // Empty text is skipped, so onInit with nothing pending speaks nothing.
        if (text == "") {
            return
        }
        // Current speech is stopped first, so despite QUEUE_ADD the new text replaces it rather
        // than waiting behind it.
        if (tts?.isSpeaking == true) {
            tts?.stop()
        }
        tts?.speak(text, TextToSpeech.QUEUE_ADD, null, "select_text")
        pendingText = ""
    }

    @Synchronized
    override fun onInit(status: Int) {
        // Marks the engine ready, then speaks the text held since the first speak call. An engine
        // that failed is dropped, so the next speak call makes a new one.
        if (status != TextToSpeech.SUCCESS) {
            tts?.shutdown()
            tts = null
            return
        }
        tts?.language = Locale.CHINA
        ttsReady = true
        speak(pendingText)
    }
}
