/*
 * Tests the Read tab and the two reader activities it opens. The read() helper is the shared path:
 * it picks a language radio, presses the read button, answers the dialog and returns the activity
 * started for a result, so the tests can check which reader opens with which extra. Other tests
 * build FlipImages and BookRead1 from those intents to check page counts, bitmaps bound to each
 * page, swipes, delayed views and cleanup. The interstitial fields of ReadFragment are replaced by
 * reflection so a return from a reader can be logged. Native graphics mode makes decoded bitmaps
 * carry real pixels, so the comparisons in bound() test actual image content.
 */
package com.IxneDor.surahmaryamwithmp3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.IxneDor.surahmaryamwithmp3.activities.BookRead1;
import com.IxneDor.surahmaryamwithmp3.activities.FlipImages;
import com.IxneDor.surahmaryamwithmp3.fragments.ReadFragment;
import com.google.android.gms.ads.AdRequest;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest {
    MainActivity main;
    ReadFragment read;
    StringBuilder log = new StringBuilder();
    /**
     * Index 0 is Arabic and index 1 Arabic with Urdu; tests pair these indices with arrays of
     * expected extras.
     */
    int[] radios = {R.id.radio_arabic, R.id.radio_arabic_urdu};

    @Before
    public void setUp() {
        MainActivity.quotesEnabled = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the start recorded during setup off the queue, so read() returns only what it
        // caused.
        shadowOf(main).getNextStartedActivityForResult();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ReadFragment) read = (ReadFragment) f;
    }

    /**
     * Item 0 or 1 picks that dialog entry, 2 presses the negative button, and a negative item
     * skips the dialog for radios that open none; returns null when nothing was started.
     */
    IntentForResult read(int radio, int item) {
        read.getView().findViewById(radio).performClick();
        read.getView().findViewById(R.id.button1).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (item == 2) d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        else if (item >= 0) d.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    void started(IntentForResult r, Class<?> cls, String key, String value) {
        // The low 16 bits carry the request code the fragment passed, which must be 0.
        assertEquals(0, r.requestCode & 0xffff);
        // The intent is resolved through the package manager, so the check holds however the
        // intent names its target.
        assertEquals(cls.getName(), main.getPackageManager().resolveActivity(r.intent, 0).activityInfo.name);
        assertEquals(value, r.intent.getStringExtra(key));
    }

    @Test
    public void readStartsTheChosenReader() {
        // Expected extras per radio: the language for FlipImages and the PDF name for BookRead1.
        String[][] v = {{"arabic", "KQ.pdf"}, {"urdu", "KQ2.pdf"}};
        for (int i = 0; i < 2; i++) {
            // Reset because opening BookRead1 turns quotes off, as asserted two lines below.
            MainActivity.quotesEnabled = true;
            started(read(radios[i], 0), FlipImages.class, "language", v[i][0]);
            assertTrue(MainActivity.quotesEnabled);
            started(read(radios[i], 1), BookRead1.class, "fileName", v[i][1]);
            assertFalse(MainActivity.quotesEnabled);
            assertNull(read(radios[i], 2));
        }
        ShadowDialog.reset();
        // The English radio opens FlipImages with "eng" straight away and shows no dialog.
        started(read(R.id.radio_arabic_english, -1), FlipImages.class, "language", "eng");
        assertNull(ShadowDialog.getLatestDialog());
    }

    void set(Object o, String name, Object value) throws Exception {
        // getDeclaredField only finds fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Swaps the fragment's two interstitials for subclasses that append each call to log; loaded
     * decides what isAdLoaded reports.
     */
    void ads(boolean loaded) throws Exception {
        set(read, "facebookInterstitial", new com.facebook.ads.InterstitialAd(main, "p") {
            public boolean isAdLoaded() { return loaded; }
            public boolean show() { log.append("show "); return true; }
            public void loadAd() { log.append("fb "); }
        });
        set(read, "adMobInterstitial", new com.google.android.gms.ads.InterstitialAd(main) {
            public void loadAd(AdRequest r) { log.append("admob "); }
        });
    }

    @Test
    public void returnFromReaderTurnsQuotesOnAndShowsOrReloadsAds() throws Exception {
        ads(false);
        // Returning from BookRead1 turns quotes back on; with nothing loaded both ads are
        // requested, giving "admob fb ".
        shadowOf(main).receiveResult(read(R.id.radio_arabic, 1).intent, Activity.RESULT_OK, null);
        assertTrue(MainActivity.quotesEnabled);
        assertEquals("admob fb ", log.toString());
        ads(true);
        shadowOf(main).receiveResult(read(R.id.radio_arabic, 0).intent, Activity.RESULT_CANCELED, null);
        // log is not cleared, so when the ad is loaded the return only shows it and appends "show
        // ".
        assertEquals("admob fb show ", log.toString());
    }

    ViewGroup flip(Intent i) {
        Activity a = Robolectric.buildActivity(FlipImages.class, i).setup().get();
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The first child of the content view is the flip view that holds the pages.
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    Adapter pages(String language, int count) throws Exception {
        // A null language leaves the extra out, to test the default page set.
        Intent i = language == null ? new Intent() : new Intent().putExtra("language", language);
        // Reads the flip view's private adapter field.
        Adapter p = (Adapter) get(flip(i), "adapter");
        assertEquals(count, p.getCount());
        return p;
    }

    void swipe(View v, float dx) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        // A negative dx is a leftward swipe, which turns to the next page; 200 pixels is well past
        // the touch slop.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
    }

    void text(View page, String... s) {
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3};
        for (int i = 0; i < s.length; i++)
            assertEquals("Translation of " + s[i], ((TextView) page.findViewById(ids[i])).getText().toString());
    }

    @Test
    public void flipImagesKeepsScreenOnAndTurnsOnSwipe() {
        ViewGroup flip = flip(read(R.id.radio_arabic_english, -1).intent);
        text(flip, "bismillah");
        swipe(flip, -200);
        text(flip, "verse 3");
        swipe(flip, 200);
        text(flip, "bismillah");
    }

    void bound(View page, String... assets) throws Exception {
        int[] ids = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv11, R.id.iv22, R.id.iv33};
        for (int i = 0; i < assets.length; i++) {
            ImageView iv = page.findViewById(ids[i]);
            // Compares pixels against the asset decoded directly; the asset name is the failure
            // message.
            assertTrue(assets[i], ((BitmapDrawable) iv.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeStream(page.getContext().getAssets().open(assets[i]))));
        }
    }

    @Test
    public void flipImagesPagesPerLanguage() throws Exception {
        // Arabic has 17 pages of six images; page 0 shows bismillah with verses 1 to 4, and the
        // last page, 16, ends on verses 94 to 98 with bismillah in the sixth slot.
        Adapter p = pages("arabic", 17);
        bound(p.getView(0, null, null), "bismillah.png", "19_1.png", "19_3.png", "bismillah_translation.png", "19_2.png", "19_4.png");
        bound(p.getView(16, null, null), "19_94.png", "19_96.png", "19_98.png", "19_95.png", "19_97.png", "bismillah.png");
        // Urdu has 34 pages, each pairing three Arabic images with three translation images, so
        // page 33 wraps from verse 98 back to bismillah and verse 1.
        p = pages("urdu", 34);
        bound(p.getView(0, null, null), "bismillah.png", "19_1.png", "19_2.png", "bismillah_translation.png", "1.png", "2.png");
        bound(p.getView(33, null, null), "19_98.png", "bismillah.png", "19_1.png", "98.png", "bismillah_translation.png", "1.png");
        // Without a language extra there are still 34 pages, with the sixth image view present.
        assertNotNull(pages(null, 34).getView(0, null, null).findViewById(R.id.iv33));
        // Any other language value also gives 34 pages, whose last page carries translated text
        // too.
        View last = pages("English", 34).getView(33, null, null);
        bound(last, "19_98.png", "bismillah.png", "19_1.png");
        text(last, "verse 98", "bismillah", "verse 1");
    }

    @Test
    public void bookReadShowsTheCopiedPdfAfterItsDelay() throws Exception {
        String[] files = {"KQ.pdf", "KQ2.pdf"};
        for (int i = 0; i < 2; i++) {
            // Index 0 opens KQ.pdf and index 1 KQ2.pdf, both through the Read tab.
            ActivityController<BookRead1> c = Robolectric.buildActivity(BookRead1.class, read(radios[i], 1).intent).setup();
            BookRead1 b = c.get();
            File f = new File(b.getCacheDir(), files[i]);
            int size = b.getAssets().open(files[i]).available();
            // The copy into the cache runs off the main thread, so this polls up to 200 × 25 ms =
            // 5 s until the file reaches the asset's size.
            for (int n = 0; n < 200 && f.length() < size; n++) Thread.sleep(25);
            View bismillah = b.findViewById(R.id.ivBismillah);
            // The bismillah view is still visible at 3400 ms and hidden by 3500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
            assertEquals(View.VISIBLE, bismillah.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(View.INVISIBLE, bismillah.getVisibility());
            PagerAdapter adapter = ((PDFViewPager) b.findViewById(R.id.pdfViewPager)).getAdapter();
            // The two PDFs have 2 and 3 pages.
            assertEquals(i + 2, adapter.getCount());
            c.pause().stop().destroy();
            // After destroy the adapter no longer holds its context.
            assertNull(get(adapter, "context"));
        }
    }
}
