/*
 * Builds Glide from the application and checks that its decode format is PREFER_ARGB_8888 rather
 * than Glide's default.
 */
package com.mivorio.dev795507.app915896;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {
    @Test
    public void glideDecodesArgb8888FromTheManifestModule() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Glide 3 keeps its decode format to itself; its own default is RGB_565
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }
}
