// Stand-in for Glide BaseRequestOptions: holds the request's transformation.
package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected Transformation transformation;

    @SuppressWarnings("unchecked")
    public T transform(Transformation transformation) {
        // Only stored, unlike Glide's per-resource-class registration.
        this.transformation = transformation;
        return (T) this;
    }
}
