// Stand-in for the Crashlytics native component interface.
package z4;

import g3.ValueProvider;

public interface Provider {
    ValueProvider lookup(String sessionId);

    boolean isAvailable();

    boolean isEnabled(String sessionId);
}
