/*
 * The constant names mirror FileWalkDirection's, so a conversion by name maps each one across.
 */
package filewalk;

/** kotlin.io.FileWalkDirection. */
public enum WalkDirection {
    TOP_DOWN,
    BOTTOM_UP
}
