/*
 * Robolectric tests of the image and video viewer activities, each started with an Intent extra
 * "documentFileUri" holding the document Uri of a file in the statuses folder. The image test
 * writes a real 30x20 PNG and checks the decoded bitmap's size, the zoom hint and up navigation.
 * The video tests drive the lifecycle through an ActivityController and poll with await, checking
 * playback, pause and resume, the error toast, and that destroying the activity releases the
 * player's parts.
 */
package com.obmetia.apps.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.DocumentsContract;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import device.StorageDocumentsProvider;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    @Before
    public void setUp() {
        Phone.boot();
    }

    /** As StatusAdapter.openViewer starts a viewer: the extra "documentFileUri" holds the file's document uri. */
    private static <T extends Activity> ActivityController<T> open(Class<T> viewer, File file) {
        // The id comes from StorageDocumentsProvider.documentId under its authority, so the Uri
        // leads back to this file through that provider.
        String uri = DocumentsContract.buildDocumentUri(StorageDocumentsProvider.AUTHORITY,
                StorageDocumentsProvider.documentId(file)).toString();
        // setup() runs the viewer through resume, and the returned controller lets a test pause,
        // stop and destroy it later.
        return Robolectric.buildActivity(viewer, new Intent().putExtra("documentFileUri", uri)).setup();
    }

    /** The player reports from its playback thread: waits until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // At most ten idle rounds, stopping as soon as the condition holds; the final assert fails
        // the test if it never does.
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            Phone.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void viewImageShowsTheImageWithTheZoomHintAndUpGoesBack() throws Exception {
        File file = new File(Phone.statuses(Phone.WA), "a.png");
        // The sizes are checked below to show that this very file was decoded, not a placeholder.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);

        ViewImage activity = open(ViewImage.class, file).get();

        BitmapDrawable image = (BitmapDrawable) activity.binding.imageView.getDrawable();
        assertEquals(30, image.getBitmap().getWidth());
        assertEquals(20, image.getBitmap().getHeight());
        assertNotNull(Phone.find(activity.getWindow().getDecorView(), "Double tap or pinch in/out for Zoom"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewVideoPlaysPausesWithTheActivityPlaysAgainOnATapAndReleasesThePlayer() throws Exception {
        File file = new File(Phone.statuses(Phone.WA), "b.mp4");
        // The file holds only the eight header bytes below, yet the test expects the player to
        // reach the playing state.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ActivityController<ViewVideo> controller = open(ViewVideo.class, file);
        ViewVideo activity = controller.get();

        await(() -> activity.player.isPlaying);
        assertEquals(3, activity.player.playbackInfo.playbackState);

        // Pausing and stopping must clear playWhenReady so playback stops; resuming prepares
        // again, and a tap on the player view plays.
        controller.pause().stop();
        assertFalse(activity.player.playWhenReady);
        assertFalse(activity.player.isPlaying);
        controller.start().resume();
        Phone.idle();
        assertEquals(3, activity.player.playbackInfo.playbackState);
        activity.binding.playerView.performClick();
        assertTrue(activity.player.isPlaying);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Release work posted to the looper has to run before the checks on the released parts.
        Phone.idle();
        assertEquals(1, activity.player.playbackInfo.playbackState);
        assertTrue(activity.player.trackSelector.released);
        assertTrue(activity.player.analyticsCollector.released);
        assertTrue(((DefaultBandwidthMeter) activity.player.bandwidthMeter).eventDispatcher.listeners.isEmpty());
    }

    @Test
    public void viewVideoTellsTheUserWhenTheFileIsGoneOrNoVideo() throws Exception {
        File text = new File(Phone.statuses(Phone.WA), "text.mp4");
        Files.writeString(text.toPath(), "no video at all");
        ViewVideo activity = null;
        // A file never created and a text file named .mp4 must both end in the error toast with
        // the player stopped.
        for (File file : new File[] {new File(Phone.statuses(Phone.WA), "gone.mp4"), text}) {
            // Resetting first keeps the previous file's toast from satisfying the wait.
            ShadowToast.reset();
            ViewVideo viewer = activity = open(ViewVideo.class, file).get();

            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot play this video: "));
            assertFalse(viewer.player.isPlaying);
            assertEquals(1, viewer.player.playbackInfo.playbackState);
        }

        // The back press goes to the last viewer opened, which must finish too.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
