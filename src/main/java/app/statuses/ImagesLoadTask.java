/*
 * Worker-thread half of an ImagesFragment load. It runs loadStatuses on the executor thread, then
 * posts an ImagesFragmentTask to the handler, which ImagesFragment builds on the main looper. Kind
 * 0, the first load, posts kind 3, which leaves the spinner alone; any other kind posts kind 4,
 * which also stops it.
 */
package app.statuses;

import android.os.Handler;

public final class ImagesLoadTask
  implements Runnable
{
  public final ImagesFragment fragment;
  public final Handler handler;
  public final int kind;
  
  public ImagesLoadTask(ImagesFragment fragment, Handler handler, int kind)
  {
    this.kind = kind;
    this.fragment = fragment;
    this.handler = handler;
  }
  
  @Override
  public final void run()
  {
    Object current;
    switch (this.kind)
    {
    case 0: 
      current = this.fragment;
      ((ImagesFragment)current).loadStatuses();
      current = new ImagesFragmentTask((ImagesFragment)current, 3);
      this.handler.post((Runnable)current);
      return;
    default: 
      current = this.fragment;
      ((ImagesFragment)current).loadStatuses();
      current = new ImagesFragmentTask((ImagesFragment)current, 4);
      this.handler.post((Runnable)current);
      return;
    }
  }
}
