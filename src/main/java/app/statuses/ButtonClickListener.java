/*
 * Click handler for the fragment's buttons: action 0 asks the host activity to request storage
 * permission, and any other action shows its tutorial dialog. The host must be a MainActivity for
 * the casts to succeed.
 */
package app.statuses;

import android.view.View;

import com.obmetia.apps.statussaver.MainActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public ButtonClickListener(VideosFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public final int action;
    public final VideosFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ((MainActivity) this.fragment.getActivity()).requestStoragePermission();
                return;
            }
            default:
                ((MainActivity) this.fragment.getActivity()).showTutorialDialog();
    }
}
}
