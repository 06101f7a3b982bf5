/*
 * Shows the gallery's asset photos in a swipeable pager of PhotoViewerFragment pages, built from
 * three parallel string arrays of files, titles and captions. The options and context menus act on
 * the current page in three ways: sharing through a content-URI chooser, setting the wallpaper
 * after a storage-permission check, and toggling captions. The captionsShown flag is the shared
 * caption state: it survives recreation through the saved-state bundle, is passed to each new
 * page, and is pushed to existing pages on toggle, scroll and selection. Each wallpaper attempt
 * sets wallpaperPending, and a receiver registered in onCreate and removed in onDestroy turns the
 * next wallpaper-changed broadcast into a success toast.
 */
package com.mivorio.dev795507.app915896;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over this gallery's asset photos, with share, set-as-wallpaper and caption
 * toggling for the current page; it receives the pager's page callbacks.
 */
public class Gallery191656_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Static, so every instance of this screen shares one helper; checkPreference asks it whether
     * the preference is enabled.
     */
    private static MivorioActivity.ContentPreferenceHelper adHelper = new MivorioActivity.ContentPreferenceHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    int pendingIndex = -1;
    private boolean restorePosition = true; // jump to the position passed in the launching intent
    /**
     * Read once when the instance is built; when false, the wallpaper menu item is removed and the
     * context-menu entry is not added.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before an attempt to change the wallpaper and cleared on failure or once
     * WallpaperChangeReceiver reports the change, so only changes made from this screen produce
     * the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Overwritten in onCreate from the saved state or captionsAvailable, before the adapter
     * creates any page.
     */
    private boolean captionsShown = captionsAvailable;
    /**
     * Assigned in onCreate before the adapter is attached, since getItem hands it to every new
     * page fragment.
     */
    private CaptionPrefs captionPrefs = null;

    @SuppressLint("InlinedApi")
    private Uri copyPhotoToStorage(int index, boolean temporary)
    {
        String assetFilePath = getPhotoPath(index);
        if (assetFilePath != "")
        {
            Uri uri = Uri.parse(assetFilePath);
            if (uri != null)
            {
                String fileName = uri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (temporary)
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                    else
                    {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }
                else
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File imagesFolder = null;
                // The public-directory API exists from API 8; older devices build the same
                // Pictures path by hand.
                if (Build.VERSION.SDK_INT >= 8)
                {
                    imagesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cool One Piece Wallpaper-HD");
                }
                else
                {
                    imagesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cool One Piece Wallpaper-HD");
                }
                if (!imagesFolder.exists())
                {
                    // If the folder can't be created, the copy below fails with an IOException
                    // and the failure toast shows.
                    imagesFolder.mkdirs();
                }
                // The name is made unique, so an earlier copy is never overwritten.
                String externalFile = imagesFolder.getAbsolutePath();
                if (externalFile != null)
                {
                    externalFile = uniqueFilePath(externalFile, fileName, extension);
                }
                Uri parsedUri = null;
                File targetFile = null;
                if (externalFile != null)
                {
                    parsedUri = Uri.parse(externalFile);
                    if (parsedUri != null)
                    {
                        targetFile = new File(parsedUri.getPath());
                    }
                }
                if (targetFile != null)
                {
                    try
                    {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetFilePath);
                        copyAssetToFile(afd, targetFile);
                        // Asks the media scanner to index the new file so setAsWallpaper's
                        // MediaStore query can find it; if indexing has not finished yet,
                        // setAsWallpaper inserts the row itself.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, parsedUri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so setAsWallpaper neither registers nor
                        // offers it.
                        targetFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returned even when the copy failed; the caller then finds no file at that path.
                return parsedUri;
            }
        }
        return null;
    }

    private static String uniqueFilePath(String path, String fileName, String extension)
    {
        String uniqueName = fileName + extension;
        File file = new File(path, uniqueName);
        int suffix = 0;
        while (file.exists())
        {
            uniqueName = fileName + (++suffix) + extension;
            file = new File(path, uniqueName);
        }
        return "file://" + path + File.separator + uniqueName;
    }

    // update the captions of the fragment at the given position, if it is in range
    private void updateFragmentCaptions(int position, boolean show, boolean animate)
    {
        // The range check keeps instantiateItem from being asked for a page that does not exist,
        // such as position + 1 on the last page during onPageScrolled.
        if (position >= 0 && position < pagerAdapter.getCount())
        {
            // instantiateItem returns the page's fragment, creating it through getItem if the
            // adapter holds none for that position.
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null)
            {
                fragment.setCaptionVisible(show, animate);
            }
        }
    }

    /**
     * Streams the asset into outFile through an 8 KB buffer until read returns -1. Both streams
     * are closed in finally, and any IOException is logged and rethrown so copyPhotoToStorage can
     * delete the file and show its failure toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an image/jpeg send intent wrapped in a chooser, or returns null when sharing is off
     * or the index has no photo. The stream URI points the receiving app at the app's own asset
     * provider path rather than a copied file, so sharing needs no storage permission.
     */
    private Intent createShareIntent(int index)
    {
        if (shareEnabled)
        {
            Intent shareIntent = null;
            if (shareEnabled)
            {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String assetFilePath = getPhotoPath(index);
                if (assetFilePath != "")
                {
                    Uri uri = Uri.parse("content://com.mivorio.dev795507.app915896.provider.FileAssetProvider/" + assetFilePath);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                else
                {
                    shareIntent = null;
                }
            }
            if (shareIntent != null)
            {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path under the gallery folder, or "" when the index is
     * outside the files array or its entry is empty; callers test for "" to skip the action.
     */
    private String getPhotoPath(int index)
    {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery191656_photo_files);
        return (index < 0 || index >= photoFiles.length || "".equals(photoFiles[index]) ? "" : "Gallery191656/gallery_915896_795507_191656/" + photoFiles[index]);
    }

    /**
     * Sets the photo at index as wallpaper. Below API 9, unless the chooser is preferred, the
     * asset is streamed straight into WallpaperManager. Otherwise the photo is copied to storage,
     * given a MediaStore URI and offered to other apps with ACTION_ATTACH_DATA. If no app can take
     * it, either the fallback dialog shows or the asset is written directly with WallpaperManager.
     */
    @SuppressLint("NewApi")
    private void setAsWallpaper(int index)
    {
        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT < 9 && !WallpaperSupport.isChooserPreferred())
            {
                String assetFilePath = getPhotoPath(index);
                if (assetFilePath != "")
                {
                    try
                    {
                        // Set before setStream so the wallpaper-changed broadcast that follows is
                        // recognised as this screen's own change.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetFilePath);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }
                        finally
                        {
                            inputStream.close();
                        }
                        getString(R.string.Gallery191656_activity_title);
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (wallpaperEnabled)
            {
                String wallpaperFilePath = getPhotoPath(index);
                if (wallpaperFilePath != "")
                {
                    // wallpaperEnabled is always true inside this branch, so the copy is named as
                    // a temporary wallpaper file.
                    Uri wallpaperUri = copyPhotoToStorage(index, wallpaperEnabled);
                    File wallpaperFile = new File(wallpaperUri.getPath());
                    String path = wallpaperFile.getAbsolutePath();
                    // Looks up an existing MediaStore row by absolute file path, since the attach
                    // intent needs a content URI rather than a file path.
                    Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
                    Uri newWallpaperUri = null;
                    if (imageCursor != null && imageCursor.moveToFirst())
                    {
                        int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        newWallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else if (wallpaperFile.exists())
                    {
                        // When the scanner has not indexed the copy yet, a row holding just its
                        // path is inserted so a content URI still exists.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, path);
                        newWallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (imageCursor != null)
                    {
                        imageCursor.close();
                    }

                    if (newWallpaperUri != null)
                    {
                        // ACTION_ATTACH_DATA lets the user pick an app that uses the image, such
                        // as a wallpaper setter; the grant flags let that app open the MediaStore
                        // URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(newWallpaperUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Grant read and write access to the uri
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // Start the chooser in a new task
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getString(R.string.Gallery191656_activity_title);
                        try
                        {
                            startActivity(chooserIntent);
                            // the change the chosen app makes is this screen's too
                            wallpaperPending = true;
                        }
                        catch (ActivityNotFoundException e)
                        {
                            // Reached when no installed app handles the attach intent.
                            if (WallpaperSupport.isFallbackDialogEnabled())
                            {
                                WallpaperSupport.showFallbackDialog(this);
                            }
                            else
                            {
                                try
                                {
                                    if (wallpaperFilePath != "")
                                    {
                                        try
                                        {
                                            wallpaperPending = true;
                                            InputStream inputStream = getResources().getAssets().open(wallpaperFilePath);
                                            try
                                            {
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            }
                                            finally
                                            {
                                                inputStream.close();
                                            }
                                            getString(R.string.Gallery191656_activity_title);
                                        }
                                        catch (IOException e2)
                                        {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException npe)
                                {
                                    // the wallpaper is left unchanged
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Request code passed to the permission request and matched as case 2 in
     * onRequestPermissionsResult.
     */
    private int storageRequestCode;

    /**
     * The order matters: caption state is settled before the adapter exists, because getItem
     * passes captionsShown to every page it creates, and the adapter is attached before
     * setCurrentItem can jump to the requested page.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setActivityTitle(R.string.Gallery191656_activity_title);

        // Same key and default true as onSaveInstanceState and onRestoreInstanceState.
        if (savedInstanceState != null)
        {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        else
        {
            captionsShown = captionsAvailable;
        }
        captionPrefs = CaptionPrefs.getInstance(this);

        // Paired with unregisterReceiver in onDestroy, so the receiver stays registered for this
        // activity's whole lifetime.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager)findViewById(R.id.pager);

        // Converts 16 dp to pixels for the current screen density; at density 2.0 the gap between
        // pages is 32 px.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());

        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restorePosition)
        {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null)
            {
                // -1 means the launching intent named no page, so the pager stays on page 0; the
                // jump is not animated.
                position = extras.getInt("index_position", -1);
            }
            if (position != -1)
            {
                pager.setCurrentItem(position, false);
            }
        }

        AdLoader.showContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSlot.Placement.CONTENT);
    }

    /**
     * Inflates the base menu, then removes the wallpaper and caption items when those features are
     * off, and adds a share item that is always shown as an action with an icon.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null && !wallpaperEnabled)
        {
            menu.removeItem(R.id.set_as_wallpaper);
        }

        if (menu != null && !captionsAvailable)
        {
            menu.removeItem(R.id.captions);
        }

        if (shareEnabled)
        {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null)
            {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            if (shareItem != null)
            {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Entries are told apart by group id, 1 for wallpaper and 3 for share; every item id is 0.
     */
    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override public boolean onContextItemSelected(MenuItem item)
    {
        // the context menu acts on the current page
        int position = pager.getCurrentItem();
        if (position != -1)
        {
            // Dispatch on group id to match the groups used in onCreateContextMenu.
            switch (item.getGroupId())
            {
                case 1:
                    if (wallpaperEnabled)
                    {
                        requestStoragePermission();
                    }
                    return true;

                case 2:
                    return true;

                case 3:
                    if (shareEnabled)
                    {
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Sets the wallpaper at once when write-storage permission is already granted. Otherwise it
     * either shows a rationale dialog whose OK button requests the permission, or requests it
     * directly; the result comes back through onRequestPermissionsResult, and Cancel leaves the
     * wallpaper unchanged.
     */
    private void requestStoragePermission()
    {
        storageRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            ActivityCompat.requestPermissions(Gallery191656_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, storageRequestCode);
                        }
                    }
                };

                new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        }
        else
        {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * The shared static helper decides, so every instance gives the same answer.
     */
    @Override protected boolean checkPreference()
    {
        return adHelper.isEnabled(this, "none");
    }

    @Override public void loadAds()
    {
        super.loadAds();
        AdLoader.showContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSlot.Placement.CONTENT);
    }

    /**
     * Only request code 2, the storage request, is handled here; a grant sets the page current at
     * that moment as wallpaper.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Menu items act on the page showing when the item is picked.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;

            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;

            // The current page's captions animate; every other live page is switched without
            // animation so it is already in step when swiped to.
            case R.id.captions:
                captionsShown = !captionsShown;
                int currentIndex = pager.getCurrentItem();
                updateFragmentCaptions(currentIndex, captionsShown, true);
                // Fragments are reached through the adapter's weak map; pages whose fragment was
                // destroyed or collected yield null and are skipped.
                for (int pageIndex = 0; pageIndex < pagerAdapter.getCount(); ++pageIndex)
                {
                    Fragment pageFragment = null;
                    WeakReference<Fragment> weakRef = pagerAdapter.pageFragments.get(pageIndex);
                    if (weakRef != null)
                    {
                        pageFragment = weakRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment)pageFragment;
                    if (pageIndex != currentIndex && fragment != null)
                    {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override protected void setMainLayout()
    {
        setContentView(R.layout.photo_main);
    }

    @Override public String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override protected String getActivityTitle()
    {
        return getString(R.string.Gallery191656_activity_title);
    }

    @Override protected boolean shouldShowAds()
    {
        return true;
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    /**
     * Reads the caption state before the superclass restores the rest of the saved state.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override public void onPageScrollStateChanged(int state)
    {
    }

    /**
     * While swiping, position and position + 1 are the two pages on screen; both get the current
     * caption state without animation.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // keep the captions of the visible pages in step while swiping
        updateFragmentCaptions(position, captionsShown, false);
        updateFragmentCaptions(position + 1, captionsShown, false);
    }

    /**
     * Clears the pager's pendingPageChange, then syncs the newly selected page's captions.
     */
    @Override public void onPageSelected(int position)
    {
        pager.pendingPageChange = null;

        updateFragmentCaptions(position, captionsShown, false);
    }

    /**
     * Swaps each of the two unpinned detail styles for its pinned counterpart; any other style id
     * is returned unchanged.
     */
    @Override protected int getDetailStyle()
    {
        // use the pinned variant of the detail style
        int resourceId = super.getDetailStyle();
        if (resourceId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            resourceId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resourceId == R.style.DetailOverrides_UnpinnedNoImage)
        {
            resourceId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resourceId;
    }

    @Override protected void onStart()
    {
        super.onStart();
    }

    @Override protected void onResume()
    {
        super.onResume();
    }

    @Override protected void onPause()
    {
        super.onPause();
    }

    @Override protected void onStop()
    {
        super.onStop();
    }

    /**
     * Turns the wallpaper-changed broadcast into a success toast only when this screen started the
     * change, then clears the flag so later changes made elsewhere stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Builds one PhotoViewerFragment per photo and keeps weak references to the live ones so the
     * caption toggle can reach pages other than the current one.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Keyed by page position. The weak references do not keep destroyed fragments alive, and
         * destroyItem clears a reference without removing its key.
         */
        Map<Integer, WeakReference<Fragment>> pageFragments;

        public PhotoPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
            pageFragments = new HashMap<Integer, WeakReference<Fragment>>();
        }

        /**
         * Takes the file, title and caption at the same index from three parallel arrays, so all
         * three must stay in the same order. New pages start with the current caption state and
         * the shared caption preferences.
         */
        @Override public Fragment getItem(int index)
        {
            Resources res = getResources();
            if (res != null)
            {
                String[] files = res.getStringArray(R.array.Gallery191656_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery191656_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery191656_photo_captions);
                if (files != null && titles != null && captions != null)
                {
                    String filesPath = "Gallery191656/gallery_915896_795507_191656/" + files[index];
                    return PhotoViewerFragment.newInstance(filesPath, titles[index], captions[index], captionsShown, captionPrefs);
                }
            }
            return null;
        }

        @Override public void destroyItem(ViewGroup container, int index, Object object)
        {
            super.destroyItem(container, index, object);

            // make sure any references to the fragment are cleaned up properly
            WeakReference<Fragment> weakRef = pageFragments.get(index);
            if (weakRef != null)
            {
                weakRef.clear();
            }
        }

        /**
         * The photo count is the length of the files array, read again on each call.
         */
        @Override public int getCount()
        {
            Resources res = getResources();
            return res.getStringArray(R.array.Gallery191656_photo_files).length;
        }

        /**
         * Any older reference for this position is cleared before the new one is stored, so the
         * map holds at most one live fragment per position.
         */
        @Override public Object instantiateItem(ViewGroup container, int position)
        {
            Object object = super.instantiateItem(container, position);
            if (object != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;

                // Clear any references to the fragment.
                WeakReference<Fragment> weakRef = pageFragments.get(position);
                if (weakRef != null)
                {
                    weakRef.clear();
                }

                // associate position to fragment via WeakReference
                pageFragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }
}
