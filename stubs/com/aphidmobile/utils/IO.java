// Stand-in for the asset bitmap reader: decodes a bitmap from an asset file.
package com.aphidmobile.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

/** Reads bitmaps from assets. */
public class IO {

    private IO() {
    }

    /** Returns the decoded asset bitmap, or null if it cannot be read. */
    public static Bitmap readBitmap(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
