/*
 * Click handler for two ImagesFragment buttons. Kind 0 forwards the click to the hosting
 * MainActivity's requestStoragePermission, and any other kind forwards it to showTutorialDialog.
 */
package app.statuses;

import android.view.View;

import com.obmetia.apps.statussaver.MainActivity;

public final class ImagesClickListener
  implements View.OnClickListener
{
  public final ImagesFragment fragment;
  public final int kind;
  
  public ImagesClickListener(ImagesFragment fragment, int kind)
  {
    this.kind = kind;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Kind 0 is the permission button and kind 1 is the tutorial button, matching what
    // ImagesFragment.onCreateView passes.
    switch (this.kind)
    {
    case 0: 
      ((MainActivity)this.fragment.getActivity()).requestStoragePermission();
      return;
    default: 
      ((MainActivity)this.fragment.getActivity()).showTutorialDialog();
      return;
    }
  }
}
