// Stand-in for media3 HandlerWrapper: a handler that messages and runnables are sent through.
package androidx.media3.common.util;

public interface HandlerWrapper {
    Message obtainMessage(int what, Object obj);

    boolean post(Runnable runnable);

    interface Message {
        void sendToTarget();
    }
}
