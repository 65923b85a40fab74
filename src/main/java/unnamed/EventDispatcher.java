/*
 * Process-wide event bus: post hands each event to every registered subscriber synchronously, in
 * registration order, on the caller's thread.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: posts an event to every registered subscriber, on the posting thread.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * Copy-on-write list, so a subscriber may register or unregister during post without breaking
     * the loop; the change applies from the next post.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public interface Subscriber {
        void onEvent(BaseEvent event);
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(BaseEvent event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
