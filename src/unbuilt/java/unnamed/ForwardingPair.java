/*
 * Combines an event listener and a status listener in one object, passing each event to the first
 * and each status to the second without changing it.
 */
package unnamed;

public final class ForwardingPair implements EventListener, StatusListener {
    public final EventListener first;
    public final StatusListener second;

    public ForwardingPair(EventListener eventListener, StatusListener statusListener) {
        this.first = eventListener;
        this.second = statusListener;
    }

    @Override
    public final void onEvent(EventData eventData) {
        this.first.onEvent(eventData);
    }

    @Override
    public final void onStatus(StatusData statusData) {
        this.second.onStatus(statusData);
    }
}
