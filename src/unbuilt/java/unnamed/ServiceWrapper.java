/*
 * Holds one delegate, fixed at construction, for callers to reach.
 */
package unnamed;

public final class ServiceWrapper {
    public final ServiceDelegate delegate;

    public ServiceWrapper(ServiceDelegateImpl delegate) {
        this.delegate = delegate;
    }
}
