// Stand-in for Glide Transformation: how a loaded image is fitted into its view.
package com.bumptech.glide.load;

import android.widget.ImageView;

public interface Transformation {
    void apply(ImageView view);
}
