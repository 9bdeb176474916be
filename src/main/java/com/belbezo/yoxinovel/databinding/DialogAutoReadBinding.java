/*
 * Holds the views of the auto-read dialog layout as fields and can inflate that layout's root.
 * inflateView only produces the root view. Building the binding from it is the caller's job, done
 * by passing each view to the constructor in order.
 */
package com.belbezo.yoxinovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.belbezo.yoxinovel.R;
import com.belbezo.yoxinovel.ui.widget.ATESeekBar;

/** Binding of dialog_auto_read.xml (its row "recyclerView" is checked but not kept, see AutoReadBindingFactory). */
public final class DialogAutoReadBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final AppCompatImageView btnCancel;
    @NonNull public final AppCompatImageView btnConfigRead;
    @NonNull public final AppCompatImageView btnDownLoad;
    @NonNull public final AppCompatImageView btnPauseRead;
    @NonNull public final LinearLayout llCatalog;
    @NonNull public final LinearLayout llReadAloud;
    @NonNull public final LinearLayout llSetting;
    @NonNull public final LinearLayout llWebBook;
    /**
     * Holds an ATESeekBar, not a TextView.
     */
    @NonNull public final ATESeekBar tvAutoReadSpeed;
    @NonNull public final TextView tvDown;
    @NonNull public final TextView tvFontMinus;
    @NonNull public final TextView tvFontPlus;
    @NonNull public final TextView tvFontSize;
    @NonNull public final TextView tvNavCatalog;
    @NonNull public final TextView tvNavReadAloud;

    public DialogAutoReadBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnCancel,
            @NonNull AppCompatImageView btnConfigRead, @NonNull AppCompatImageView btnDownLoad,
            @NonNull AppCompatImageView btnPauseRead, @NonNull LinearLayout llCatalog,
            @NonNull LinearLayout llReadAloud, @NonNull LinearLayout llSetting, @NonNull LinearLayout llWebBook,
            @NonNull ATESeekBar tvAutoReadSpeed, @NonNull TextView tvDown, @NonNull TextView tvFontMinus,
            @NonNull TextView tvFontPlus, @NonNull TextView tvFontSize, @NonNull TextView tvNavCatalog,
            @NonNull TextView tvNavReadAloud) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfigRead = btnConfigRead;
        this.btnDownLoad = btnDownLoad;
        this.btnPauseRead = btnPauseRead;
        this.llCatalog = llCatalog;
        this.llReadAloud = llReadAloud;
        this.llSetting = llSetting;
        this.llWebBook = llWebBook;
        this.tvAutoReadSpeed = tvAutoReadSpeed;
        this.tvDown = tvDown;
        this.tvFontMinus = tvFontMinus;
        this.tvFontPlus = tvFontPlus;
        this.tvFontSize = tvFontSize;
        this.tvNavCatalog = tvNavCatalog;
        this.tvNavReadAloud = tvNavReadAloud;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root given to the constructor.
        return rootView;
    }

    @NonNull
    public static View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the root's layout_ attributes become layout
        // params for that parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.dialog_auto_read, parent, false);
        // With attachToParent true, the parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return root;
    }
}
