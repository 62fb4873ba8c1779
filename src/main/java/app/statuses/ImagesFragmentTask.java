/*
 * Main-thread steps for ImagesFragment, chosen by kind. Kind 0 starts refreshStatuses, kind 1 hops
 * to the UI thread to run kind 2, and kind 2 posts kind 0 onto the swipe view's queue. Kind 3 only
 * calls updateUi. Any other kind, 4 from ImagesLoadTask, calls updateUi and stops the spinner.
 */
package app.statuses;

public final class ImagesFragmentTask
  implements Runnable
{
  public final ImagesFragment fragment;
  public final int kind;
  
  public ImagesFragmentTask(ImagesFragment fragment, int kind)
  {
    this.kind = kind;
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    switch (this.kind)
    {
    default: 
      ImagesFragment imagesFragment = this.fragment;
      imagesFragment.updateUi();
      imagesFragment.binding.swipeRefresh.setRefreshing(false);
      return;
    case 3: 
      this.fragment.updateUi();
      return;
    case 2: 
      this.fragment.binding.swipeRefresh.post(new ImagesFragmentTask(this.fragment, 0));
      return;
    case 1: 
      this.fragment.getActivity().runOnUiThread(new ImagesFragmentTask(this.fragment, 2));
      return;
    case 0: 
      this.fragment.refreshStatuses();
      return;
    }
  }
}
