/*
 * Drives the photo grid activity under Robolectric. Thumbnails load in the background and are then
 * cached, and a tap starts the viewer at the tapped index. Each thumbnail's long-press menu holds
 * wallpaper as entry 0 and share as entry 1. The wallpaper tests swap in MediaRows as the media
 * store so the copied file's path can be inserted and looked up. They also grant, deny or explain
 * the storage permission before copying.
 */
package com.mivorio.dev795507.app915896;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gallery191656Test {
    static final String PHOTOS = "Gallery191656/gallery_915896_795507_191656/";
    /**
     * PROVIDER + PHOTOS + a file name gives the URI that share intents carry and that
     * FileAssetProviderTest queries.
     */
    static final String PROVIDER = "content://com.mivorio.dev795507.app915896.provider.FileAssetProvider/";

    private Gallery191656 activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // setup() takes the activity through to resumed and visible, so the grid has laid out its
        // children before a test reads them.
        activity = Robolectric.buildActivity(Gallery191656.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.recycler);
    }

    // Picks an entry of a thumbnail's long-press menu, as the user does.
    private void longPressItem(int position, int entry) {
        // The child view builds the menu itself, so the menu holds whatever its context-menu
        // handling adds; the assert requires the activity to report the chosen item as handled.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        grid.getChildAt(position).createContextMenu(menu);
        MenuItem item = menu.getItem(entry);
        assertTrue(activity.onContextItemSelected(item));
    }

    // Runs the main looper until the view's background load has set its image.
    static BitmapDrawable awaitImage(ImageView view) throws InterruptedException {
        // A non-null tag marks a load still running. The loop sleeps 10 ms and drains the main
        // looper at most 500 times, about five seconds, and the assert fails the test if the tag
        // was never cleared.
        for (int i = 0; i < 500 && view.getTag() != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(view.getTag());
        return (BitmapDrawable) view.getDrawable();
    }

    @Test
    public void gridShowsEachThumbnailOnceLoaded() throws Exception {
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            BitmapDrawable image = awaitImage((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail));
            assertEquals(160, image.getBitmap().getWidth());
        }
        // a second grid takes the images from the cache at once
        Gallery191656 again = Robolectric.buildActivity(Gallery191656.class).setup().get();
        ImageView cached = (ImageView) ((RecyclerView) again.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.thumbnail);
        // A null tag straight after setup means the image was set without any looper run, which is
        // what the cache is expected to give.
        assertNull(cached.getTag());
        assertTrue(cached.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        grid.getChildAt(2).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery191656_Content.class.getName(), viewer.getComponent().getClassName());
        // The -1 default makes a missing index_position extra fail the check instead of passing as
        // 0.
        assertEquals(2, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperCopiesThePhotoAndStartsTheChooser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed before the long-press, so the activity's media store insert and query land in
        // this list.
        MediaRows media = MediaRows.install();

        longPressItem(1, 0);
        // the copy goes to a folder of its own directly under Pictures
        File folder = new File(media.paths.get(0)).getParentFile();
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder.getParentFile());
        File copy = new File(folder, "wallpaper.jpg");
        assertEquals(3142, copy.length());
        assertEquals(copy.getAbsolutePath(), media.paths.get(0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // MediaRows ids are list index plus one, so the first insert returns id 1.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getDataString());

        longPressItem(1, 0);
        // The second copy gets a numbered name instead of overwriting wallpaper.jpg, and its path
        // becomes the second row.
        assertEquals(new File(folder, "wallpaper1.jpg").getAbsolutePath(), media.paths.get(1));
        // a row already there is found, not inserted again
        media.paths.add(0, new File(folder, "wallpaper2.jpg").getAbsolutePath());
        longPressItem(1, 0);
        // Still 3 rows: the query found wallpaper2.jpg at index 0, so no insert happened and the
        // intent carries id 0 + 1 = 1.
        assertEquals(3, media.paths.size());
        Intent found = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", found.getDataString());

        // Broadcast delivery runs on the main looper, hence idle(). Only the first change shows a
        // toast, so the count stays at 1 after the second broadcast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * The media store of a device that takes file paths, as Android does for apps that target
     * SDK 28: Robolectric's own refuses the _data column.
     */
    static final class MediaRows extends ContentProvider {
        /**
         * Rows in insertion order; a row's id is its index plus one.
         */
        final List<String> paths = new ArrayList<String>();

        static MediaRows install() {
            MediaRows media = new MediaRows();
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
            return media;
        }

        public boolean onCreate() {
            return true;
        }

        /**
         * Only the first selection argument is read, as an exact path. The cursor has just the _ID
         * column, with one row on a match and none otherwise.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID });
            int index = paths.indexOf(selectionArgs[0]);
            if (index >= 0) {
                cursor.addRow(new Object[] { index + 1 });
            }
            return cursor;
        }

        /**
         * The returned id equals the new list size, which is the new row's index plus one.
         */
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void wallpaperAsksForStorageFirst() {
        // No permission is granted, so the long-press must request it rather than copy.
        MediaRows.install();
        longPressItem(0, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared so the checks below see only what the permission result starts.
        shadowOf(activity).clearNextStartedActivities();

        // Request code 2 is the code the activity uses, as the next test confirms. A denial starts
        // nothing, while a grant, with the permission now held, carries the flow through to the
        // chooser.
        activity.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperExplainsBeforeAskingAgain() {
        // When a rationale is due, the long-press shows the explanation dialog and requests
        // nothing. The request is made only after the positive button is pressed and the looper
        // runs.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        longPressItem(0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareSendsThePhotoThroughTheProvider() {
        // Position 2 holds photo3.jpg, so sharing it puts that file's provider URI in
        // EXTRA_STREAM.
        longPressItem(2, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "photo3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
