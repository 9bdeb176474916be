/*
 * Holds a table from WalkDirection ordinal to a fixed case number, so code can switch on a
 * direction by stable numbers.
 */
package filewalk;

public abstract class WalkDirectionSwitch {
    // Maps WalkDirection ordinals to switch case numbers.
    public static final int[] $SwitchMap$z7$WalkDirection;

    static {
        int[] ordinals = new int[WalkDirection.values().length];
        try {
            // If a constant is missing at runtime, its slot stays 0 and matches no case.
            ordinals[WalkDirection.TOP_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WalkDirection.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$z7$WalkDirection = ordinals;
    }
}
