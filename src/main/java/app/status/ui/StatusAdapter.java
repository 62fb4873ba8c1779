/*
 * Backs the status and saved lists, giving each row a preview and buttons wired to the listener
 * classes in this package. The constructor picks the row layout from the view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder loads the preview and
 * attaches listeners according to the same view type, so the two must agree. The static helpers
 * find a mime type from a URI and open the image or video viewer. isAlreadySaved and shareStatus
 * serve the save and share listeners.
 */
package app.status.ui;

import config.StatusConfig;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.obmetia.apps.statussaver.MainActivity;
import com.obmetia.apps.statussaver.R;
import com.obmetia.apps.statussaver.ViewImage;
import com.obmetia.apps.statussaver.ViewVideo;
import model.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import u3.StatusClickListener;

import w4.ImageStatusSaverContainerBinding;
import w4.VideoStatusSaverContainerBinding;

public final class StatusAdapter extends RecyclerView.Adapter {

    /**
     * Host activity; listeners read it for a context, for toasts and for starting activities.
     */
    public final MainActivity activity;
    /**
     * Layout resource chosen at construction; onCreateViewHolder uses it to decide which binding
     * to inflate.
     */
    public final int layoutId;
    public final ArrayList items;
    /**
     * Created on the first onCreateViewHolder call and reused after that.
     */
    public LayoutInflater inflater;
    /**
     * At 0, rows bind as saved items with view, share and delete actions; any other value binds
     * them as statuses with save and preview actions.
     */
    public int viewType;

    /**
     * Leaves viewType at 0, so rows bind as saved items whatever layout is passed; the boolean is
     * not read.
     */
    public StatusAdapter(ArrayList items, MainActivity activity, int layoutId, boolean ignored) {
        super();
        this.activity = activity;
        this.layoutId = layoutId;
        this.items = items;

        Objects.toString(StatusConfig.rootPath);
    }

    public StatusAdapter(ArrayList items, MainActivity activity, int viewType) {
        // Type 1 maps to the status layout and any other value to the saved layout, matching the 0
        // and default branches of onBindViewHolder.
        this(items, activity, (viewType == 1) ? R.layout.item_layout_status : R.layout.item_layout_saved, false);
        this.viewType = viewType;
    }

    /**
     * For example, a URI ending in photo.jpg gives extension jpg and then image/jpeg; with no
     * recognised extension the result is null.
     */
    public static String getMimeType(String urlString) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(urlString);

        String mType = null;
        if (extension != null) {
            MimeTypeMap typeMap = MimeTypeMap.getSingleton();
            mType = typeMap.getMimeTypeFromExtension(extension);
        }
        return mType;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = this.viewType;

        String path;
        RequestManager requestManager;
        switch (viewType) {
            case 0:
                StatusViewHolder imageT = (StatusViewHolder) viewHolder;
                StatusItem statusItem = (StatusItem) this.items.get(i);

                // Both icons are set on every bind because holders are recycled. GONE removes an
                // icon from layout.
                if (statusItem.type.equals("VIDEO")) {
                    imageT.imageBinding.videoIcon.setVisibility(View.VISIBLE);
                    imageT.imageBinding.imageIcon.setVisibility(View.GONE);

                } else {
                    imageT.imageBinding.videoIcon.setVisibility(View.GONE);
                    imageT.imageBinding.imageIcon.setVisibility(View.VISIBLE);
                }

                final String uri = statusItem.uri;
                // Fix for WhatsApp Business
                path = uri.contains("WhatsApp%20Business") ? uri.replace("WhatsApp%20Business", "WhatsApp Business") : uri;
                System.out.println("GLIDE PATH: " + path);

                requestManager = Glide.with(this.activity);
                Uri previewUri = Uri.parse(path);

                RequestBuilder request;
                Context context = requestManager.context;
                Glide glide = requestManager.glide;
                // Loads the URI as a Drawable and center-crops it into the row's preview view.
                request = new RequestBuilder(glide, requestManager, Drawable.class, context).load(previewUri);

                request.transform(new CenterCrop()).into(imageT.imageBinding.preview);

                // Mode 0 makes a preview tap open the viewer instead of saving.
                SaveClickListener openListener = new SaveClickListener(this, statusItem,
                        path, 0);
                imageT.imageBinding.preview.setOnClickListener(openListener);

                // Share and delete act on the adjusted path rather than the raw item URI.
                ShareDeleteClickListener shareListener = new ShareDeleteClickListener(this, path, 0);
                imageT.imageBinding.shareButton.setOnClickListener(shareListener);

                ShareDeleteClickListener deleteListener = new ShareDeleteClickListener(this, path, 1);
                imageT.imageBinding.deleteButton.setOnClickListener(deleteListener);

                break;

            default:
                StatusViewHolder imageT2 = (StatusViewHolder) viewHolder;
                StatusItem statusItem2 = (StatusItem) this.items.get(i);

                // Status rows use one layout for both images and videos; the icon pair shows which
                // kind the row holds.
                if (statusItem2.type.equals("VIDEO")) {
                    imageT2.videoBinding.videoIcon.setVisibility(View.VISIBLE);
                    imageT2.videoBinding.imageIcon.setVisibility(View.GONE);

                } else {
                    imageT2.videoBinding.videoIcon.setVisibility(View.GONE);
                    imageT2.videoBinding.imageIcon.setVisibility(View.VISIBLE);
                }

                RequestManager requestManager2 = Glide.with(this.activity);
                String uri2 = statusItem2.uri;
                Uri previewUri2 = Uri.parse(uri2);
                RequestBuilder request2;
                Context context2 = requestManager2.context;
                Glide glide2 = requestManager2.glide;
                request2 = new RequestBuilder(glide2, requestManager2, Drawable.class, context2)
                        .load(previewUri2);
                request2.transform(new CenterCrop()).into(imageT2.videoBinding.preview);

                // Mode 1 makes this button save; it receives the item's raw URI.
                SaveClickListener saveListener = new SaveClickListener(this, statusItem2,
                        uri2, 1);
                imageT2.videoBinding.saveButton.setOnClickListener(saveListener);

                StatusClickListener previewListener = new StatusClickListener(this, 1, statusItem2);
                imageT2.videoBinding.preview.setOnClickListener(previewListener);

                StatusClickListener actionListener = new StatusClickListener(this, 2, uri2);
                imageT2.videoBinding.actionButton.setOnClickListener(actionListener);

                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // The inflater comes from the first parent's context and is cached.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        StatusViewHolder holder;
        // Each holder gets only one binding field: the status layout fills videoBinding and the
        // saved layout fills imageBinding, which are the fields the default and 0 branches of
        // onBindViewHolder read.
        if (this.layoutId == R.layout.item_layout_status) {
            VideoStatusSaverContainerBinding videoBinding
                     = DataBindingUtil.inflate(this.inflater, R.layout.item_layout_status, parent, false);
            holder = new StatusViewHolder(videoBinding.mRoot);
            holder.videoBinding = videoBinding;
        } else {
            ImageStatusSaverContainerBinding imageBinding
                     = DataBindingUtil.inflate(this.inflater, R.layout.item_layout_saved, parent, false);
            holder = new StatusViewHolder(imageBinding.mRoot);
            holder.imageBinding = imageBinding;
        }

        return holder;
    }

