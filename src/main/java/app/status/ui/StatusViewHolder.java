/*
 * Holds one list row's root view plus the binding that inflated it; the adapter fills exactly one
 * of the two binding fields.
 */
package app.status.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import w4.ImageStatusSaverContainerBinding;
import w4.VideoStatusSaverContainerBinding;

public final class StatusViewHolder extends RecyclerView.ViewHolder {

    public VideoStatusSaverContainerBinding videoBinding;
    public ImageStatusSaverContainerBinding imageBinding;

    public StatusViewHolder(View view) {
        super(view);
    }
}
