// Stand-in for media3 ListenerSet: the player's listeners; an event reaches each of them at once.
package androidx.media3.common.util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet<T> {
    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();
    private boolean released;

    public interface Event<T> {
        void invoke(T listener);
    }

    public void add(T listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    /** The flag names the event (4 playback state, 7 is-playing, 10 player error). */
    public void sendEvent(int eventFlag, Event<T> event) {
        for (T listener : listeners) {
            event.invoke(listener);
        }
    }

    public void release() {
        released = true;
        listeners.clear();
    }
}
