// Stand-in for Firebase components' Deferred.
package v5;

public interface DeferredSource {
}
