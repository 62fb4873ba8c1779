/*
 * Robolectric tests that drive the Saved tab of MainActivity with real taps through the Phone
 * helpers and check which layout it shows, what it lists and what Share, Delete and a preview tap
 * do. Each test starts from Phone.boot() and usually calls grant(). It then seeds saved statuses,
 * either as media store records through save() or, after lowering SDK_INT to 29, as files in the
 * saved folder through legacy(). openSaved() builds a fresh activity each time and reassigns the
 * activity and saved fields, so checks after a reopen see only the newest screen.
 */
package com.obmetia.apps.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.statuses.SavedFragment;
import config.StatusConfig;
import device.MediaStoreProvider;
import model.StatusItem;

@RunWith(RobolectricTestRunner.class)
public class SavedTabTest {
    /**
     * Application context whose shared preferences, granted permissions and content resolver are
     * the ones the activity under test runs against.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Found by the fragment tag "f2"; null when that page was never created.
     */
    private SavedFragment saved;

    @Before
    public void setUp() {
        // Resets the static launch and save counters and registers the storage and media
        // providers, so earlier tests leave no state behind.
        Phone.boot();
    }

    @After
    public void restoreSdk() {
        // SDK_INT is a static field shared by every test in the process; a test that lowers it to
        // 29 would otherwise leak that value into later tests, including after a failure.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /** WA installed, its folder picked (11+) and the storage permission granted (up to 10). */
    private void grant() {
        // Installs the package first; without it the tab shows the not-installed layout no matter
        // what else is granted.
        Phone.install(Phone.WA);
        // commit() writes synchronously, so the tree uri is stored under WA_TREE before any
        // activity is built.
        app.getSharedPreferences("MainActivity", 0).edit()
                .putString("WA_TREE", Phone.tree(Phone.statuses(Phone.WA)).toString()).commit();
        // Both storage permissions are granted, which covers the path taken when SDK_INT is 29.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** A status saved in the media store, as the Images/Videos tabs save one. */
    private Uri save(String name, String mime) throws Exception {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("mime_type", mime);
        // Uses the same relative path the app gives its saved statuses, so the record sits where
        // the Saved tab is expected to list it.
        values.put("relative_path", StatusConfig.getRelativePath());
        // The collection is picked by MIME prefix: "video/mp4" goes to the Video collection, and
        // anything else, such as "image/jpeg", goes to Images.
        Uri uri = app.getContentResolver().insert(mime.startsWith("video") ? MediaStore.Video.Media.getContentUri("external")
                : MediaStore.Images.Media.getContentUri("external"), values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // The content equals the display name, so share() can check, for example, that
            // "pic.jpg" reads back as "pic.jpg".
            out.write(name.getBytes());
        }
        return uri;
    }

    /** A status saved up to Android 10: a file in the saved folder. */
    private static File legacy(String name) throws Exception {
        // Creates the file, or overwrites it, in StatusConfig.getStorageDir() with its own name as
        // content, and returns it so tests can check later that it is gone.
        return Files.write(new File(StatusConfig.getStorageDir(), name).toPath(), name.getBytes()).toFile();
    }

    /** Starts the app and taps its Saved tab, unless the permission dialog covers it. */
    private void openSaved() {
        // setup() runs create, start and resume on a brand-new activity, so each call shows the
        // tab as the current prefs, permissions and media store make it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        // When the permission dialog is on top, "Saved" is not in the top window, so the tab tap
        // is skipped and the fragment's layouts are checked as they stand.
        if (Phone.find(Phone.top(activity), "Saved") != null) {
            Phone.tap(activity, "Saved");
        }
        saved = (SavedFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
    }

    /** Taps a button of the first item, or a dialog text when id is 0. */
    private void tap(int id, String text) throws Exception {
        if (id != 0) {
            // get(0) is the first visible view with that id in tree order, that is, the first
            // item's button; it throws IndexOutOfBoundsException when no item shows that button.
            views(saved.binding.recyclerView, id, new ArrayList<>()).get(0).performClick();
        }
        if (text != null) {
            // Runs after the button tap, so the text is looked for in the dialog that tap opened.
            Phone.tap(activity, text);
        }
    }

    /** The visible views of the given id under view. */
    private static List<View> views(View view, int id, List<View> found) {
        // An invisible or gone view is not counted, but its children are still searched, so a
        // visible child of a gone parent is counted.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    /**
     * Builds "base.ext " for each listed item in list order, then appends five counts without
     * separators: visible previews, image icons, video icons, share buttons and delete buttons.
     * For one image and one video this gives "21122": two previews, one image icon, one video
     * icon, two share buttons and two delete buttons.
     */
    private String listed() {
        StringBuilder out = new StringBuilder();
        for (Object item : saved.items) {
            out.append(((StatusItem) item).baseName).append('.').append(((StatusItem) item).extension).append(' ');
        }
        for (int id : new int[] {R.id.preview, R.id.imageIcon, R.id.videoIcon, R.id.shareButton, R.id.deleteButton}) {
            out.append(views(saved.binding.recyclerView, id, new ArrayList<>()).size());
        }
        return out.toString();
    }

    @Test
    public void listsSavedImagesThenVideosAfterTheNotInstalledPermissionAndEmptyLayouts() throws Exception {
        openSaved();
        // Nothing is installed yet, so only the not-installed layout is expected.
        assertEquals(View.VISIBLE, saved.binding.notInstalledLayout.getVisibility());
        Phone.install(Phone.WA);
        openSaved();
        // Installed, but with no folder picked and no permission, so the permission layout shows.
        assertEquals(View.VISIBLE, saved.binding.permissionLayout.getVisibility());
        grant();
        openSaved();
        assertEquals(View.VISIBLE, saved.binding.emptyLayout.getVisibility());
        // Everything is granted but nothing is saved yet, so the empty layout names the app.
        assertEquals("No Saved Status for WA found!", saved.binding.emptyTitleText.getText().toString());

        // The video is saved before the image, yet listed() expects "pic.jpg" first, which checks
        // that images are ordered ahead of videos.
        save("clip.mp4", "video/mp4");
        save("pic.jpg", "image/jpeg");
        saved.binding.swipeRefresh.pull();
        // pull() starts the reload, and idle() waits until the background load has handed its
        // result back to the main thread.
        Phone.idle();
        assertFalse(saved.binding.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, saved.binding.emptyLayout.getVisibility());
        // previews, image icons, video icons, share and delete buttons
        assertEquals("pic.jpg clip.mp4 21122", listed());
    }

    @Test
    public void importsStatusesLeftInAppStorageAndDropsOnesAlreadySaved() throws Exception {
        grant();
        // Marks external storage as mounted before the app's external files folder is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A status left as a plain file under Documents in the app's own external files folder,
        // outside the media store.
        File left = new File(app.getExternalFilesDir(null), "Documents/WhatsApp/left.jpg");
        left.getParentFile().mkdirs();
        Files.write(left.toPath(), "left".getBytes());
        openSaved();
        // "11011": one preview, one image icon, no video icon, one share button and one delete
        // button.
        assertEquals("left.jpg 11011", listed());
        Uri copy = Uri.parse(((StatusItem) saved.items.get(0)).uri);
        // The listed item's uri is a media store copy whose bytes match the leftover file.
        assertEquals("left", new String(app.getContentResolver().openInputStream(copy).readAllBytes()));

        saved.binding.swipeRefresh.pull();
        Phone.idle();
        // After a second load the leftover file no longer exists, and the list still holds a
        // single entry rather than both the file and its copy.
        assertFalse(left.exists());
        assertEquals("left.jpg 11011", listed());
    }

    @Test
    public void tappingASavedPreviewOpensTheViewer() throws Exception {
        grant();
        Uri uri = save("clip.mp4", "video/mp4");
        openSaved();
        // Clicks only the first item's preview; no dialog text is tapped.
        tap(R.id.preview, null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the saved record's media store uri as a string under
        // "documentFileUri".
        assertEquals(uri.toString(), viewer.getStringExtra("documentFileUri"));
    }

    /** Taps Share; the shared uri and what the chosen app reads from it. */
    private String share() throws Exception {
        // The started activity is a chooser whose EXTRA_INTENT is the send intent, and the stream
        // uri is read back through the content resolver. Because save() and legacy() write the
        // name as content, the result is "uri name".
        tap(R.id.shareButton, null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return stream + " " + new String(app.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void shareSendsTheSavedItemsUri() throws Exception {
        grant();
        Uri uri = save("pic.jpg", "image/jpeg");
        openSaved();
        assertEquals(uri + " pic.jpg", share());

        // With SDK_INT at 29, a file in the saved folder is listed, and sharing it gives a uri
        // under the app's own provider authority. That uri is made of "external/", the relative
        // path and the file name.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        legacy("old.jpg");
        openSaved();
        assertEquals("content://com.obmetia.apps.statussaver.provider/external/" + StatusConfig.getRelativePath()
                + "old.jpg old.jpg", share());
    }

    @Test
    public void deleteAsksFirstThenDeletesTheRecordOrTheFile() throws Exception {
        grant();
        Uri uri = save("pic.jpg", "image/jpeg");
        openSaved();
        tap(R.id.deleteButton, null);
        for (String text : new String[] {"Confirm Delete?", "Are you sure you want to delete this saved Status?",
                "Note: Once deleted, the saved status cannot be recovered", "Confirm Delete"}) {
            // Each text must be found in the top window, which is the confirmation dialog; the
            // text itself is the failure message.
            assertNotNull(text, Phone.find(Phone.top(activity), text));
        }
        // The dialog's image view carries a drawable for the item about to be deleted.
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image)).getDrawable());
        tap(0, "Don't Delete");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // "Don't Delete" closes the dialog and keeps the item.
        assertEquals(1, saved.items.size());

        // Taps the delete button and then "Confirm Delete" in one call.
        tap(R.id.deleteButton, "Confirm Delete");
        assertEquals("Successfully deleted the saved status!", ShadowToast.getTextOfLatestToast());
        // A query for the deleted record's uri returns no rows.
        assertEquals(0, app.getContentResolver().query(uri, null, null, null, null).getCount());
        // The only item is gone, so the empty layout shows again.
        assertEquals(View.VISIBLE, saved.binding.emptyLayout.getVisibility());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        File old = legacy("old.jpg");
        openSaved();
        // The pic.jpg record was already deleted, so the first item is the legacy file, and
        // deleting it removes the file itself.
        tap(R.id.deleteButton, "Confirm Delete");
        assertFalse(old.exists());
        assertEquals(0, saved.items.size());
    }

    /** A media store whose deletes fail. */
    public static class FailingMediaStore extends MediaStoreProvider {
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new IllegalStateException("media store gone");
        }
    }

    @Test
    public void aFailedDeleteToastsItsMessage() throws Exception {
        grant();
        // Registered before save(), so the record is inserted through this provider too.
        Robolectric.setupContentProvider(FailingMediaStore.class, "media");
        save("pic.jpg", "image/jpeg");
        openSaved();
        tap(R.id.deleteButton, "Confirm Delete");
        assertEquals("Something went wrong during deleting the saved status", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failure the error toast shows, the dialog is closed and the item stays in the
        // list.
        assertEquals(1, saved.items.size());
    }
}
