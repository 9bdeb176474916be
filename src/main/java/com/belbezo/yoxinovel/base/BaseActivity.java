/*
 * Gives every screen the same creation sequence. It optionally lets the window draw edge to edge,
 * sets the content from a lazily chosen view binding, makes the title bar's toolbar the action bar
 * with an up arrow, then runs the set-up hooks and the event hooks in a fixed order. Menu creation
 * and item selection are final here, so every menu gets tinted for toolBarTheme and the up arrow
 * always finishes the screen; subclasses override the onCompat methods instead. The binding is
 * made on the first getBinding call and then kept, so onCreate and onMultiWindowModeChanged see
 * the same views.
 */
package com.belbezo.yoxinovel.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belbezo.yoxinovel.R;
import com.belbezo.yoxinovel.ui.widget.TitleBar;

import alert.Alerts;
import constant.Theme;

/**
 * Base of every screen: sets the binding root as content, hands the title bar's toolbar to the
 * action bar, then calls the set-up hooks and the event hooks. Written in Java so callers may use
 * both {@code binding} and {@code getBinding()}.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    private final boolean fullScreen;
    private final Theme theme;
    private final Theme toolBarTheme;
    private VB binding;

    /**
     * The no-argument form draws full screen and uses the automatic theme for both the window and
     * the toolbar.
     */
    public BaseActivity() {
        this(true, Theme.Auto, Theme.Auto);
    }

    public BaseActivity(boolean fullScreen, @NonNull Theme theme, @NonNull Theme toolBarTheme) {
        this.fullScreen = fullScreen;
        this.theme = theme;
        this.toolBarTheme = toolBarTheme;
    }

    /** The first non-null of the three binding factories, made once. */
    @SuppressWarnings("unchecked")
    @NonNull
    public VB getBinding() {
        // For example, a subclass that overrides only createBinding gets null from inflateBinding,
        // then its own binding, and later calls return that cached binding.
        if (binding == null) {
            ViewBinding vb = inflateBinding();
            if (vb == null) vb = createBinding();
            if (vb == null) vb = getViewBinding();
            // If none of the three factories is overridden, the first getBinding call, which
            // onCreate makes, throws.
            if (vb == null) throw new IllegalStateException("No view binding for " + getClass().getName());
            binding = (VB) vb;
        }
        return binding;
    }

    @Nullable
    protected ViewBinding inflateBinding() {
        return null;
    }

    @Nullable
    protected ViewBinding createBinding() {
        return null;
    }

    @Nullable
    protected ViewBinding getViewBinding() {
        return null;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    public boolean isInMultiWindow() {
        return isInMultiWindowMode();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fullScreen) {
            // draw under a transparent status bar; the title bar leaves room for it
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_STABLE keeps the insets steady while the system bars show or hide, so the
            // content does not jump.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(getBinding().getRoot());
        // A layout with no view under the id title_bar, or with a view of another type there, gets
        // no action bar from this code.
        View titleBar = getBinding().getRoot().findViewById(R.id.title_bar);
        if (titleBar instanceof TitleBar) {
            Toolbar toolbar = ((TitleBar) titleBar).getToolbar();
            // AppCompat writes the activity label only into a toolbar without a title: keep the screens' own titles
            if (toolbar.getTitle() == null) toolbar.setTitle("");
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The hooks run in this order on every create, including after recreation, and each one
        // receives the same saved state, which may be null.
        setupView(savedInstanceState);
        initData(savedInstanceState);
        initView(savedInstanceState);
        setup(savedInstanceState);
        onActivityCreated(savedInstanceState);
        showOtherConfigFragment(savedInstanceState);
        observeEvents();
        observeLiveEvents();
    }

    /* After-create hooks: each screen overrides the one it names. */
    protected void setupView(@Nullable Bundle savedInstanceState) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    protected void setup(@Nullable Bundle savedInstanceState) {
    }

    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    protected void showOtherConfigFragment(@Nullable Bundle savedInstanceState) {
    }

    /* Event-bus hooks. */
    protected void observeEvents() {
    }

    protected void observeLiveEvents() {
    }

    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        boolean shown = onCompatCreateOptionsMenu(menu);
        // Tinting runs after the subclass has inflated its items, so every icon it added is
        // covered.
        Alerts.tintMenu(menu, this, toolBarTheme);
        return shown;
    }

    public boolean onCompatCreateOptionsMenu(@NonNull Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled in onCreate arrives here and closes the screen before the subclass
        // sees the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return onCompatOptionsItemSelected(item);
    }

    public boolean onCompatOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // fullScreen is passed along, so the title bar knows whether the window draws under the
        // status bar.
        View titleBar = getBinding().getRoot().findViewById(R.id.title_bar);
        if (titleBar instanceof TitleBar) {
            ((TitleBar) titleBar).onMultiWindowModeChanged(isInMultiWindowMode, fullScreen);
        }
    }
}
