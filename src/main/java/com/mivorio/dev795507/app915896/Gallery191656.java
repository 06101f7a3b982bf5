/*
 * Shows a grid of thumbnails of bundled asset images and offers long-press actions to set one as
 * wallpaper or share it. The adapter takes file names from a string array, asks CaptionPrefs to
 * load each thumbnail, and forwards taps to the activity, which opens a detail activity looked up
 * by class name. Context-menu items carry the adapter position as item id and the action as group
 * id. Sharing sends a content URI served by FileAssetProvider. Setting a wallpaper needs storage
 * permission, then either streams the asset to WallpaperManager or exports it to the public
 * Pictures folder, registers it with MediaStore and opens an ACTION_ATTACH_DATA chooser.
 */
package com.mivorio.dev795507.app915896;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery191656 extends MivorioActivity
    implements OnPhotoClickListener {

    /**
     * These flags are static because the view holders are static classes with no activity
     * reference. They decide whether a long-press menu is registered and which items it holds.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once, when the class loads, from DeviceCheck.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperDisabled();

    /**
     * Consulted by checkPreference with the key "none".
     */
    private static MivorioActivity.ContentPreferenceHelper helper = new MivorioActivity.ContentPreferenceHelper();

    /**
     * -1 means the id has not been resolved yet. onCreate fills it once from AppIdProvider.
     */
    int resolvedId = -1;

    /**
     * Produces one grid cell per entry of the photo index array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ImageViewHolder> {
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoPaths;
        /**
         * Thumbnails come from this index array, while photoAssetPath reads
         * Gallery191656_photo_files with the same position. Both arrays must therefore stay
         * aligned in order and length.
         */
        int photoIndexArrayId = R.array.Gallery191656_photo_index_files;
        private int thumbSize;
        private OnPhotoClickListener listener;
        private CaptionPrefs imageLoader = null;

        public PhotoAdapter(
                Context c,
                int thumbSize,
                OnPhotoClickListener l) {
            inflater = LayoutInflater.from(c);
            // CaptionPrefs acts as the thumbnail loader here.
            imageLoader = CaptionPrefs.getInstance(c);
            resources = c.getResources();
            photoPaths = resources.getStringArray(photoIndexArrayId);
            this.thumbSize = thumbSize;
            this.listener = l;
        }

        @Override
        public final int getItemCount() {
            return photoPaths.length;
        }

        @Override
        public final void onBindViewHolder(ImageViewHolder holder, int position) {
            if(holder != null && holder.thumbnail!= null ) {
                // For example, the entry "a.jpg" becomes
                // "Gallery191656/gallery_915896_795507_191656/a.jpg".
                String assetPath = "Gallery191656"+"/gallery_915896_795507_191656/"+photoPaths[position];
                ImageLoadTask task = new ImageLoadTask(
                        holder.thumbnail,
                        assetPath );
                // The tag records which asset this recycled view is now waiting for. It is cleared
                // straight away when loadDrawable returns a drawable.
                holder.thumbnail.setTag(assetPath);
                // A non-null result is shown immediately. With null, the view is left as it is and
                // keeps its tag.
                BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, task);
                if(drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // The holder makes each cell a square of thumbSize pixels.
            return new ImageViewHolder(v, thumbSize, listener);
        }

        /**
         * Handles taps and long-press menus for one cell, reading its position from the adapter at
         * the moment of the event.
         */
        public static final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public ImageViewHolder(
                    View itemView,
                    int thumbSize,
                    OnPhotoClickListener l) {
                super(itemView);
                clickListener = l;
                itemView.setOnClickListener(this);
                // The menu listener is only attached when some action is enabled, so with both
                // flags off a long press shows nothing.
                if(wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // For example, a thumbSize of 360 gives a 360×360 cell.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // RecyclerView can return NO_POSITION (-1) while layout is changing, and that
                    // value is forwarded unchanged.
                    int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id. onContextItemSelected reads it back with
                // getItemId and hands -1 to the superclass.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id names the action and the item id names the photo position.
                    menu
                            .add(CTX_SET_WALLPAPER, position, 0,
                                    R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(CTX_SHARE, position, 0,
                            R.string.photo_context_menu_share);
                }
            }
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onCreate only when the recycler view exists.
     */
    PhotoAdapter adapter;
    private int lastIndex = -1;
    /**
     * Both values are computed in onCreate from the display size. columnWidth also sets the
     * thumbnail size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid layout; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;

    /**
     * These two fields carry the request across the permission prompt, so
     * onRequestPermissionsResult can resume the wallpaper action for the same photo.
     */
    int permissionRequestCode;
    private int pendingPosition;
    /**
     * Group ids for the context-menu actions.
     */
    private static final int CTX_BASE = 0;
    private static final int CTX_SET_WALLPAPER = CTX_BASE + 1;
    private static final int CTX_RENAME = CTX_BASE + 2;
    private static final int CTX_SHARE = CTX_BASE + 3;
    private static final int REQ_PERMISSION_WALLPAPER = 2;

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery191656_activity_title);
    }

    @Override
    protected final boolean checkPreference() {
        // Whether this screen is enabled is decided by the shared preference helper with the key
        // "none".
        return helper.isEnabled(this, "none");
    }

    @Override
    protected final void setMainLayout() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // Adds the banner to contentAdLayout after the superclass has done its ad work.
        AdLoader.showBannerAd(this, ((LinearLayout) findViewById(R.id.contentAdLayout)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position set in onCreateContextMenu.
        final int position = item.getItemId();
        if(position == -1) {
            return super.onContextItemSelected(item);
        }

        switch(item.getGroupId()) {
            case CTX_SET_WALLPAPER:
                if (wallpaperEnabled) {
                    // Both fields must be set before any prompt, because the dialog callback and
                    // the permission result read them later.
                    this.permissionRequestCode = REQ_PERMISSION_WALLPAPER;
                    this.pendingPosition = position;

                    // Permission is needed because the export route writes into the public
                    // Pictures directory.
                    if (ContextCompat
                            .checkSelfPermission(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // When a rationale is due, only the dialog's OK button goes on to request
                        // permission. Cancel leaves the wallpaper unset.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(
                                                    Gallery191656.this,
                                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        default:
                                    }
                                }
                            };
                            String msg = getString(R.string.file_save_permission_request);
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(msg)
                                    .setPositiveButton(android.R.string.ok, l)
                                    .setNegativeButton(android.R.string.cancel, l)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat
                                    .requestPermissions(
                                            this,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQ_PERMISSION_WALLPAPER);
                        }
                    } else {
                        // With permission already granted, the wallpaper is set at once.
                        setWallpaperAt(position);
                    }
                }
                // The event is consumed even when wallpapers are disabled.
                return true;
            case CTX_RENAME:
                return true;
            case CTX_SHARE:
                if (shareEnabled) {
                    Intent chooser = null;
                    if (shareEnabled) {
                        // Shares one image as an ACTION_SEND stream. Receiving apps read it back
                        // through FileAssetProvider.
                        Intent out = new Intent(Intent.ACTION_SEND);
                        out.setType("image/jpeg");
                        String url = photoAssetPath(position);
                        if (url != "") {
                            // The asset path is appended to the provider authority. The provider
                            // strips the leading slash and reopens the same asset.
                            out.putExtra(Intent.EXTRA_STREAM,
                                    Uri
                                            .parse("content://com.mivorio.dev795507.app915896.provider.FileAssetProvider/"
                                                    + url));
                            chooser = Intent.createChooser(out,
                                    getString(R.string.share_using));
                        }
                    }
                    // No chooser is built when the photo entry is empty, so nothing is started.
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private Uri exportPhotoUri(int position, boolean isWallpaper) {
        Uri destinationUri = null;
        File destinationFile = null;
        String assetFile = photoAssetPath(position);

        if(assetFile != "" ) {
            Uri fileUri = Uri.parse(assetFile);
            if (fileUri != null) {
                String fileName = fileUri.getLastPathSegment();
                // The extension keeps its dot, so "a.jpg" gives ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                // For wallpapers the base name becomes "wallpaper" and the extension is kept. For
                // example, "a.png" becomes "wallpaper.png", or "wallpaper1.png" if that name is
                // taken.
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }


                File destinationDirectory = null;
                // On API 8 and up the platform supplies the public Pictures directory. Older
                // builds assemble the same location under external storage by hand.
                if (android.os.Build.VERSION.SDK_INT >= 8) {
                    destinationDirectory = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Cool One Piece Wallpaper-HD");


                } else {
                    destinationDirectory = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + "Pictures"
                                    + File.separator + "Cool One Piece Wallpaper-HD");
                }

                if(!destinationDirectory.exists()) {
                    // Creates the folder and any missing parents the first time it is needed.
                    destinationDirectory.mkdirs();
                }

                String destPath = destinationDirectory.getAbsolutePath();
                if (destPath != null) {
                    destPath = uniqueFileUri(destPath, fileName, extension);
                }

                if(destPath != null) {
                    destinationUri = Uri.parse(destPath);
                    if(destinationUri != null){
                        destinationFile = new File(destinationUri.getPath());
                    }
                }

                if (destinationFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources()
                                .getAssets().openFd(assetFile);
                        copyAsset(afd, destinationFile);
                        // Asks the media scanner to index the new file so other apps can see it.
                        this.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                destinationUri));
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                        // A partial copy is removed, so the caller neither registers nor offers it.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
        return destinationUri;
    }

    /**
     * Tries the name as given, then base1, base2 and so on with the same extension, until no file
     * has that name. For example, with wallpaper.jpg and wallpaper1.jpg present, it picks
     * wallpaper2.jpg. There is no upper bound on the counter.
     */
    private static String uniqueFileUri(String baseDir, String fileBaseName, String extension) {
        String nameToCheck = fileBaseName + extension;
        File nameFile = new File(baseDir, nameToCheck);
        int i = 0;
        while (nameFile.exists()) {
            i++;
            nameToCheck = fileBaseName + i + extension;
            nameFile = new File(baseDir, nameToCheck);
        }

        return "file://" + baseDir + File.separator + nameToCheck;
    }

    /**
     * Streams the asset into the file in 8 KB chunks and closes both streams in finally. Any
     * IOException is rethrown so exportPhotoUri can remove the partial file.
     */
    private static void copyAsset(AssetFileDescriptor asset, File out) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int bytesRead = 0;

            inputStream = new BufferedInputStream(asset.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(out));
            // read returns -1 at the end of the asset. Each chunk writes only the bytes actually
            // read.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds the full-image asset path for a position, returning "" when that array entry is
     * empty. Callers treat "" as no photo. The position must be within the array's bounds.
     */
    private String photoAssetPath(int position) {
        String path = "";
        String[] entries = getResources().getStringArray(
                R.array.Gallery191656_photo_files);
        if (!"".equals(entries[position])) {
            path =
                    ("Gallery191656" + "/" + "gallery_915896_795507_191656" + "/" + entries[position]);
        }
        return path;
    }

    /**
     * Set just before this activity tries to change the wallpaper and cleared on failure or after
     * the success toast. This way only changes started here produce a toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Offers two routes: a direct WallpaperManager call, or an export followed by a system "set
     * as" chooser.
     */
    private void setWallpaperAt(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        // The direct route is used only below API 9, and only when WallpaperSupport does not
        // prefer the chooser.
        if (Build.VERSION.SDK_INT < 9
                && !WallpaperSupport.isChooserPreferred()) {
            String wallpaper = photoAssetPath(position);
            if (wallpaper != "") {
                try {
                    // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                    // follows finds it set.
                    wallpaperPending = true;
                    InputStream imageStream = getResources().getAssets()
                            .open(wallpaper);
                    try {
                        WallpaperManager.getInstance(this).setStream(imageStream);
                    } finally {
                        imageStream.close();
                    }
                    getString(R.string.Gallery191656_activity_title);
                } catch (IOException ioex) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else if (wallpaperEnabled) {
            final String wallpaper = photoAssetPath(position);
            if (wallpaper != "") {
                // wallpaperEnabled is true on this branch, so the exported file is named
                // "wallpaper".
                Uri destUri = exportPhotoUri(position, wallpaperEnabled);
                File destFile = new File(destUri.getPath());
                String sourcePath = destFile.getAbsolutePath();

                // Looks for an existing MediaStore row whose DATA matches the exported file's
                // path, so its id can be reused instead of adding a duplicate row.
                Cursor c = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // Which columns
                                                                        // to return
                        new String[] { MediaStore.Images.Media._ID },
                        MediaStore.Images.Media.DATA // WHERE clause columns
                        + "=? ", new String[] { sourcePath }, // WHERE clause values
                        null); // Sort order (none desired)
                Uri contentUri = null;
                if (c != null && c.moveToFirst()) {
                    // Reuses the found row. The URI becomes the images collection URI with that id
                    // appended.
                    int id = c
                            .getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                    contentUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(id));
                } else {
                    // An unindexed file gets a new row with just its path, and only if the copy
                    // left a file on disk.
                    if (destFile.exists()) {
                        ContentValues values = new ContentValues();
                        values
                                .put(MediaStore.Images.Media.DATA, sourcePath);
                        contentUri = getContentResolver()
                                .insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        values);
                    }
                }
                // The cursor is closed after either branch, whether or not a row was found.
                if (c != null) {
                    c.close();
                }

                if (contentUri != null) {
                    // ACTION_ATTACH_DATA lets the user pick an app to use the image, for example
                    // as wallpaper. The read and write flags extend access to the content URI.
                    Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                    i.setDataAndType(contentUri, "image/*");
                    i.putExtra("mimeType", "image/*");
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    i = Intent
                            .createChooser(i, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added on the chooser intent itself, after wrapping.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getString(R.string.Gallery191656_activity_title);
                    try {
                        startActivity(i);
                        // The change the chooser's app makes is this activity's too.
                        wallpaperPending = true;
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the chooser, either a fallback dialog is shown or
                        // the asset is streamed to WallpaperManager directly, as on the older
                        // route.
                        if (WallpaperSupport.isFallbackDialogEnabled()) {
                            WallpaperSupport.showFallbackDialog(Gallery191656.this);
                        } else {
                            try {
                                if (wallpaper != "") {
                                    try {
                                        // Raised again before setStream for the same reason as on
                                        // the direct route.
                                        wallpaperPending = true;
                                        InputStream imageStream = getResources().getAssets()
                                                .open(wallpaper);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(imageStream);
                                        } finally {
                                            imageStream.close();
                                        }
                                        getString(R.string.Gallery191656_activity_title);
                                    } catch (IOException ioex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Ignore this
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, found by class name, at the tapped position, passed as
     * "index_position". CLEAR_TOP brings back an instance already in the stack. If the class
     * cannot be found, the tap does nothing.
     */
    @Override
    public final void openPhotoDetail(int position) {
        final Class<?> c;
        try {
            c = Class.forName("com.mivorio.dev795507.app915896.Gallery191656_Content");

            Intent intent = new Intent(this,c);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.start(this, intent);
        } catch (ClassNotFoundException e) {
        }

    }


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so it must be registered exactly once per
        // instance.
        registerReceiver(wallpaperReceiver, filter);

        // Resolved once per instance.
        if (resolvedId == -1) {
            resolvedId = AppIdProvider.getId(this);
        }

        setActivityTitle(R.string.Gallery191656_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if(recyclerView != null) {
            final WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = window.getDefaultDisplay();

            // Aims for columns about a third of the display's shorter side, rounding the column
            // count up, then shares the full width evenly. For 1080×1920: 360 wide, 3 columns, no
            // increment, 360. For 1920×1080: 360 wide, 1920/360 = 5 < 5.33 so 6 columns, then
            // 1920/6 = 320.
            columnWidth = display.getWidth() < display.getHeight() ? display.getWidth()/3 :  display.getHeight()/3;
            columnCount = display.getWidth()/columnWidth;

            if(columnCount < ((double)display.getWidth())/columnWidth) {
                columnCount++;
            }

            columnWidth = display.getWidth()/columnCount;

            // Cell sizes do not depend on content, so RecyclerView can skip remeasuring when items
            // change.
            recyclerView.setHasFixedSize(true);

            switch(layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this,columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Thumbnails are squares of the final column width.
            adapter = new PhotoAdapter(this,columnWidth,this);
            if(layoutType == 1) {
                // Spacing of 4.0 is added between cells only in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }



            recyclerView.setAdapter(adapter);
        }

        // The banner is placed here too, in the same contentAdLayout as loadAds.
        AdLoader.showBannerAd(this, ((LinearLayout) findViewById(R.id.contentAdLayout)));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only this activity's wallpaper request is handled here. On a grant, the saved position
        // is resumed; a denial or empty result does nothing.
        if (requestCode == REQ_PERMISSION_WALLPAPER) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaperAt(pendingPosition);
            }
        } else {
            // Request codes not handled here go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }



}
