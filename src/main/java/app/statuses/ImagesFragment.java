/*
 * Loads image statuses off the main thread and shows them in a grid that switches between
 * not-installed, permission, empty and list states. onCreate runs ImagesLoadTask kind 0 on a
 * one-thread executor; that task calls loadStatuses and then posts ImagesFragmentTask kind 3,
 * which runs updateUi on the main looper. Pull-to-refresh goes through refreshStatuses, whose kind
 * 1 load ends with a task that also stops the spinner. The items list is written on the worker
 * thread and read on the main thread. The scroll position survives through onSaveInstanceState and
 * is restored once into the next grid.
 */
package app.statuses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.status.ui.StatusAdapter;

import com.obmetia.apps.statussaver.MainActivity;
import com.obmetia.apps.statussaver.R;

import config.StatusConfig;
import listeners.RefreshListener;
import bindings.ImagesFragmentBinding;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagesFragment
  extends MediaListFragment
{
  public ImagesFragmentBinding binding;
  /**
   * Replaced as a whole by loadStatuses on the worker thread, then read by updateUi and setupGrid
   * on the main thread once the posted task runs.
   */
  public ArrayList items;
  public SharedPreferences prefs;
  /**
   * Set in onCreateView from a saved bundle and consumed by the next updateUi.
   */
  public Parcelable recyclerState = null;
  
  public ImagesFragment() {}
  
  @Override
  public final void onSaveInstanceState(Bundle bundle)
  {
    // The key must match the one read back in onCreateView; this reads the layout manager of the
    // current binding.
    bundle.putParcelable("RECYCLER_VIEW_STATE_IMAGES", binding.recyclerView.getLayoutManager().onSaveInstanceState());
  }
  
  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
    // A new single-thread executor per load; calling shutdown right after execute still lets the
    // queued task finish, then the thread ends.
    ExecutorService pool = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    // Kind 0 marks the first load, which ends in updateUi without touching the refresh spinner.
    pool.execute(new ImagesLoadTask(this, handler, 0));
    pool.shutdown();
  }
  
  public final void refreshStatuses()
  {
    ExecutorService pool = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    // The spinner is switched on here on the main thread; the kind 1 load finishes by posting the
    // task that runs updateUi and switches it off.
    binding.swipeRefresh.setRefreshing(true);
    pool.execute(new ImagesLoadTask(this, handler, 1));
    pool.shutdown();
  }
  
  public final void setupGrid(int spanCount)
  {
    binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
    // The adapter mode is 1 here and in updateUi; SavedFragment passes 0.
    StatusAdapter mediaAdapter = new StatusAdapter(items, (MainActivity)getActivity(), 1);
    binding.recyclerView.setAdapter(mediaAdapter);
  }
  
  public final void loadStatuses()
  {
    items = new ArrayList();
    // Only .png, .jpg and .jpeg names are collected from the statuses path. The last argument is a
    // stored tree string whose key depends on the business flag, and it is empty when nothing is
    // stored. The returned list replaces the fresh one passed in.
    items = collectMediaFiles(new String[] {".png", ".jpg", ".jpeg"}, StatusConfig.getStatusesPath(), items, prefs.getString((StatusConfig.isBusiness ? "WAB_TREE" : "WA_TREE"), ""));
  }
  
  public final void updateUi()
  {
    // Taken before any view changes, from the list the last load produced.
    boolean statusesExist = items.size() > 0;
    boolean accessGranted = ((MainActivity)getActivity()).hasStorageAccess();
    String package_name = StatusConfig.isBusiness ? "WA Business" : "WA";
    binding.notInstalledText.setText(package_name.concat(" not installed on device"));
    binding.permissionText.setText("Permission for " + package_name + " Not Granted");
    binding.noteText.setText(StatusConfig.fromHtml("<b>Note:</b> We <b>do not</b> collect any private data from your device. All of your saved Statuses are <b>stored on the device</b>."));
    binding.emptyTitleText.setText("No Viewed Status for " + package_name + " found!");
    binding.emptyHintText.setText("View a Status in " + package_name + " first and then pull down from top to refresh");
    
    // Precedence: not installed beats missing access, which beats empty versus grid; each branch
    // leaves exactly one of the four views visible.
    if (!((MainActivity)getActivity()).isPackageInstalled(null))
    {
      binding.notInstalledLayout.setVisibility(View.VISIBLE);
      binding.permissionLayout.setVisibility(View.GONE);
      binding.emptyLayout.setVisibility(View.GONE);
      binding.recyclerView.setVisibility(View.GONE);
    }
    else
    {
      binding.notInstalledLayout.setVisibility(View.GONE);
      if (!accessGranted)
      {
        binding.permissionLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
      }
      else
      {
        binding.permissionLayout.setVisibility(View.GONE);
        if (statusesExist)
        {
          binding.recyclerView.setVisibility(View.VISIBLE);
          binding.emptyLayout.setVisibility(View.GONE);
        }
        else
        {
          binding.recyclerView.setVisibility(View.GONE);
          binding.emptyLayout.setVisibility(View.VISIBLE);
        }
      }
    }
    
    // setupGrid below installs a new grid manager with the activity's column count and its own
    // adapter over the same list. The restore has to follow it so the state lands on that new
    // manager.
    StatusAdapter mediaAdapter = new StatusAdapter(items, (MainActivity)getActivity(), 1);
    binding.recyclerView.setAdapter(mediaAdapter);
    setupGrid(((MainActivity)getActivity()).getGridColumns());
    // Saved scroll state is applied once to the new grid and then cleared, so later refreshes
    // don't jump back to it.
    if (recyclerState != null)
    {
      binding.recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
      recyclerState = null;
    }
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    // The binding lives from here until onDestroyView nulls it. Mode 1 on RefreshListener and
    // kinds 0 and 1 on the click listeners select the image-tab behaviour.
    binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_images, container, false);
    prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
    binding.swipeRefresh.setOnRefreshListener(new RefreshListener(1, this));
    binding.permissionButton.setOnClickListener(new ImagesClickListener(this, 0));
    binding.tutorialButton.setOnClickListener(new ImagesClickListener(this, 1));
    // The bundle is null on first creation, so there is no saved scroll position to restore.
    if (bundle != null) {
      recyclerState = bundle.getParcelable("RECYCLER_VIEW_STATE_IMAGES");
    }
    return binding.mRoot;
  }
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // Drops the reference so the fragment does not hold the destroyed view tree.
    binding = null;
  }
}
