// Stand-in for Glide RequestBuilder: decodes a resource, file or content URI (image or video frame) into an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

import java.io.InputStream;

public class RequestBuilder extends BaseRequestOptions<RequestBuilder> {
    private final Context context;
    private Object model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<?> transcodeClass, Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        model = uri;
        return this;
    }

    public RequestBuilder load(int resourceId) {
        model = resourceId;
        return this;
    }

    /**
     * Decoding runs synchronously on the calling thread at full size, with no cache; Glide loads
     * off the main thread, caches and downsamples to the view's size.
     */
    public void into(ImageView view) {
        if (transformation != null) {
            transformation.apply(view);
        }
        try {
            if (model instanceof Integer) {
                view.setImageDrawable(context.getDrawable((Integer) model));
            } else {
                view.setImageBitmap(decode((Uri) model));
            }
        } catch (Exception e) {
            Log.w("Glide", "Load failed for " + model, e);
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Not an image: take a frame of the video.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } finally {
            retriever.release();
        }
    }
}
