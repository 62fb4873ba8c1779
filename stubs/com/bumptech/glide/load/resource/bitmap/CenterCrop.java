// Stand-in for Glide CenterCrop: fills the view, cropping the image's overflow.
package com.bumptech.glide.load.resource.bitmap;

import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

public class CenterCrop implements Transformation {
    @Override
    public void apply(ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
