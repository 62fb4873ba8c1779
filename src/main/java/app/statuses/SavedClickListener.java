/*
 * Click handler for SavedFragment's permissionButton (kind 0) and tutorialButton (kind 1), both
 * wired in onCreateView. Kind 0 calls the activity's requestStoragePermission, and every other
 * kind calls showTutorialDialog. The hosting activity is cast to MainActivity.
 */
package app.statuses;

import android.view.View;

import com.obmetia.apps.statussaver.MainActivity;

public final class SavedClickListener implements View.OnClickListener {
    public final SavedFragment fragment;
    public final int kind;

    public SavedClickListener(SavedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SavedFragment savedFragment = this.fragment;
                ((MainActivity) savedFragment.getActivity()).requestStoragePermission();
                return;
            default:
                SavedFragment savedFragment2 = this.fragment;
                ((MainActivity) savedFragment2.getActivity()).showTutorialDialog();
                return;
        }
    }
}
