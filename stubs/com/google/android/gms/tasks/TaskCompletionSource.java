// Stand-in for the Tasks library's TaskCompletionSource: a task completed once, with a result or an error.
package com.google.android.gms.tasks;

import java.util.concurrent.CompletableFuture;

public final class TaskCompletionSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public boolean trySetResult(Object result) {
        return task.complete(result);
    }

    public boolean trySetException(Exception error) {
        return task.completeExceptionally(error);
    }
}
