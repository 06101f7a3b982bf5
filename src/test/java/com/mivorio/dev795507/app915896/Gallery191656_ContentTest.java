/*
 * Tests the full-screen viewer when it is started at index 1. The pager opens on that page with
 * its title, its caption and a 640-pixel-wide image. The captions menu item hides or shows the
 * caption panel on every page and keeps that choice across a recreate. The share and wallpaper
 * items act on the current photo. The provider constants, awaitImage and MediaRows come from
 * Gallery191656Test.
 */
package com.mivorio.dev795507.app915896;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gallery191656_ContentTest {
    private ActivityController<Gallery191656_Content> controller;
    private Gallery191656_Content activity;

    @Before
    public void setUp() {
        // Same extra the grid sends on a tap; 1 selects the second photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery191656_Content.class).putExtra("index_position", 1);
        controller = Robolectric.buildActivity(Gallery191656_Content.class, intent).setup();
        activity = controller.get();
    }

    private static View page(Gallery191656_Content viewer, int index) {
        // Reaches a page's view through the adapter's pageFragments entry; if either get() returns
        // null the chain throws a NullPointerException.
        return viewer.pagerAdapter.pageFragments.get(index).get().getView();
    }

    private static int captionVisibility(Gallery191656_Content viewer, int index) {
        return page(viewer, index).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensAtTheGivenPhotoWithTitleAndCaption() throws Exception {
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals("Green square", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green square on white", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(640, Gallery191656Test.awaitImage((android.widget.ImageView) page.findViewById(R.id.photo)).getBitmap().getWidth());
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveARestart() {
        // One toggle must reach all three pages, not just the current one.
        shadowOf(activity).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, captionVisibility(activity, i));
        }
        // a page swiped to keeps the state
        activity.pager.setCurrentItem(2, false);
        assertEquals(View.GONE, captionVisibility(activity, 2));

        // recreate() builds a new activity instance with new pages, so the hidden state has to
        // carry over into them.
        controller.recreate();
        assertEquals(View.GONE, captionVisibility(controller.get(), 2));

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 2));
        // Showing again also reaches page 1, which is no longer current.
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 1));
    }

    @Test
    public void menuSharesAndSetsTheCurrentPhoto() {
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The current page is index 1, so share sends photo2.jpg.
        assertEquals(Uri.parse(Gallery191656Test.PROVIDER + Gallery191656Test.PHOTOS + "photo2.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Installed before the wallpaper item so the insert records the copy's path.
        Gallery191656Test.MediaRows media = Gallery191656Test.MediaRows.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        File copy = new File(media.paths.get(0));
        assertEquals("wallpaper.jpg", copy.getName());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), copy.getParentFile().getParentFile());
        assertEquals(3142, copy.length());
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }
}
