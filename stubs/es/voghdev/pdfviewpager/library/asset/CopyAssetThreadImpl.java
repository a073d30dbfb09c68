// Stand-in for PdfViewPager's asset copier: copies an asset to a file on a background thread.
package es.voghdev.pdfviewpager.library.asset;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies assets to files off the main thread. */
public class CopyAssetThreadImpl {

    private static final String TAG = "CopyAssetThreadImpl";

    private final Context context;

    public CopyAssetThreadImpl(Context context, Handler handler) {
        this.context = context;
    }

    /** Copies the asset to destinationPath on a new background thread. */
    public void copy(final String assetName, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyFile(assetName, destinationPath);
            }
        }).start();
    }

    private void copyFile(String assetName, String destinationPath) {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(destinationPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not copy asset " + assetName, e);
        }
    }
}
