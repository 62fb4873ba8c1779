/*
 * Lists the statuses the user has saved and shows them in a grid, after moving any media left in
 * the app's own files folder into the shared saved location. Loading mirrors ImagesFragment:
 * onCreate and refreshStatuses run SavedLoadTask on a one-thread executor, loadStatuses fills
 * items off the main thread, and a posted SavedFragmentTask calls updateUi on the main thread.
 * Above API 29 the move uses MediaStore inserts and the list comes from MediaStore queries on a
 * relative path. On older levels, files are written directly and listed from a folder.
 * loadStatuses also rewrites StatusConfig.rootPath and storageDir, which later calls read.
 */
package app.statuses;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.status.ui.StatusAdapter;

import com.obmetia.apps.statussaver.MainActivity;
import com.obmetia.apps.statussaver.R;

import config.StatusConfig;
import model.StatusItem;
import androidx.documentfile.provider.RawDocumentFile;
import listeners.RefreshListener;
import bindings.SavedFragmentBinding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SavedFragment
  extends MediaListFragment
{
  public SavedFragmentBinding binding;
  public ArrayList items;
  /**
   * Scroll position from a saved bundle; it is applied once by updateUi and then cleared.
   */
  public Parcelable recyclerState = null;
  
  public SavedFragment() {}
  
  @Override
  public final void onSaveInstanceState(Bundle bundle)
  {
    // The key must match the one read in onCreateView.
    bundle.putParcelable("RECYCLER_VIEW_STATE_SAVED", binding.recyclerView.getLayoutManager().onSaveInstanceState());
  }
  
  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    ExecutorService pool = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    // Kind 0 is the first load, ending in updateUi without touching the spinner.
    pool.execute(new SavedLoadTask(this, handler, 0));
    pool.shutdown();
  }
  
  /**
   * Reports whether an item already has a saved copy. Above API 29 it asks MediaStore for a row
   * matching display name, MIME type, byte size and relative path, and any row means true. On
   * older levels it only checks that a file of that name exists in StatusConfig.getStorageDir, so
   * size is not compared there.
   */
  public final boolean alreadyExists(StatusItem statusItem)
  {
    String mediaType = statusItem.type;
    // Derived from the item's uri and compared with the mime_type column.
    String type = StatusAdapter.getMimeType(statusItem.uri);
    ((MainActivity)getActivity()).getApplicationContext();
    String relativePath = StatusConfig.getRelativePath();
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
    {
      long size = statusItem.size;
      
      if (mediaType == "IMAGE")
      {
        Uri queryUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
          queryUri = MediaStore.Images.Media.getContentUri("external");
        } else {
          queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        Uri contentUri = queryUri;
        String[] projection = new String[] { "_id" };
        // Built as baseName, a dot and the extension, so baseName abc and extension jpg match the
        // display name abc.jpg.
        String nameWithExt = statusItem.baseName + "." + statusItem.extension;
        // The order must follow the four placeholders in the selection. The size goes in as text,
        // so 52341 bytes becomes "52341".
        String[] selectionArgs = new String[] { nameWithExt, type, String.valueOf(size), relativePath };
        String selection = "_display_name = ? AND mime_type = ? AND _size = ? AND relative_path = ?";
        
        ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
        Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, null);
        // The cursor is closed on both the match and no-match paths before returning.
        if ((cursor != null) && (cursor.getCount() > 0))
        {
          cursor.close();
          return true;
        }
        if (cursor != null) {
          cursor.close();
        }
      }
      else if (mediaType == "VIDEO")
      {
        Uri queryUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
          queryUri = MediaStore.Video.Media.getContentUri("external");
        } else {
          queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        Uri contentUri = queryUri;
        String[] projection = new String[] { "_id" };
        String nameWithExt = statusItem.baseName + "." + statusItem.extension;
        String[] selectionArgs = new String[] { nameWithExt, type, String.valueOf(size), relativePath };
        String selection = "_display_name = ? AND mime_type = ? AND _size = ? AND relative_path = ?";
        
        ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
        Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, null);
        if ((cursor != null) && (cursor.getCount() > 0))
        {
          cursor.close();
          return true;
        }
        if (cursor != null) {
          cursor.close();
        }
      }
      // Reached when the query finds no row.
      return false;
    }
    ((MainActivity)getActivity()).getApplicationContext();
    // With a storage dir of /s/Saved and item abc.jpg, this checks /s/Saved/abc.jpg.
    String destinationPath = StatusConfig.getStorageDir().getPath() + "/" + statusItem.baseName + "." + statusItem.extension;
    File destinationFile = new File(destinationPath);
    String x = "Checking file if already exists in earlier saved: " + destinationPath + " Exists? " + destinationFile.exists();
    System.out.println(x);
    return destinationFile.exists();
  }
  
  /**
   * Spinner on; the kind 1 load ends with SavedFragmentTask kind 4, which switches it off.
   */
  public final void refreshStatuses()
  {
    ExecutorService pool = Executors.newSingleThreadExecutor();
    Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    binding.swipeRefresh.setRefreshing(true);
    pool.execute(new SavedLoadTask(this, mainThreadHandler, 1));
    pool.shutdown();
  }
  
  public final void setupGrid(int spanCount)
  {
    binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
    // The adapter mode is 0 here, where ImagesFragment uses 1.
    StatusAdapter mediaAdapter = new StatusAdapter(items, (MainActivity)getActivity(), 0);
    binding.recyclerView.setAdapter(mediaAdapter);
  }
  
  /**
   * Runs on the executor thread. It picks a base folder first: the app's external files dir when
   * storage reports "mounted" and that dir is non-null, else the internal files dir. It then sets
   * StatusConfig.rootPath to base + "/Documents/" + a folder name chosen by isBusiness + "/". Any
   * media found there is imported, and items is finally rebuilt from the saved location.
   */
  public final void loadStatuses()
  {
    String internalStorageDir;
    items = new ArrayList();
    Context appContext = getActivity().getApplicationContext();
    
    if ("mounted".equals(Environment.getExternalStorageState()))
    {
      File externalFilesDir = appContext.getExternalFilesDir(null);
      // getExternalFilesDir returns null when shared storage is not available, so the internal
      // files dir is used instead.
      if (externalFilesDir == null) {
        internalStorageDir = appContext.getFilesDir().getAbsolutePath();
      } else {
        internalStorageDir = externalFilesDir.getAbsolutePath();
      }
    }
    else
    {
      internalStorageDir = appContext.getFilesDir().getAbsolutePath();
    }
    String str;
    if (StatusConfig.isBusiness) {
      str = "WhatsApp Business";
    } else {
      str = "WhatsApp";
    }
    // For a base of /d/files and a non-business config this yields /d/files/Documents/ plus that
    // folder name and a trailing slash.
    StatusConfig.rootPath = internalStorageDir + "/Documents/" + str + "/";
    StatusConfig.storageDir = new File(StatusConfig.rootPath);
    StatusConfig.storageDir.mkdirs();
    if (!StatusConfig.storageDir.exists()) {
      StatusConfig.storageDir.mkdirs();
    }
    // Statuses left in app-private storage are moved into the shared saved folder
    ArrayList extraImages = collectMediaFiles(new String[] { ".png", ".jpg", ".jpeg", ".mp4" }, StatusConfig.rootPath, new ArrayList(), null);
    // Counts leftovers found under rootPath; none means the import block is skipped entirely.
    System.out.println("Internal app storage files: " + extraImages.size());
    if (extraImages.size() > 0)
    {
      MainActivity mainActivity = (MainActivity)getActivity();
      // Storage permission is requested only when leftovers exist, and it is requested from this
      // worker thread before the copies start.
      mainActivity.requestStoragePermission();
      Iterator files = extraImages.iterator();
      while (files.hasNext())
      {
        StatusItem item = (StatusItem)files.next();
        String fullPath = item.uri;
        // Leftover uris can carry the folder name with %20 for its space. Decoding only that
        // segment gives a string usable both by Uri.parse and as a file path once the prefix is
        // cut.
        if (fullPath.contains("WhatsApp%20Business")) {
          fullPath = fullPath.replace("WhatsApp%20Business", "WhatsApp Business");
        }
        PrintStream out = System.out;
        String message = "Copying file from internal storage to /Pictures: " + fullPath;
        out.println(message);
        try
        {
          String mimeType = StatusAdapter.getMimeType(item.uri);
          // Leftovers are deleted only here, once a matching saved copy is found, so a successful
          // copy keeps its original until a later load sees the copy.
          if (alreadyExists(item))
          {
            out.println("File already exists during importing, so not saving, and deleting from internal app storage");
            // skip the "file://" prefix
            File fileToDelete = new File(fullPath.substring(7));
            out.println(fullPath + " " + fileToDelete.exists());
            fileToDelete.delete();
            continue;
          }
          ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
          String fileName = item.baseName;
          String mediaType = item.type;
          // Above API 29 a MediaStore row is inserted first, and the bytes are then streamed into
          // it.
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
          {
            Uri uri = null;
            try
            {
              getActivity().getApplicationContext();
              String relativePath = StatusConfig.getRelativePath();
              out.println("Saving file at: " + relativePath);
              ContentValues contentValues = new ContentValues();
              // The display name is baseName alone. relative_path is the value the listing query
              // below filters on, so the new row is found in this same load.
              contentValues.put("_display_name", fileName);
              contentValues.put("mime_type", mimeType);
              contentValues.put("relative_path", relativePath);

              if (mediaType == "VIDEO")
              {
                Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                uri = resolver.insert(contentUri, contentValues);
              }
              else
              {
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = resolver.insert(contentUri, contentValues);
              }
              // A failed insert is raised into the IOException handler; with uri still null there
              // is nothing to delete.
              if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
              }
              try (OutputStream outputStream = getActivity().getApplicationContext().getContentResolver().openOutputStream(uri);
                   InputStream copyStream = getActivity().getApplicationContext().getContentResolver().openInputStream(Uri.parse(fullPath)))
              {
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte file reads 1024,
                // 1024, 452, then -1.
                byte[] buffer = new byte[1024];
                for (;;)
                {
                  int len = copyStream.read(buffer);
                  if (len == -1) {
                    break;
                  }
                  outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
              }
              catch (Exception e)
              {
                e.printStackTrace();
                // A failed copy goes to the IOException handler, which deletes the record.
                throw new IOException(e);
              }
              
              // After clearing, the values hold only is_pending, so the update changes no other
              // column.
              contentValues.clear();
              if (mediaType == "VIDEO")
              {
                contentValues.put("is_pending", Integer.valueOf(0));
                getActivity().getApplicationContext().getContentResolver().update(uri, contentValues, null, null);
              }
            }
            catch (IOException e)
            {
              // Removes the half-written row so a partial file is neither listed nor matched by
              // alreadyExists later.
              System.out.println("EXCEPTION OCCURRED DURING SAVE" + e);
              if (uri != null) {
                resolver.delete(uri, null, null);
              }
            }
          }
          else
          {
            try
            {
              ((MainActivity)getActivity()).getApplicationContext();
              // The legacy path writes straight into StatusConfig.getStorageDir through a
              // RawDocumentFile.
              File storageFolder = StatusConfig.getStorageDir();
              RawDocumentFile storageDir = new RawDocumentFile(storageFolder);
              String lower = mediaType.toLowerCase();
              String ext = item.extension;
              // The MIME type is the lowercased type, a slash and the extension, so IMAGE with jpg
              // gives image/jpg.
              String docMimeType = lower + "/" + ext;
              
              RawDocumentFile file;
              // Video files are created with the bare baseName, while images get baseName plus the
              // extension, for example abc.jpg.
              if (Objects.equals(mediaType, "VIDEO")) {
                file = (RawDocumentFile)storageDir.createFile(docMimeType, fileName);
              } else {
                file = (RawDocumentFile)storageDir.createFile(docMimeType, fileName + "." + ext);
              }
              // Both streams go through the content resolver: output to a file uri of the new
              // document, input from the leftover's parsed uri.
              try (OutputStream savedFileOS = resolver.openOutputStream(Uri.fromFile(file.file));
                   InputStream statusFileInputStream = resolver.openInputStream(Uri.parse(fullPath)))
              {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = statusFileInputStream.read(buffer)) != -1) {
                  savedFileOS.write(buffer, 0, bytesRead);
                }
                savedFileOS.flush();
              }
              catch (IOException e)
              {
                // An empty copy would count as saved and get the original deleted on the next load.
                file.file.delete();
                throw e;
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
        catch (Exception e)
        {
          // Catching per item keeps one failed file from stopping the loop over the rest.
          System.out.println("SAVE FILE FAILED" + e);
        }
      }
    }
    ((MainActivity)getActivity()).getApplicationContext();
    // Listing phase: what is shown comes from the saved location, not from the leftovers just
    // copied.
    String relativePath = StatusConfig.getRelativePath();
    System.out.println("Relative Path during fetching saved statuses: " + relativePath);
    
    int sdkVersion = Build.VERSION.SDK_INT;
    // 29 is Build.VERSION_CODES.Q, the same split the import uses.
    if (sdkVersion > 29)
    {
      Uri imageUri;
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        imageUri = MediaStore.Images.Media.getContentUri("external");
      } else {
        imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      }
      Uri contentUri = imageUri;
      String[] projection = new String[] { "_id", "_display_name", "relative_path" };
      String selection = "relative_path = ?";
      String[] selectionArgs = new String[] { relativePath };
      // Selects every image row whose relative_path equals the saved folder's path.
      Cursor cursor = getActivity().getApplicationContext().getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
      System.out.println("Saved Images Count: " + cursor.getCount());
      int idColumn = cursor.getColumnIndex("_id");
      int nameColumn = cursor.getColumnIndex("_display_name");
      while (cursor.moveToNext())
      {
        long id = cursor.getLong(idColumn);
        String displayName = cursor.getString(nameColumn);
        // Each row becomes a StatusItem of its display name and the external images uri with its
        // _id appended, for example id 42 becomes that uri ending in /42.
        contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
        StatusItem item = new StatusItem(displayName, contentUri.toString());
        // Images are added before videos, so the grid shows all saved images first, each group in
        // query order.
        items.add(item);
      }
      cursor.close();
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        imageUri = MediaStore.Video.Media.getContentUri("external");
      } else {
        imageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      }
      contentUri = imageUri;
      projection = new String[] { "_id", "_display_name", "relative_path" };
      selection = "relative_path = ?";
      selectionArgs = new String[] { relativePath };
      // The same query runs against the video collection, with the same selection and path.
      cursor = getActivity().getApplicationContext().getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
      System.out.println("Saved Videos Count: " + cursor.getCount());
      idColumn = cursor.getColumnIndex("_id");
      nameColumn = cursor.getColumnIndex("_display_name");
      while (cursor.moveToNext())
      {
        long id = cursor.getLong(idColumn);
        String displayName = cursor.getString(nameColumn);
        contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
        StatusItem item = new StatusItem(displayName, contentUri.toString());
        items.add(item);
      }
      cursor.close();
    }
    else
    {
      ((MainActivity)getActivity()).getApplicationContext();
      StatusConfig.getStorageDir();
      // Older levels list .png, .jpg, .jpeg and .mp4 files from StatusConfig.legacyPath into the
      // list created at the start of the method.
      items = collectMediaFiles(new String[] { ".png", ".jpg", ".jpeg", ".mp4" }, StatusConfig.legacyPath, items, null);
    }
  }
  
  public final void updateUi()
  {
    // Taken from the list the last load produced, before any view changes.
    boolean statusesExist = items.size() > 0;
    boolean accessGranted = ((MainActivity)getActivity()).hasStorageAccess();
    String package_name;
    if (StatusConfig.isBusiness) {
      package_name = "WA Business";
    } else {
      package_name = "WA";
    }
    binding.notInstalledText.setText(package_name.concat(" not installed on device"));
    binding.permissionText.setText("Permission for " + package_name + " Not Granted");
    binding.noteText.setText(StatusConfig.fromHtml("<b>Note:</b> We <b>do not</b> collect any private data from your device. All of your saved Statuses are <b>stored on the device</b>."));
    binding.emptyTitleText.setText("No Saved Status for " + package_name + " found!");
    binding.emptyHintText.setText("Save a Status in from the Images/Videos tab and come back here to view it!");

    // The same precedence as ImagesFragment: not installed, then missing access, then empty versus
    // grid, with exactly one view visible per branch.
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
    
    // setupGrid below replaces this with a new grid manager and adapter, so the scroll restore
    // must come after it.
    StatusAdapter adapter = new StatusAdapter(items, (MainActivity)getActivity(), 0);
    binding.recyclerView.setAdapter(adapter);
    setupGrid(((MainActivity)getActivity()).getGridColumns());
    // Restored once into the new grid and then cleared, so later refreshes don't jump back to it.
    if (recyclerState != null)
    {
      binding.recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
      recyclerState = null;
    }
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_saved, container, false);
    binding.swipeRefresh.refreshDrawableState();
    // Mode 2 on RefreshListener and kinds 0 and 1 on the click listeners select the saved-tab
    // behaviour.
    binding.swipeRefresh.setOnRefreshListener(new RefreshListener(2, this));
    binding.permissionButton.setOnClickListener(new SavedClickListener(this, 0));
    binding.tutorialButton.setOnClickListener(new SavedClickListener(this, 1));
    if (bundle != null) {
      // The key matches the one written in onSaveInstanceState; the bundle is null on first
      // creation.
      recyclerState = bundle.getParcelable("RECYCLER_VIEW_STATE_SAVED");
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
