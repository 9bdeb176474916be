/*
 * Builds a DialogAutoReadBinding from a fragment's already inflated view by looking up each child
 * view by id and handing them, in a fixed order, to the binding's constructor. The root must be a
 * LinearLayout and every looked-up id must be present. Any absence stops construction with an
 * exception before a binding exists, so a caller never gets a partly filled binding.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.DialogAutoReadBinding
import com.belbezo.yoxinovel.ui.widget.ATESeekBar

/**
 * Implements the (Fragment) -> ViewBinding function type, so an instance can be passed wherever
 * such a function is expected. It holds no state, so one instance can be reused.
 */
class AutoReadBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException when the fragment has no view, so invoke may
        // only run after the fragment's view is created and before it is destroyed.
        val root = fragment.requireView()
        // Each lookup follows the same pattern: findChildViewById returns null when no view with
        // that id sits under root, and the elvis turns that into a NullPointerException whose
        // message carries the id's full resource name, such as com.belbezo.yoxinovel:id/btnCancel.
        val btnCancel = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.btnCancel) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnCancel))
        val btnConfig = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.btnConfigRead) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnConfigRead))
        val btnDownLoad = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.btnDownLoad) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnDownLoad))
        val btnPause = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.btnPauseRead) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnPauseRead))
        val llCatalog = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llCatalog) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.llCatalog))
        val llReadAloud = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llReadAloud) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.llReadAloud))
        val llSetting = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llSetting) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.llSetting))
        val llWebBook = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llWebBook) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.llWebBook))
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.recyclerView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerView))
        // The cast throws ClassCastException unless the inflated layout's root is a LinearLayout.
        // It runs after the lookups above, so a missing view is reported before a wrong root type.
        val rootLayout = root as LinearLayout
        val autoSpeedSeek = ViewBindings.findChildViewById<ATESeekBar>(root, R.id.tvAutoReadSpeed) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvAutoReadSpeed))
        val tvDown = ViewBindings.findChildViewById<TextView>(root, R.id.tvDown) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvDown))
        val tvFontMinus = ViewBindings.findChildViewById<TextView>(root, R.id.tvFontMinus) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvFontMinus))
        val tvFontPlus = ViewBindings.findChildViewById<TextView>(root, R.id.tvFontPlus) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvFontPlus))
        val tvFontSize = ViewBindings.findChildViewById<TextView>(root, R.id.tvFontSize) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvFontSize))
        val tvNavCatalog = ViewBindings.findChildViewById<TextView>(root, R.id.tvNavCatalog) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNavCatalog))
        val tvNavReadAloud = ViewBindings.findChildViewById<TextView>(root, R.id.tvNavReadAloud) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNavReadAloud))
        // Arguments are positional and must follow the binding constructor's parameter order.
        // Several share a type, so swapping two buttons or two TextViews would still compile but
        // bind the wrong views.
        return DialogAutoReadBinding(
            rootLayout,
            btnCancel,
            btnConfig,
            btnDownLoad,
            btnPause,
            llCatalog,
            llReadAloud,
            llSetting,
            llWebBook,
            autoSpeedSeek,
            tvDown,
            tvFontMinus,
            tvFontPlus,
            tvFontSize,
            tvNavCatalog,
            tvNavReadAloud
        )
    }
}
