/*
 * Collects colours through setters and turns them into one ColorStateList in build. A build
 * reflects the fields at that moment, so later setter calls need a new build.
 */
package theme;

import android.content.res.ColorStateList;

/**
 * Builds the colour list of a checkable item: disabled, pressed, checked, then the rest. The
 * rest use the icon colour when useDefaultTint is set and one was given, else defaultColor.
 */
public class TintBuilder {
    private int defaultColor;
    private int disabledColor;
    private int pressedColor;
    private int checkedColor;
    private boolean useDefaultTint;
    private Integer iconColor;

    public int getDefaultColor() { return defaultColor; }
    public void setDefaultColor(int color) { defaultColor = color; }
    public int getDisabledColor() { return disabledColor; }
    public void setDisabledColor(int color) { disabledColor = color; }
    public int getPressedColor() { return pressedColor; }
    public void setPressedColor(int color) { pressedColor = color; }
    public int getCheckedColor() { return checkedColor; }
    public void setCheckedColor(int color) { checkedColor = color; }
    public boolean getUseDefaultTint() { return useDefaultTint; }
    public void setUseDefaultTint(boolean use) { useDefaultTint = use; }

    /** Colour of the unchecked icon and text. */
    public TintBuilder setIconColor(int color) {
        iconColor = color;
        return this;
    }

    public ColorStateList build() {
        // iconColor stays null until setIconColor is called, and the null check comes before it is
        // unboxed.
        int rest = useDefaultTint && iconColor != null ? iconColor : defaultColor;
        // The first matching state set wins. An enabled item that is both pressed and checked
        // shows pressedColor, and a disabled one shows disabledColor whatever else holds. The
        // empty set matches everything, so it must stay last.
        return new ColorStateList(
                new int[][]{
                        {-android.R.attr.state_enabled},
                        {android.R.attr.state_pressed},
                        {android.R.attr.state_checked},
                        {}
                },
                new int[]{disabledColor, pressedColor, checkedColor, rest});
    }
}
