/*
 * Robolectric tests of the Images and Videos tabs of MainActivity, found by the fragment tags "f0"
 * and "f1". phone() installs a package, fills its statuses folder with files whose content is
 * "bytes of <name>" and stores the folder's tree uri. start() builds the activity and waits for
 * the background loads. The tests then read sorted item names, grid cells and a
 * one-letter-per-layout state string. They cover filtering by extension, the not-installed,
 * permission and empty states, refresh and app switching, viewer and share intents, the scroll
 * position after recreation, and saving either into the media store or, with SDK_INT at 29, into a
 * file.
 */
package com.obmetia.apps.statussaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import app.status.ui.StatusAdapter;
import app.statuses.*;
import config.StatusConfig;
import model.StatusItem;

@RunWith(RobolectricTestRunner.class)
public class StatusTabsTest {
    @Before
    public void setUp() {
        // Resets the app's static state and registers the storage and media providers for each
        // test.
        Phone.boot();
    }

    @After
    public void tearDown() {
        // Puts back the SDK_INT that two tests lower to 29, since the static field is shared by
        // every test.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
    }

    /** The app installed, its statuses folder holding the files ("bytes of <name>"), and picked. */
    private static File phone(String pkg, String... names) throws Exception {
        Phone.install(pkg);
        File dir = Phone.statuses(pkg);
        for (String name : names) {
            // Each file's content is "bytes of " followed by its name, which the viewer and save
            // checks read back.
            Files.writeString(new File(dir, name).toPath(), "bytes of " + name);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
                .putString(pkg.equals(Phone.WA) ? "WA_TREE" : "WAB_TREE", Phone.tree(dir).toString()).commit();
        return dir;
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the tabs' background loads are done, so their lists and layouts can be read
        // at once.
        Phone.idle();
        return activity;
    }

    private static ImagesFragment img(MainActivity a) {
        return (ImagesFragment) a.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private static VideosFragment vid(MainActivity a) {
        return (VideosFragment) a.getSupportFragmentManager().findFragmentByTag("f1");
    }

    private static String names(List<?> items) {
        // The TreeSet sorts the names and drops duplicates, so the result does not depend on load
        // order, for example "[a.png, b.jpg, c.jpeg]".
        TreeSet<String> names = new TreeSet<>();
        items.forEach(i -> names.add(((StatusItem) i).baseName + "." + ((StatusItem) i).extension));
        return names.toString();
    }

    private static String names(MainActivity a) {
        // The images list comes first, then the videos list, concatenated, for example
        // "[a.jpg][d.mp4]".
        return names(img(a).items) + names(vid(a).videos);
    }

    /** The view of the given id in the grid cell of the file (a video on the Videos tab). */
    private static View cell(MainActivity a, String name, int id) {
        // Only names ending in ".mp4" are looked up on the Videos tab; everything else on Images.
        boolean video = name.endsWith(".mp4");
        RecyclerView grid = video ? vid(a).binding.recyclerView : img(a).binding.recyclerView;
        List<?> items = video ? vid(a).videos : img(a).items;
        int i = 0;
        // Linear search for the first item whose uri ends with the name; it throws
        // IndexOutOfBoundsException when nothing matches.
        while (!((StatusItem) items.get(i)).uri.endsWith(name)) {
            i++;
        }
        int span = grid.getLayoutManager().getSpanCount();
        // Takes the grid's first child as a column of rows with span cells each, so position i is
        // at row i / span, cell i % span. For example, with a span of 3, position 4 is row 1, cell
        // 1.
        return ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(i / span)).getChildAt(i % span).findViewById(id);
    }

    /** Which of not installed (n), permission (p), empty (e) and grid (g) show, Images then Videos. */
    private static String state(MainActivity a) {
        var i = img(a).binding;
        var v = vid(a).binding;
        View[] views = {i.notInstalledLayout, i.permissionLayout, i.emptyLayout, i.recyclerView,
                v.notInstalledLayout, v.permissionLayout, v.emptyLayout, v.recyclerView};
        String shown = "";
        for (int k = 0; k < 8; k++) {
            // k % 4 picks the layout's letter within its tab, so both tabs showing grids give "gg"
            // and both not installed give "nn".
            shown += views[k].getVisibility() == View.VISIBLE ? "npeg".charAt(k % 4) : "";
        }
        return shown;
    }

    private static String read(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void listsImagesAndVideosInAGrid() throws Exception {
        phone(Phone.WA, "a.png", "b.jpg", "c.jpeg", "d.mp4", "e.txt", "x.JPG", "noext");
        MainActivity a = start();
        // e.txt, the upper-case x.JPG and noext are not listed on either tab; only the mp4 file
        // goes to Videos.
        assertEquals("[a.png, b.jpg, c.jpeg][d.mp4]gg", names(a) + state(a));
        assertEquals(a.getGridColumns(), img(a).binding.recyclerView.getLayoutManager().getSpanCount());
        for (String name : new String[] {"a.png", "d.mp4"}) {
            ImageView preview = (ImageView) cell(a, name, R.id.preview);
            assertTrue(preview.getDrawable() != null && preview.getScaleType() == ImageView.ScaleType.CENTER_CROP);
            // The video icon shows only for the mp4 and the image icon only for the png, since
            // only names ending in "g" are images here.
            assertEquals(name.endsWith("4"), cell(a, name, R.id.videoIcon).getVisibility() == View.VISIBLE);
            assertEquals(name.endsWith("g"), cell(a, name, R.id.imageIcon).getVisibility() == View.VISIBLE);
            assertTrue(cell(a, name, R.id.saveButton).hasOnClickListeners() && cell(a, name, R.id.actionButton).hasOnClickListeners());
        }
    }

    @Test
    public void notInstalledNoAccessOrNothingViewed() throws Exception {
        MainActivity a = start();
        assertEquals("nn", state(a));
        assertEquals("WA not installed on device", img(a).binding.notInstalledText.getText().toString());
        Phone.install(Phone.WA);
        a = start();
        // Installed but with no folder picked, so both tabs show the permission layout.
        assertEquals("pp", state(a));
        assertEquals("Permission for WA Not Granted", vid(a).binding.permissionText.getText().toString());
        Phone.tap(a, "Cancel"); // the start's own request
        // The permission and tutorial buttons each open a dialog, and each is checked by a text
        // found in the top window.
        img(a).binding.permissionButton.performClick();
        assertNotNull(Phone.find(Phone.top(a), "Grant Permission"));
        vid(a).binding.tutorialButton.performClick();
        assertNotNull(Phone.find(Phone.top(a), "Close Tutorial"));
        // Picks an empty folder, so on the next start both tabs show the empty layout.
        phone(Phone.WA);
        a = start();
        assertEquals("ee", state(a));
        assertEquals("No Viewed Status for WA found!", img(a).binding.emptyTitleText.getText().toString());
    }

    @Test
    public void pullAndRefreshAllTabsReloadTheAppsFolder() throws Exception {
        File wa = phone(Phone.WA, "a.jpg");
        // The WAB files exist too, but boot() leaves the first app active, so the tabs load the WA
        // folder first.
        phone(Phone.WAB, "w.jpg", "w.mp4");
        MainActivity a = start();
        // Files added after the start show only after a reload.
        Files.writeString(new File(wa, "b.png").toPath(), "b");
        Files.writeString(new File(wa, "c.mp4").toPath(), "c");
        img(a).binding.swipeRefresh.pull();
        vid(a).binding.swipeRefresh.pull();
        // Both indicators are on right after the pull, before any background work has run.
        assertTrue(img(a).binding.swipeRefresh.isRefreshing() && vid(a).binding.swipeRefresh.isRefreshing());
        Phone.idle();
        assertFalse(img(a).binding.swipeRefresh.isRefreshing() || vid(a).binding.swipeRefresh.isRefreshing());
        // The reloaded WA folder now adds b.png and c.mp4, and the WAB files are still not shown.
        assertEquals("[a.jpg, b.png][c.mp4]", names(a));
        a.drawerLayout.openDrawer(Gravity.START);
        // Switches to the second app through its drawer entry, and refreshAllTabs() then reloads
        // both tabs from that app's folder.
        Phone.tap(a, "WhatsApp Business");
        a.refreshAllTabs();
        Phone.idle();
        assertEquals("[w.jpg][w.mp4]", names(a));
    }

    @Test
    public void previewOpensTheViewer() throws Exception {
        phone(Phone.WA, "a.jpg", "d.mp4");
        MainActivity a = start();
        for (String name : new String[] {"a.jpg", "d.mp4"}) {
            cell(a, name, R.id.preview).performClick();
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals((name.endsWith("4") ? ViewVideo.class : ViewImage.class).getName(), opened.getComponent().getClassName());
            // The uri passed as "documentFileUri" reads back the file's own bytes.
            assertEquals("bytes of " + name, read(Uri.parse(opened.getStringExtra("documentFileUri"))));
        }
    }

    @Test
    public void aRecreatedScreenComesBackWhereTheVideosGridWasScrolled() throws Exception {
        // Thirty videos make the grid tall enough to scroll.
        String[] names = new String[30];
        for (int i = 0; i < names.length; i++) {
            names[i] = i + ".mp4";
        }
        phone(Phone.WA, names);
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.idle();
        // Switches to the Videos tab so its grid is laid out before scrolling.
        Phone.tap(c.get(), "Videos");
        RecyclerView grid = vid(c.get()).binding.recyclerView;
        // Scrolls by half the height of the grid's first child.
        grid.scrollTo(0, grid.getChildAt(0).getHeight() / 2);
        int first = grid.getLayoutManager().findFirstVisibleItemPosition();
        c.recreate();
        Phone.idle();
        // first > 0 proves the grid really moved, and the recreated grid must show the same first
        // item.
        assertTrue(first > 0 && first == vid(c.get()).binding.recyclerView.getLayoutManager().findFirstVisibleItemPosition());
    }

    @Test
    public void saveCopiesIntoTheMediaStoreOnce() throws Exception {
        File dir = phone(Phone.WA, "a.jpg", "d.mp4", "gone.jpg");
        MainActivity a = start();
        // A status gone before its Save is tapped leaves no empty record and isn't counted.
        new File(dir, "gone.jpg").delete();
        // The second tap on a.jpg must be refused with the "already saved" toast.
        for (String name : new String[] {"a.jpg", "d.mp4", "gone.jpg", "a.jpg"}) {
            cell(a, name, R.id.saveButton).performClick();
        }
        assertEquals("Status already saved!", ShadowToast.getTextOfLatestToast());
        String rows = "";
        for (Uri media : new Uri[] {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            try (Cursor c = a.getContentResolver().query(media, new String[] {"_id", "_display_name", "mime_type", "relative_path", "is_pending"}, null, null, null)) {
                while (c.moveToNext()) {
                    // Each row is built from the name, the MIME type, the relative path,
                    // is_pending and the record's content, ending in ";".
                    rows += c.getString(1) + c.getString(2) + c.getString(3) + c.getInt(4) + read(ContentUris.withAppendedId(media, c.getLong(0))) + ";";
                }
            }
        }
        String path = StatusConfig.getRelativePath();
        // Exactly two records exist, both with is_pending 0 and the copied bytes; there is none
        // for gone.jpg and no duplicate of a.jpg.
        assertEquals("a.jpgimage/jpeg" + path + "0bytes of a.jpg;d.mp4video/mp4" + path + "0bytes of d.mp4;", rows);
        assertTrue(MainActivity.savedTabBadge.isVisible());
        // The badge counts the two successful saves only.
        assertEquals(2, MainActivity.savedTabBadge.state.current.number);
        // Found only with the same name, MIME type, size and path, as an image or a video.
        StatusItem image = (StatusItem) img(a).items.get(0);
        // A fresh adapter over an empty list, used only to call isAlreadySaved.
        StatusAdapter adapter = new StatusAdapter(new ArrayList<>(), a, 1);
        image.size++;
        assertFalse(adapter.isAlreadySaved(image));
        // The size is restored first, so the second check differs from the saved record by type
        // alone.
        image.size--;
        image.type = "OTHER";
        assertFalse(adapter.isAlreadySaved(image));
    }

    @Test
    public void upToAndroid10SaveWritesAFile() throws Exception {
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 29);
        // At SDK 29 the read permission is granted, since no folder tree is used for access there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        File dir = phone(Phone.WA, "a.jpg", "d.mp4", "gone.jpg");
        MainActivity a = start();
        new File(dir, "gone.jpg").delete();
        // The second d.mp4 tap is the duplicate that shows the toast.
        for (String name : new String[] {"a.jpg", "d.mp4", "gone.jpg", "d.mp4"}) {
            cell(a, name, R.id.saveButton).performClick();
        }
        assertEquals("Status already saved!", ShadowToast.getTextOfLatestToast());
        File saved = StatusConfig.getStorageDir();
        // The saved folder holds only the two files that still existed when their Save was tapped.
        assertEquals("[a.jpg, d.mp4]", new TreeSet<>(Arrays.asList(saved.list())).toString());
        assertEquals("bytes of d.mp4", read(Uri.fromFile(new File(saved, "d.mp4"))));
        assertEquals(2, MainActivity.savedTabBadge.state.current.number);
        // A folder that can't be listed gives a new empty list.
        ArrayList<Object> target = new ArrayList<>(img(a).items);
        ArrayList<?> result = img(a).collectMediaFiles(new String[] {".jpg"}, new File(dir, "none").getPath(), target, null);
        assertTrue(result.isEmpty() && result != target);
    }

    @Test
    public void shareSendsThroughAChooser() throws Exception {
        phone(Phone.WA, "d.mp4");
        MainActivity a = start();
        // The action button starts a chooser that wraps the send intent.
        cell(a, "d.mp4", R.id.actionButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND, chooser.getAction() + send.getAction());
        assertEquals(Uri.parse(((StatusItem) vid(a).videos.get(0)).uri), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The flags are exactly the read grant for the shared uri, with no other flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
    }
}
