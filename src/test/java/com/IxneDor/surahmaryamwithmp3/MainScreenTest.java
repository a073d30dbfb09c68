/*
 * Robolectric tests that drive MainActivity through setup, the phone-state permission request, the
 * feedback and share intents, the cross-promotion registry and dialog, the exit prompt, the More
 * Apps tab, offline behaviour and shutdown. Each test begins with reset(), which clears static
 * state in MainActivity, ListenFragment and CrossPromoRegistry that one test could otherwise leave
 * behind for the next. The helper start() builds and resumes the activity, drains the main looper
 * and forgets intents started during setup, so next() returns only intents caused by the step
 * under test. Results are read back through shadows: the latest dialog, the latest toast, started
 * intents and stopped services.
 */
package com.IxneDor.surahmaryamwithmp3;

import static android.content.Intent.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.IxneDor.surahmaryamwithmp3.fragments.ListenFragment;
import com.IxneDor.surahmaryamwithmp3.model.AppInfo;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The only permission the activity is expected to request; used both to grant it and as the
     * expected request array.
     */
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    /**
     * A promoted package that tests install to check filtering, or pass straight to the
     * cross-promo dialog.
     */
    private static final String QIBLA = "com.example.qiblafinder";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both fields are overwritten by each start(), so a test that calls start() twice works on the
     * newest activity.
     */
    private ActivityController<MainActivity> c;
    private MainActivity m;

    @Before
    public void reset() {
        // The activity fills this static list on creation; without clearing it, entries from an
        // earlier test would change counts such as the 2 and 3 asserted below.
        CrossPromoRegistry.items.clear();
        // closingWhilePlayingWithQuotesOff turns this off, so it is restored before every test.
        MainActivity.quotesEnabled = true;
        ListenFragment.selectedStyle = 0;
        ListenFragment.arabicPlayState = 0;
    }

    private void start() {
        // setup() runs create, start, post-create, resume and visible in order.
        c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        m = c.get();
        // Drops intents started during setup so later next() calls start from an empty queue.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Index 2 is the "More Apps" tab, as the first test checks; idle() lets the tab's fragment
     * build its list before the ListView is looked up.
     */
    private ListView moreApps() {
        start();
        m.tabLayout.getTabAt(2).select();
        idle();
        return m.findViewById(R.id.listView);
    }

    private void close() {
        while (shadowOf(app).getNextStoppedService() != null) ;
        c.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws a NullPointerException if no dialog has been shown yet, which is why the permission
     * test checks for null first.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void clickStoreButton() {
        dialog().findViewById(R.id.houseAds_cta).performClick();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View v) {
        // Compares icons by the resource id the drawable was created from, not by pixels.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private Intent next() {
        return shadowOf(m).getNextStartedActivity();
    }

    private static AlertDialog ask() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fragment used to check that the activity still forwards permission results it does not
     * handle itself.
     */
    public static class Asker extends Fragment {
        /**
         * Stays null until a result reaches the fragment.
         */
        int[] got;

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
            got = results;
        }
    }

    @Test
    public void mainScreenSetsUpAndAsksForPhoneState() {
        start();
        assertNotNull(m.toolbar.getNavigationIcon());
        String tabs = "";
        for (int i = 0; i < m.tabLayout.getTabCount(); i++) tabs += m.tabLayout.getTabAt(i).getText() + "/";
        assertEquals("Read/Listen/More Apps/", tabs);
        assertNotEquals(0, m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The activity asks at startup because the permission is not granted yet; 687125 is the
        // request code it uses, reused below to send results back.
        assertEquals(687125, shadowOf(m).getLastRequestedPermission().requestCode);
        assertArrayEquals(PHONE, shadowOf(m).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(PHONE);
        // Once granted, a recreated activity must not ask again, so its last request is null.
        c.recreate();
        assertNull(shadowOf(c.get()).getLastRequestedPermission());
    }

    @Test
    public void permissionResults() {
        shadowOf(app).grantPermissions(PHONE);
        start();
        int[] yes = {PERMISSION_GRANTED};
        // A granted result under the activity's own code must not open the denial dialog, as
        // checked after the next calls.
        m.onRequestPermissionsResult(687125, PHONE, yes);
        Asker asker = new Asker();
        m.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        asker.requestPermissions(PHONE, 1);
        // The fragment's request is recorded with a code that routes back to the fragment; feeding
        // that code to the activity must hand the results to asker.
        m.onRequestPermissionsResult(shadowOf(m).getLastRequestedPermission().requestCode, PHONE, yes);
        assertArrayEquals(yes, asker.got);
        // Empty arrays, as delivered when a request is interrupted, must not be read as a denial.
        m.onRequestPermissionsResult(687125, new String[0], new int[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // A denial is answered with a dialog whose message is the permission_deny_phone string.
        m.onRequestPermissionsResult(687125, PHONE, new int[]{PERMISSION_DENIED});
        assertEquals(m.getString(R.string.permission_deny_phone), text(dialog(), android.R.id.message));
    }

    @Test
    public void feedbackButtonWritesAnEmail() {
        start();
        m.fab.performClick();
        // The fab starts a chooser, so the mail intent is the one wrapped in EXTRA_INTENT.
        Intent mail = next().getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_VIEW, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Surah Maryam with mp3 (v 2.2_03_20)", mail.getStringExtra(EXTRA_SUBJECT));
        assertEquals("AsalamoAlikum, How are you?\n ", mail.getStringExtra(EXTRA_TEXT));
    }

    @Test
    public void shareItemSharesTheApp() {
        start();
        shadowOf(m).clickMenuItem(R.id.menu_share);
        // Sharing is also wrapped in a chooser.
        Intent share = next().getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(m.getString(R.string.tells_the_friends), share.getStringExtra(EXTRA_TEXT));
        assertEquals(m.getString(R.string.share_subject), share.getStringExtra(EXTRA_SUBJECT));
    }

    @Test
    public void promotedAppsSkipInstalledAndRecreate() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = QIBLA;
        // With this package installed, the registry built by the activity must leave it out.
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf(app).grantPermissions(PHONE);
        start();
        // Recreating runs the activity's setup again; the count of 2 below shows that a second run
        // adds no duplicate entries.
        c.recreate();
        // A TreeSet sorts the rows, so the comparison does not depend on registry order.
        Set<String> apps = new TreeSet<>();
        for (AppInfo a : CrossPromoRegistry.items) {
            apps.add(a.getPackageName() + "|" + a.getAppName() + "|" + a.getIconResId() + "|" + a.getAppDescription());
        }
        assertEquals(2, CrossPromoRegistry.items.size());
        assertEquals("[com.example.dailyprayers|Daily Prayers|" + R.drawable.app_icon1 + "|Prayer times for your city., "
                + "com.example.tasbihcounter|Tasbih Counter|" + R.drawable.app_icon3 + "|A counter for your daily tasbih.]",
                apps.toString());
    }

    @Test
    public void backAndUpAskToExit() {
        start();
        m.onBackPressed();
        AlertDialog ask = ask();
        // The exit prompt's custom view holds a promo as its first child; clicking it opens the
        // cross-promo dialog for the same app, matched by icon.
        View promo = ((ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        promo.performClick();
        assertEquals(icon(promo), icon(dialog().findViewById(R.id.houseAds_app_icon)));
        // The negative button only closes the prompt; the activity keeps running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(m.isFinishing());

        // The toolbar's home item opens the same prompt; the positive button finishes the
        // activity.
        shadowOf(m).clickMenuItem(android.R.id.home);
        ask().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(m.isFinishing());

        // With every promoted package installed there is no promo to show, yet back still asks and
        // can still finish.
        for (String name : m.getResources().getStringArray(R.array.more_apps_packages)) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        start();
        m.onBackPressed();
        ask().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(m.isFinishing());
    }

    @Test
    public void crossPromoDialogOpensStore() {
        start();
        // The dialog is filled from the registry entry for this package: icon, title, rating and
        // description.
        CrossPromoHelper.showCrossPromoDialog(QIBLA, m);
        View v = dialog();
        assertEquals(R.drawable.app_icon2, icon(v.findViewById(R.id.houseAds_app_icon)));
        assertEquals("Qibla Finder", text(v, R.id.houseAds_title));
        assertEquals(4.6f, ((RatingBar) v.findViewById(R.id.houseAds_rating)).getRating(), 0.001f);
        assertEquals("Shows the direction of the Qibla.", text(v, R.id.houseAds_description));
        clickStoreButton();
        // By default the store button starts a market: URI, and the dialog closes.
        assertEquals("market://details?id=" + QIBLA, next().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String web = "http://play.google.com/store/apps/details?id=" + QIBLA;
        // With activity checking on, starting an intent that resolves to nothing throws; only the
        // web URL is resolvable, so the market attempt fails and the web URL is started instead.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        CrossPromoHelper.showCrossPromoDialog(QIBLA, m);
        clickStoreButton();
        assertEquals(web, next().getDataString());
    }

    @Test
    public void darazAndUnlistedPackages() {
        start();
        AppInfo daraz = new AppInfo();
        daraz.setPackageName("daraz");
        // An entry with this package name is added by hand; its store button starts nothing.
        CrossPromoRegistry.items.add(daraz);
        CrossPromoHelper.showCrossPromoDialog("daraz", m);
        clickStoreButton();
        assertNull(next());

        // A package with no registry entry leaves no dialog showing and raises a toast instead.
        CrossPromoHelper.showCrossPromoDialog("com.example.unlisted", m);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("App Already Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsTabListsApps() {
        ListView list = moreApps();
        // The border is shown while a network is active, which is the default connectivity state
        // in the test environment.
        assertEquals(View.VISIBLE, m.findViewById(R.id.iv_ad_border).getVisibility());
        // Three rows, since none of the promoted packages is installed.
        assertEquals(3, list.getChildCount());
        AppInfo a = CrossPromoRegistry.items.get(1);
        View row = list.getChildAt(1);
        assertEquals(a.getIconResId(), icon(row.findViewById(R.id.iv_app_icon)));
        assertEquals(a.getAppName(), text(row, R.id.tv_app_name));
        assertEquals(a.getAppDescription(), text(row, R.id.tv_app_description));
        // Clicking a row opens the cross-promo dialog for that row's entry.
        row.performClick();
        assertEquals(a.getAppName(), text(dialog(), R.id.houseAds_title));
    }

    @Test
    public void withoutNetwork() {
        // No active network makes the app treat itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        moreApps().getChildAt(0).performClick();
        assertEquals(View.GONE, m.findViewById(R.id.iv_ad_border).getVisibility());
        // Offline, the store button starts nothing and shows a toast.
        clickStoreButton();
        assertNull(next());
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingWhilePlayingWithQuotesOff() {
        start();
        // Set after start() so only the shutdown path sees quotes switched off.
        MainActivity.quotesEnabled = false;
        m.findViewById(R.id.btn_play_pause).performClick();
        // The play button first asks for a choice; item 0 starts playback.
        ask().getListView().performItemClick(null, 0, 0);
        ActivityManager.RunningServiceInfo playing = new ActivityManager.RunningServiceInfo();
        playing.service = new ComponentName(m, TilawatService.class);
        // Reports the recitation service as running so that closing decides to stop it.
        shadowOf(m.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(playing));
        // Counted before closing so the last assertion can show no quote toast appeared.
        int toasts = ShadowToast.shownToastCount();
        close();
        assertEquals(TilawatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // After teardown a seek-bar broadcast must no longer move the seek bar, so its position
        // stays 0.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("SeekBarUpdate").putExtra("seekBarPosition", "7"));
        idle();
        assertEquals(0, ListenFragment.recitationSeekBar.getProgress());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void closingWhenIdleShowsAQuote() {
        start();
        close();
        // With no service running, nothing is stopped, a quote toast is shown and the activity's
        // quotes list ends up empty.
        assertNull(shadowOf(app).getNextStoppedService());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(m.quotes.isEmpty());
    }
}
