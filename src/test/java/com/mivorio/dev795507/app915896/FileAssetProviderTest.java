/*
 * Checks through the app's ContentResolver that the provider at PROVIDER serves a bundled photo.
 * Its query row gives the name, size and MIME type, and both kinds of asset descriptor report that
 * same size. An unknown path gives a row with no size column, and opening it throws
 * FileNotFoundException with a fixed message. Both URIs are built from the PROVIDER and PHOTOS
 * constants of Gallery191656Test, so changing those changes what these tests reach.
 */
package com.mivorio.dev795507.app915896;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final Uri photo = Uri.parse(Gallery191656Test.PROVIDER + Gallery191656Test.PHOTOS + "photo1.jpg");
    private final Uri missing = Uri.parse(Gallery191656Test.PROVIDER + Gallery191656Test.PHOTOS + "none.jpg");

    @Test
    public void servesAnAssetToOtherApps() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor cursor = resolver.query(photo, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The size column must equal the descriptor lengths checked below (7780 each), so the
        // query and the opened file have to agree on the byte count.
        assertEquals(7780, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", resolver.getType(photo));

        AssetFileDescriptor file = resolver.openAssetFileDescriptor(photo, "r");
        assertEquals(7780, file.getLength());
        file.close();
        file = resolver.openTypedAssetFileDescriptor(photo, "image/*", null);
        assertEquals(7780, file.getLength());
        file.close();
    }

    @Test
    public void missingAssetIsNotFound() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // no size known: the column is left out
        assertEquals(-1, resolver.query(missing, null, null, null, null).getColumnIndex(OpenableColumns.SIZE));
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
