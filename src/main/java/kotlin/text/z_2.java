package kotlin.text;

/** The stdlib's CharSequence.contains(other) under its R8 name (Java: kotlinc refuses kotlin.* sources). */
public final class z_2 {
    public static boolean w0(String text, String other) {
        return text.contains(other);
    }
}
