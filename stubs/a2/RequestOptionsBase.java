// Stand-in for Glide BaseRequestOptions under its short name: holds the request's transformation.
package a2;

import com.bumptech.glide.load.Transformation;

public abstract class RequestOptionsBase<T extends RequestOptionsBase<T>> {
    protected Transformation transformation;

    @SuppressWarnings("unchecked")
    public T transform(Transformation transformation) {
        this.transformation = transformation;
        return (T) this;
    }
}
