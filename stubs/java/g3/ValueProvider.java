// Stand-in for the Crashlytics native session file provider.
package g3;

public final class ValueProvider {
    public final Object value;

    public ValueProvider(Object value) {
        this.value = value;
    }
}
