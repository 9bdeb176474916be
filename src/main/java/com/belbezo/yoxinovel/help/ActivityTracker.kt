/*
 * Keeps weak references to each activity created in the app and, as each one is created, compares
 * its configuration locale with the app's chosen locale, reapplying the chosen one when they
 * differ. An entry is added in onActivityCreated and removed in onActivityDestroyed, so
 * hasActivityOfClass sees activities between those two callbacks. The object has to be registered
 * with the Application as lifecycle callbacks for any of this to happen.
 */
package com.belbezo.yoxinovel.help

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import applocale.AppLocaleHelper
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 全局 Activity 生命周期追踪器
 *
 * 功能：
 * 1. 跟踪当前存活的 Activity 列表（使用弱引用防止内存泄漏）
 * 2. 提供 [hasActivityOfClass] 方法，判断指定 Activity 是否已存在
 * 3. 在 Activity onCreate 时检查应用语言设置，与当前配置不一致时重新应用
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    /** 弱引用列表，避免持有 Activity 导致内存泄漏 */
    val activityRefs = ArrayList<WeakReference<Activity>>()

    /**
     * 检查指定类型的 Activity 是否已在运行
     *
     * @param cls 要检查的 Activity 类
     * @return 如果找到同类型的 Activity 实例则返回 true
     */
    fun hasActivityOfClass(cls: Class<*>): Boolean {
        // Compares the exact runtime class, so a subclass of cls does not match; a cleared
        // reference yields null and never matches.
        return activityRefs.any { it.get()?.javaClass == cls }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 加入列表
        activityRefs.add(WeakReference(activity))

        // 当前配置的语言与应用设置的语言不一致时，重新应用应用语言
        val currentLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary locale.
            activity.getResources().getConfiguration().getLocales().get(0)
        } else {
            activity.getResources().getConfiguration().locale
        }
        val currentLanguage = currentLocale.language
        val currentCountry = currentLocale.country

        val appLocale = AppLocaleHelper.getAppLocale(activity)
        // Both language and country must match, so a zh-CN configuration against a zh-TW app
        // setting still reapplies the locale.
        if (currentLanguage != appLocale.language || currentCountry != appLocale.country) {
            AppLocaleHelper.applyAppLocale(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // 从列表中移除
        activityRefs.firstOrNull { it.get() != null && it.get() == activity }?.let { activityRefs.remove(it) }
    }
}
