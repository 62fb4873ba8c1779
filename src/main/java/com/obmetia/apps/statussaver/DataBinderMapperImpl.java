/*
 * Chooses and builds the data-binding object for a view inflated from one of eight layouts. A
 * static table turns the layout id into an index, and getDataBinder checks the root view's tag
 * against the string expected for that index before constructing the matching binding. It throws
 * when the tag is missing or differs. Most bindings are built by their own constructor, but the
 * fragment_videos one is assembled here from views gathered by mapBindings, then attached to its
 * root and scheduled for a rebind. The array overload never builds a binding. collectDependencies
 * gives the framework one further mapper to consult.
 */
package com.obmetia.apps.statussaver;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityViewImageBinding;
import databinding.ActivityViewVideoBinding;
import databinding.AlertDialogBinding;
import databinding.FragmentImagesBinding;
import databinding.FragmentSavedBinding;
import databinding.FragmentVideosBinding;
import databinding.ItemLayoutSavedBinding;
import databinding.ItemLayoutStatusBinding;

/**
 * Maps each layout resource id to an index 1 to 8, which picks the binding class in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Filled once in the static block and read by both getDataBinder overloads; a layout missing
     * from it is treated as unknown.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 8 matches the eight entries put below, so the array need not
        // grow.
        SparseIntArray sparseIntArray = new SparseIntArray(8);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.activity_view_image, 1);
        layoutIds.put(R.layout.activity_view_video, 2);
        layoutIds.put(R.layout.alert_dialog, 3);
        layoutIds.put(R.layout.fragment_images, 4);
        layoutIds.put(R.layout.fragment_saved, 5);
        layoutIds.put(R.layout.fragment_videos, 6);
        layoutIds.put(R.layout.item_layout_saved, 7);
        layoutIds.put(R.layout.item_layout_status, 8);
    }

    @Override
    public final List collectDependencies() {
        // Holds exactly one entry, the library's base adapters mapper.
        ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so a layout not in the table gives 0 and
        // the next check returns null.
        int layoutIndex = layoutIds.get(layoutId);
        if (layoutIndex <= 0) {
            return null;
        }
        // The tag is checked only after the layout is known, so an unknown layout returns null
        // even when the view has no tag.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (layoutIndex) {
            case 1:
                if ("layout/activity_view_image_0".equals(tag)) {
                    return new ActivityViewImageBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_view_image is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_view_video_0".equals(tag)) {
                    return new ActivityViewVideoBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_view_video is invalid. Received: " + tag);
            case 3:
                if ("layout/alert_dialog_0".equals(tag)) {
                    return new AlertDialogBinding(view);
                }
                throw new IllegalArgumentException("The tag for alert_dialog is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_images_0".equals(tag)) {
                    return new FragmentImagesBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_images is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_saved_0".equals(tag)) {
                    return new FragmentSavedBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_saved is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_videos_0".equals(tag)) {
                    // Collects 12 views into an array indexed by their position in the layout;
                    // index 0 is the root SwipeRefreshLayout, which is why views[0] is cast to it.
                    Object[] views = ViewDataBinding.mapBindings(view, 12, FragmentVideosBinding.includes);
                    // The casts must follow the constructor's parameter order. For example,
                    // views[11] is the RecyclerView and views[9] the first LinearLayout argument,
                    // so reordering either side gives a ClassCastException or misplaced fields.
                    FragmentVideosBinding binding = new FragmentVideosBinding(view, (LinearLayout) views[9],
                            (TextView) views[10], (RecyclerView) views[11], (LinearLayout) views[1],
                            (Button) views[4], (TextView) views[3], (TextView) views[2], (Button) views[8],
                            (LinearLayout) views[5], (TextView) views[7], (TextView) views[6],
                            (SwipeRefreshLayout) views[0]);
                    binding.dirtyFlags = -1L;
                    // This view is the root passed in, so its "layout/..." tag is cleared; calling
                    // getDataBinder again on the same view then throws "view must have a tag".
                    binding.swipeRefresh.setTag(null);
                    // Attach the binding to its root view
                    view.setTag(R.id.dataBinding, binding);
                    // Mark everything dirty and schedule a rebind
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_videos is invalid. Received: " + tag);
            case 7:
                if ("layout/item_layout_saved_0".equals(tag)) {
                    return new ItemLayoutSavedBinding(view);
                }
                throw new IllegalArgumentException("The tag for item_layout_saved is invalid. Received: " + tag);
            case 8:
                if ("layout/item_layout_status_0".equals(tag)) {
                    return new ItemLayoutStatusBinding(view);
                }
                throw new IllegalArgumentException("The tag for item_layout_status is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        // Returns null for an unknown layout or a tagged first view, and throws only for a known
        // layout whose first view has no tag. For example, fragment_images with an untagged
        // views[0] throws, while the same call with views[0] tagged returns null.
        if (layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
