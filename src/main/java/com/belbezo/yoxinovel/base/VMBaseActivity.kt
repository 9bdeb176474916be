package com.belbezo.yoxinovel.base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import constant.Theme

/**
 * Both themes default to Theme.Auto, and true is always passed to BaseActivity.
 */
abstract class VMBaseActivity<VB : ViewBinding, VM : ViewModel>(theme: Theme = Theme.Auto, toolBarTheme: Theme = Theme.Auto) :
    BaseActivity<VB>(true, theme, toolBarTheme)
