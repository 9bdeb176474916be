/*
 * Static helpers over the default shared preferences, views, the soft keyboard and files. The
 * preference getters read synchronously. The setters use apply(), so a new value is visible in
 * memory at once and reaches disk later. The int getter and setter take the value before the key,
 * unlike the boolean and string ones.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The app's own small helpers: default-preference getters and setters,
 * lazy, view visibility, soft keyboard, status-bar height and file writing.
 */
public final class AppHelpers {
    /**
     * The private constructor leaves only the static members.
     */
    private AppHelpers() {
    }

    /** Boolean from the default preferences. */
    public static boolean getPrefBoolean(Context context, String key, boolean def) {
        // A key stored with a different type makes SharedPreferences throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }

    /** Int from the default preferences. */
    public static int getPrefInt(Context context, int def, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, def);
    }

    /** String from the default preferences. */
    public static String getPrefString(Context context, String key, String def) {
        // Returns def, which may be null, when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void putPrefBoolean(Context context, String key, boolean value) {
        // apply() returns before the disk write finishes, but a read straight afterwards already
        // sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putPrefInt(Context context, int value, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        // LazyKt.lazy uses synchronized initialization, so the initializer runs only once, even
        // across threads.
        return LazyKt.lazy(initializer);
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method manager, the call is skipped.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void visibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The activity a view lives in, or null. */
    public static Activity findActivity(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers, such as theme wrappers, until an Activity is found. A
        // context that is neither an activity nor a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Status-bar height in pixels. */
    public static int statusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework dimension does not exist, and the height is
        // then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Writes the text to the file as UTF-8. */
    public static void writeText(File file, String text) throws IOException {
        // Files.write creates the file or truncates an existing one. A missing parent directory
        // causes an IOException.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
