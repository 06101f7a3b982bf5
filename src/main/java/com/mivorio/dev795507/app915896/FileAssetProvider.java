/*
 * Serves files bundled in the app's assets through a content provider, treating each URI's path,
 * minus its leading slash, as an asset path. The open methods hand back an AssetFileDescriptor
 * straight from the AssetManager captured in onCreate. query answers with a one-row cursor of
 * display name, size when it can be read, a fixed JPEG MIME type and a data column. The write
 * operations change nothing.
 */
package com.mivorio.dev795507.app915896;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A {@link ContentProvider} that provides access to files in the applications asset files.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set once in onCreate. The platform runs that before any open or query call, so every later
     * path lookup can rely on it.
     */
    private AssetManager assetManager;


    /**
     * Builds the FileNotFoundException message from a string resource formatted with the URI. It
     * goes through the application singleton rather than this provider's context.
     */
    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion is not supported, so zero rows are reported as affected.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever the asset's real extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        // Returning true tells the platform the provider loaded.
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {

                // openFd only works for assets stored uncompressed in the package. A compressed
                // asset raises IOException, which surfaces to the caller as FileNotFoundException.
                return assetManager.openFd(assetPath);
            } catch (IOException ioe) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Plain file opening yields null, so readers must go through openAssetFile.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // Uses the same path mapping as openAssetFile. The MIME filter and options are ignored.
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                return assetManager.openFd(assetPath);
            } catch (IOException ioe) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Size stays 0 when the asset cannot be opened or read. That value picks the column set
        // without SIZE below.
        long size = 0;

        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    size = afd.getLength();
                    try {
                        // The descriptor is opened only to read its length and is closed at once.
                        // A failed close still keeps the size already read.
                        afd.close();
                    } catch (IOException ioe) {
                        // Ignore
                    }
                }
            } catch (IOException ioe) {
                // Ignore
            }
        }


        String[] columns;
        if(size == 0) {
        	columns = new String[] {
        			OpenableColumns.DISPLAY_NAME,
        			MediaStore.MediaColumns.MIME_TYPE,
        			MediaStore.Images.Media.DATA
        	};
        } else {
        	columns = new String[] {
        			OpenableColumns.DISPLAY_NAME,
        			OpenableColumns.SIZE,
        			MediaStore.MediaColumns.MIME_TYPE,
        			MediaStore.Images.Media.DATA
        	};
        }
	    // Projection, selection and sort order are ignored, and exactly one row is returned.
	    MatrixCursor cursor = new MatrixCursor(columns);

	    if(size == 0) {
		    // The DATA column holds only the last path segment, for example "a.jpg", not a
		    // file-system path.
		    cursor.addRow(
		    		new Object[] {
		    			uri.getLastPathSegment(),
		    			"image/jpeg",
		    			uri.getLastPathSegment()
		    		});
	    } else {
	    	cursor.addRow(
	    			new Object[] {
	    				uri.getLastPathSegment(),
	    				size,
	    				"image/jpeg",
	    				uri.getLastPathSegment()
	    			});
	    }

	    return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Updates are not supported, so zero rows are reported as changed.
        return 0;
    }

}
