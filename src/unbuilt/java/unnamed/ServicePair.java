/*
 * Holds a ServiceEntry and a ServiceHandle together. Both references are final.
 */
package unnamed;

public final class ServicePair {
    public final ServiceEntry first;
    public final ServiceHandle second;

    public ServicePair(ServiceEntry first, ServiceHandle second) {
        this.first = first;
        this.second = second;
    }
}
