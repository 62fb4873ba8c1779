// Stand-in for Glide CenterCrop under its short name: fills the view, cropping the image's overflow.
package R1;

import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

public class CenterCropTransform implements Transformation {
    @Override
    public void apply(ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
