// Stand-in for media3 SystemHandlerWrapper: a HandlerWrapper over an android.os.Handler.
package androidx.media3.common.util;

import android.os.Handler;

public final class SystemHandlerWrapper implements HandlerWrapper {
    public final Handler handler;

    public SystemHandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj)::sendToTarget;
    }

    @Override
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
