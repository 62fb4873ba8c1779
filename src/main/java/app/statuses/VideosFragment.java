/*
 * Shows saved status videos in a grid. onCreate and refreshVideos each start a one-thread executor
 * running BackgroundLoader, which fills videos with the .mp4 files found by collectMediaFiles and
 * then posts updateViews to the main looper; the refresh path also turns its indicator off.
 * updateViews picks one of four panels, rebuilds the adapter and grid, and applies any saved
 * scroll state once. The binding made in onCreateView serves every view step and is cleared in
 * onDestroyView.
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
import config.StatusConfig;
import databinding.FragmentVideosBinding;
import listeners.RefreshListener;

import com.obmetia.apps.statussaver.MainActivity;
import com.obmetia.apps.statussaver.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideosFragment extends MediaListFragment {
    public FragmentVideosBinding binding;
    public ArrayList videos;
    public SharedPreferences prefs;
    /**
     * Layout manager state taken from the bundle in onCreateView and held until updateViews
     * applies it.
     */
    public Parcelable savedRecyclerState = null;

    // Saves the list's scroll state
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onCreateView.
        outState.putParcelable("RECYCLER_VIEW_STATE_VIDEOS", this.binding.recyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadVideos reads the saved tree URI from these preferences, so they are set before the
        // background load starts.
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Create an ExecutorService with a single thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Create a Handler to update the UI
        Handler handler = new Handler(Looper.getMainLooper());
        // Use the executor to perform background work
        executor.execute(new BackgroundLoader(this, handler, 0));
        // The load starts before any view exists, and the update it posts uses binding, so it
        // relies on onCreateView having run by then. shutdown lets the queued task finish and then
        // ends the thread.
        executor.shutdown();
    }

    //        FOR PULL TO REFRESH TO REFRESH UI
    public final void refreshVideos() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The indicator is switched on here, before the load, and is turned off by the step 4
        // update that the kind 1 loader posts.
        binding.swipeRefresh.setRefreshing(true);
        executor.execute(new BackgroundLoader(this, handler, 1));
        executor.shutdown();
    }


    public final void setupGrid(int columns) {
        // A new GridLayoutManager replaces the old one and its scroll position, which is why
        // updateViews restores saved state only after calling this.
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        StatusAdapter adapter = new StatusAdapter(this.videos, (MainActivity) this.getActivity(), 1);
        this.binding.recyclerView.setAdapter(adapter);
    }

    public final void loadVideos() {
        this.videos = new ArrayList<>();
        String path = StatusConfig.getStatusesPath();
        // The key depends on isBusiness and defaults to an empty string. On Android R and later,
        // an empty string sends collectMediaFiles down the tree branch, which returns this list
        // still empty.
        this.videos = this.collectMediaFiles(new String[]{".mp4"}, path, this.videos, prefs.getString(StatusConfig.isBusiness ? "WAB_TREE" : "WA_TREE", ""));
    }

    public final void updateViews() {
        int videosFound;
        videosFound = this.videos.size() > 0 ? 1 : 0;
        boolean hasPermission = ((MainActivity) getActivity()).hasStorageAccess();
        String label = StatusConfig.isBusiness ? "WA Business" : "WA";
        binding.notInstalledText.setText(label + " not installed on device");
        binding.permissionText.setText("Permission for " + label + " Not Granted");
        binding.privacyNoteText.setText(StatusConfig.fromHtml("<b>Note:</b> We <b>do not</b> collect any private data from your device. All of your saved Statuses are <b>stored on the device</b>."));
        binding.emptyTitleText.setText(StatusConfig.fromHtml("No Viewed Status for " + label + " found!"));
        binding.emptyHintText.setText(StatusConfig.fromHtml("View a Status in " + label + " first and then pull down from top to refresh.<br><br><b>Note:</b> Please ensure that you watch the <b>ENTIRE VIDEO</b> once, or the video may not show up here."));

        // Panels follow a precedence: not installed hides all others, then missing permission,
        // then the grid if at least one video was found, else the empty panel.
        if (!((MainActivity) getActivity()).isPackageInstalled(null)) {
            binding.notInstalledLayout.setVisibility(View.VISIBLE);
            binding.permissionLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.notInstalledLayout.setVisibility(View.GONE);
            if (!hasPermission) {
                binding.permissionLayout.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
            } else {
                binding.permissionLayout.setVisibility(View.GONE);
                if (videosFound != 0) {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.emptyLayout.setVisibility(View.GONE);
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        StatusAdapter adapter = new StatusAdapter(videos, (MainActivity) getActivity(), 1);
        binding.recyclerView.setAdapter(adapter);

        // The column count is asked of the activity on each update.
        setupGrid(((MainActivity) getActivity()).getGridColumns());

        // The saved scroll state is applied once to the new grid and then cleared, so only the
        // first update after recreation uses it.
        if (savedRecyclerState != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerState);
            savedRecyclerState = null;
        }
    }

    // Inflates the layout and wires up the listeners
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_videos, container, false);
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        binding.swipeRefresh.setOnRefreshListener(new RefreshListener(3, this));
        // Action 0 requests storage permission and action 1 shows the tutorial.
        binding.permissionButton.setOnClickListener(new ButtonClickListener(this, 0));
        binding.tutorialButton.setOnClickListener(new ButtonClickListener(this, 1));
        if (savedInstanceState != null) {
            this.savedRecyclerState = savedInstanceState.getParcelable("RECYCLER_VIEW_STATE_VIDEOS");
        }

        return binding.mRoot;
    }

    // Calls through to the base class and drops the view binding
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Once this is cleared, any later updateViews or UiUpdater step that touches binding needs
        // a new onCreateView first.
        binding = null;
    }
}