    /**
     * Any type other than VIDEO opens the image viewer; both viewers receive the path under the
     * documentFileUri extra.
     */
    public static void openViewer(StatusItem item, MainActivity activity, String path) {
        activity.requestInAppReview(false);
        if (item.type.equals("VIDEO")) {
            Intent intent = new Intent(activity, ViewVideo.class);
            intent.putExtra("documentFileUri", path);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ViewImage.class);
            intent.putExtra("documentFileUri", path);
            activity.startActivity(intent);
        }
    }


    /**
     * Returns true when a copy of the item is already in the save location. Above Android Q it
     * queries the image or video collection for a row with the same base.extension display name,
     * mime type, byte size and relative path, so a file with the same name but a different size
     * does not count, and any other type returns false. On Q and older it only checks that
     * base.extension exists in the storage directory.
     */
    public boolean isAlreadySaved(StatusItem item) {
        String type = item.type;
        String uri = item.uri;
        String mimeType = StatusAdapter.getMimeType(uri);
        Context context = this.activity;

        String path = StatusConfig.getRelativePath();
        String name = item.baseName;
        String extension = item.extension;
        long size = item.size;
        System.out.println("Checking if file already exists during saving: " + name + "." +
                extension + " " + mimeType + " " + size + " uri: " + uri);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (type == "IMAGE") {
                // IMAGE check
                Uri imageUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? MediaStore.Images.Media.getContentUri("external")
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = context.getContentResolver().query(imageUri,
                                           new String[] {"_id"},
                                           "_display_name = ? AND mime_type = ? AND _size = ? AND relative_path = ?",
                                           new String[] {name + "." + extension, mimeType, String.valueOf(size), path},
                                           null);


                // A null cursor is treated as not found.
                if (cursor != null) {
                    boolean found = cursor.getCount() > 0;
                    // The cursor is closed before returning so the query does not leak.
                    cursor.close();
                    if (found) {
                        return true;
                    }
                }
            } else if (type == "VIDEO") {
                // VIDEO check
                Uri tweakedUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? MediaStore.Video.Media.getContentUri("external")
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = context.getContentResolver().query(tweakedUri,
                            new String[] {"_id"}, "_display_name = ? AND mime_type = ? AND _size = ? AND relative_path = ?",
                            new String[] {name + "." + extension, mimeType, String.valueOf(size), path},
                            null);

                if (cursor != null) {
                    boolean found = cursor.getCount() > 0;
                    cursor.close();
                    if (found) {
                        return true;
                    }
                }
            }
        } else {
            String path1 = StatusConfig.getStorageDir().getPath();
            String filePath = path1 + "/" + name + "." + extension;
            File file = new File(filePath);
            // For example, an item named abc with extension jpg is checked as <storage
            // dir>/abc.jpg, with no size comparison.
            return file.exists();
        }
        return false;
    }

    /**
     * Sends the URI through a chooser with a wildcard type and grants read-URI permission, so the
     * receiving app can open a content or provider URI.
     */
    public final void shareStatus(String path) {
        Uri uri = Uri.parse(path);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.SUBJECT", "Sharing Status");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Share Status");
        this.activity.startActivity(chooser);
    }
}
