/*
 * Shows a PDF bundled as an asset, KQ.pdf unless the launching intent's "fileName" extra names
 * another. On API 23 and up it copies the asset into the cache directory, and 3500 ms later it
 * hides ivBismillah and pages the file in pdfViewPager. Below 23 it waits the same 3500 ms, copies
 * the asset to /sdcard, and hands that file to an outside viewer, falling back to the store page
 * when no viewer exists. Both branches post to the one handler, which onDestroy empties.
 */
package com.IxneDor.surahmaryamwithmp3.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.IxneDor.surahmaryamwithmp3.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.asset.CopyAssetThreadImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BookRead1 extends AppCompatActivity {

    /**
     * Set only by the API 23+ runnable; onDestroy closes the adapter through
     * pdfViewPager.getAdapter(), not through this field.
     */
    BasePDFPagerAdapter pdfAdapter;
    PDFViewPager pdfViewPager;
    /**
     * Replaced in onCreate whenever extras exist; Bundle.getString gives null if those extras lack
     * "fileName".
     */
    String pdfFileName = "KQ.pdf";


    /**
     * Filled by ButterKnife.bind through BookRead1_ViewBinding; both delayed branches hide it
     * first.
     */
    ImageView ivBismillah;

    /**
     * Built with the activity, so its runnables run on the main thread and may touch views;
     * onDestroy cancels them all through this one instance.
     */
    Handler handler = new Handler();


    /**
     * Neither stream is closed here. The loop writes exactly the count each read returns until
     * read gives -1, so a 2500-byte asset read in full chunks becomes writes of 1024, 1024 and 452
     * bytes.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte buf[] = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    /**
     * Copies the asset to /sdcard/<pdfFileName> and then opens it. Any IOException on the way
     * closes both streams, shows a toast and finishes the activity.
     */
    private void copyPdfFromAssets() {
        AssetManager assetManager = getAssets();
        try {
            String[] list = assetManager.list("");
        } catch (IOException e) {
        }
        try (InputStream in = assetManager.open(pdfFileName);
             OutputStream out = new FileOutputStream("/sdcard/" + pdfFileName)) {
            copyStream(in, out);
            // Flushing and closing before openPdf makes the file whole on disk before the viewer
            // starts. The resource block closes both streams again on exit.
            in.close();
            out.flush();
            out.close();
            openPdf();
        } catch (IOException e) {
            // The same message is shown for any IOException, including an asset name with no
            // match.
            Toast toast = Toast.makeText(this, "Please Create The Some Space In SD Card", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }


    }


    /**
     * Does nothing at all when the file is absent. With a file, it asks any app handling
     * application/pdf to show it.
     */
    public void openPdf() {

        File file = new File("/sdcard/" + pdfFileName);
        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            // setFlags replaces every flag on the intent with CLEAR_TOP alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast toast = Toast.makeText(this, "No Application Available to View PDF. Please Download Adobe Reader First. thanks", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                openAdobeReaderStore();
            }
        }
    }

    /**
     * The market: link needs a store app; without one, the web store link is opened instead.
     */
    public void openAdobeReaderStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.reader")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.adobe.reader")));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding requires
        // ivBismillah to be found in the inflated layout.
        setContentView(R.layout.book_read1);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            pdfFileName = bundle.getString("fileName");
        }


        // Android 6.0+ shows the PDF in place; older versions hand it to an external viewer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The adapter built 3500 ms later reads the same pdfFileName, so the name passed here
            // and the one given to PDFPagerAdapter must stay equal.
            new CopyAssetThreadImpl(this, new Handler()).copy(pdfFileName, new File(getCacheDir(), pdfFileName).getAbsolutePath());
            // The wait is a fixed 3500 ms from this point. Nothing here waits for the copy to
            // report completion. The copy thread's own Handler is separate, so onDestroy does not
            // cancel its messages.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivBismillah.setVisibility(View.INVISIBLE);
                    pdfViewPager = findViewById(R.id.pdfViewPager);
                    pdfAdapter = new PDFPagerAdapter(BookRead1.this, pdfFileName);
                    pdfViewPager.setAdapter(pdfAdapter);
                }
            }, 3500);


        } else {
            // Below API 23, the copy to /sdcard and the launch both happen inside this runnable,
            // on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivBismillah.setVisibility(View.INVISIBLE);
                    copyPdfFromAssets();
                }
            }, 3500);
        }


    }

    /**
     * pdfViewPager is set only in the delayed API 23+ runnable, which is dropped here if it has not
     * run yet. Below 23, or if the activity ends within 3500 ms, this call throws, and the catch
     * absorbs it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, so neither delayed
        // branch runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        try {
            ((BasePDFPagerAdapter) pdfViewPager.getAdapter()).close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 23, any pause, including the outside viewer covering this screen, finishes the
     * activity. Coming back from the viewer then lands on the screen before this one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
        }
    }
}
