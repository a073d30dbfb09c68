/*
 * Hosts the app's tabbed main screen: a toolbar, a ViewPager filled by MainPagerAdapter and linked
 * to a TabLayout, a button that opens a feedback email, and a share menu item. onCreate binds the
 * views, rebuilds the static cross-promotion list in CrossPromoRegistry.items from resource
 * arrays, and asks for the phone-state permission. Back and the home arrow both show a
 * ConfirmDialog for a randomly picked listed app instead of leaving directly. On destroy it stops
 * TilawatService and unregisters ListenFragment's seek-bar receiver if the service runs, then may
 * show a random quote toast.
 */
package com.IxneDor.surahmaryamwithmp3;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.IxneDor.surahmaryamwithmp3.adapters.MainPagerAdapter;
import com.IxneDor.surahmaryamwithmp3.dialogs.ConfirmDialog;
import com.IxneDor.surahmaryamwithmp3.dialogs.PermissionDenyDialog;
import com.IxneDor.surahmaryamwithmp3.model.AppInfo;
import com.IxneDor.surahmaryamwithmp3.fragments.ListenFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code sent with the phone-state request and matched in onRequestPermissionsResult;
     * results with any other code go to the superclass.
     */
    static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 687125;

    /**
     * These four fields stay null until ButterKnife.bind in onCreate fills them through
     * MainActivity_ViewBinding, which also clears them on unbind.
     */
    Toolbar toolbar;
    ViewPager mViewPager;
    TabLayout tabLayout;
    FloatingActionButton fab;
    private MainPagerAdapter sectionsAdapter;

    /**
     * Runtime permission checks apply only above API 22 (Lollipop MR1); on older versions this
     * does nothing. If the permission is not yet granted, the user's answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Check if we have read phone state permission
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Read phone state permission is not granted. Request for the permission
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        }
    }

    public void sendFeedbackEmail(){
        // ACTION_VIEW on a mailto URI opens an email app with subject and body prefilled; the
        // chooser lets the user pick which app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mailto:" + "feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Surah Maryam with mp3 (v 2.2_03_20)");
        intent.putExtra(Intent.EXTRA_TEXT, "AsalamoAlikum, How are you?\n ");
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    /**
     * Sends plain text through ACTION_SEND with a subject from resources; the chooser asks the
     * user for the target app.
     */
    private void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));

        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));

    }

    /**
     * Filled only in onDestroy and cleared there after a quote is shown, so it is empty at other
     * times.
     */
    ArrayList<String> quotes = new ArrayList<String>();
    /**
     * Used only while loadMoreApps reads icons; it is recycled at the end of that method and must
     * not be read afterwards.
     */
    TypedArray moreAppImages;
    public static boolean quotesEnabled = true;

    /**
     * Reads four parallel resource arrays by the same index i, so the names, images and
     * descriptions arrays need at least as many entries as the packages array. Only apps whose
     * package is not installed are added to the static registry, which is then shuffled. For
     * example, with three packages of which the second is installed, two AppInfo entries are
     * added, in random order.
     */
    public void loadMoreApps() {
        String[] moreAppsName = getResources().getStringArray(R.array.more_apps_name);
        String[] moreAppsPackages = getResources().getStringArray(R.array.more_apps_packages);
        moreAppImages = getResources().obtainTypedArray(R.array.more_apps_images);
        String[] moreAppsDescription = getResources().getStringArray(R.array.more_apps_description);
        for (int i = 0; i < moreAppsPackages.length; i++) {
            if (!CrossPromoHelper.isAppInstalled(moreAppsPackages[i], this)) {
                AppInfo appInfo = new AppInfo();
                appInfo.setAppName(moreAppsName[i]);
                appInfo.setPackageName(moreAppsPackages[i]);
                // Stores -1 when the images entry at i is not a resource.
                appInfo.setIconResId(moreAppImages.getResourceId(i, -1));
                appInfo.setAppDescription(moreAppsDescription[i]);
                CrossPromoRegistry.items.add(appInfo);
            }
        }
        moreAppImages.recycle();
        Collections.shuffle(CrossPromoRegistry.items);

    }

    /**
     * super is not called, so back does not close the activity here; the promotion dialog is shown
     * instead.
     */
    @Override
    public void onBackPressed() {
        showRandomAppDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run right after setContentView: it sets toolbar, mViewPager, tabLayout and fab,
        // which the following lines use and which would otherwise be null.
        ButterKnife.bind(this);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set up the toolbar.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws if there is no action bar; after setSupportActionBar with the bound toolbar there
        // is one, and the home arrow it enables arrives as android.R.id.home.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        // Create the adapter that will return a fragment for each section of the activity.
        sectionsAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(sectionsAdapter);
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // destroyed when swiping between tabs.
        mViewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(mViewPager);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedbackEmail();
            }

        });

        // The registry is static and outlives this activity, so it is emptied first; otherwise a
        // recreated activity would add every app a second time.
        clearMoreApps();
        loadMoreApps();

        requestPhoneStatePermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only while the service runs is it stopped and ListenFragment's seek-bar receiver removed
        // from its local broadcast manager.
        if (CrossPromoHelper.isServiceRunning(this)) {
            Intent service = new Intent(getBaseContext(), TilawatService.class);
            stopService(service);
            ListenFragment.localBroadcastManager.unregisterReceiver(ListenFragment.seekBarReceiver);
        }
        // Quote toasts are off while ReadFragment has the PDF reader open.
        if (!quotesEnabled) return;

        quotes.add("Note: Dear users, \"If you have any suggestions or bugs to report, Please send us email.\" ");
        quotes.add("Zamana buray logo ki burai ki waja se kharab nahi hota Balky Achay logo ki khamoshi ki waja se kharab hota hai. Example Studio");
        quotes.add("Haqiqi dard to woh ha, jo dosron ko dekh kar mile. apna dard to janwar ko bhi mehsoos hota ha. Example Studio");
        quotes.add("Khud Bay Wafai Ki Aadat Hotay Huay Dosroun Say Wafa Ki Umeed Hamaqat Ki Nishani Hay. Example Studio");
        quotes.add("\u0645\u062d\u0628\u062a \u0627\u0648\u0631 \u062f\u0648\u0633\u062a\u06cc \u062e\u062f\u0627 \u06a9\u06d2 \u062f\u0648 \u0628\u06c1\u062a\u0631\u06cc\u0646 \u062a\u062d\u0641\u06d2 \u06c1\u06cc\u06ba \u062c\u0648 \u0622\u067e \u06a9\u0648 \u0639\u0637\u0627 \u06a9\u0626\u06d2 \u06af\u0626\u06d2 \u06c1\u06cc\u06ba \u0627\u0646\u06be\u06cc\u06ba \u062e\u0648\u062f \u063a\u0631\u0636 \u0644\u0648\u06af\u0648\u06ba \u067e\u0631 \u0628\u0631\u0628\u0627\u062f \u0645\u062a \u06a9\u0631\u06cc\u06ba\u06d4 ");
        quotes.add("\ufe8d\ufb58\ufee8\ufeee\ufb9e \ufeb3\ufbaf \ufe8d\ufe97\ufee8\ufbfd \ufeb7\ufb91\ufe8e\ufbfe\ufe98\ufbff\ufb9f \ufee7\ufba7 \ufb90\ufbff\ufea0\ufe8c\ufbff\ufbaf \ufb90\ufba7 \ufeb7\ufb91\ufe8e\ufbfe\ufe98\ufeee\ufb9e \ufb90\ufeee\ufea9\ufeed\ufead \ufb90\ufeae\ufe97\ufbaf \ufb90\ufeae\ufe97\ufbaf \ufe81\ufb58\ufb91\ufbaf \ufe8d\ufb58\ufee8\ufbaf \ufba8\ufbfd \ufe81\ufb56 \ufeb3\ufbaf \ufea9\ufeed\ufead \ufba8\ufeee \ufe9f\ufe8e\ufe8b\ufbff\ufb9f..\ufb58\ufbff\ufe8e\ufead \ufea9\ufbfe\ufea0\ufe8c\ufbff\ufbaf .. \ufb58\ufbff\ufe8e\ufead \ufe91\ufe8e\ufee7\ufb69\ufe8c\ufbff\ufbaf. \u0634\u06a9\u0631\u06cc\u06c1 !!");
        quotes.add("Yaqeen K Saath Uthaya Hua pehla Qadam Jo Jaanib-e-Manzil Ho Woh Hi Manzil Hay. Sam Example");
        quotes.add("Apnay Nafs Ko Tola Karo, Qabl is K Kah Woh Tola Jaye, Yeh Asaan Hay Tumharay Kal K Hisaab Say. Example Studio");
        quotes.add("Jo Tere Aib Say Tujhay Waaqif Karay Who Tera Sahih Dost Hay. Example Studio");
        quotes.add("Zaalimoun Ko Muaaf Karna Mazlomoun Par Zul Hay. Example Studio");
        quotes.add("Bohot jald 100 Rupay ka mobile card load karnay par Credit ki jagah sirf JAZAKA ALLAH ka aik message mila karega. Sam Example");
        quotes.add("Pani dekh kr aur beth kr pene ki aadat bna len. Sam Example");
        quotes.add("Log dosron k gunahon pr to Allah ka khof krte han, magar apne gunahon se be-khof rehte han.");
        quotes.add("Example Studio");
        quotes.add("Machli (fish) ki aankh (eye) hamesha khuli rehti ha Q K uske papote ni hote.");
        quotes.add("Mohale me agr oorton ki lrai ho jae to 2,3 oorten peche se halka halka background music bhi de rhi hoti han, \"Aaho-ni-Aaho\" ");
        quotes.add("Ya Elahi hr jagha teri ata ka sath ho. Jab pare mushkil to mushkil kusha ka sath ho.");
        quotes.add("Jhoot bol kr jeet jane se, sach bol kr haar jana behtar ha.");
        quotes.add("Naap-Tol me kami krne walon ka rizaq band kr dia jata ha.");
        quotes.add("Dunya-o-Akhrat ki misal 2 bivion ki tarhan han. 1 ko razi kro to dosri naraz ho jati ha.");
        quotes.add("Kheraat dia kro, ta k tumhare bache kherat na mangte phiren.");
        quotes.add("Agr tum kisi ko khushi ni de sakte, to dukh bhi na do");
        quotes.add("Jhoot bolne se maal to bik jata ha magar barkat ni rehti");

        // quotes holds 23 entries at this point, so nextInt returns an index from 0 to 22.
        int randomPosition = new Random().nextInt(quotes.size());
        Toast toast = Toast.makeText(this, quotes.get(randomPosition), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
        // The same quote is shown three times; Android queues toasts and displays them one after
        // another, each for the long duration.
        Toast toast2 = Toast.makeText(this, quotes.get(randomPosition), Toast.LENGTH_LONG);
        toast2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast2.show();
        Toast toast3 = Toast.makeText(this, quotes.get(randomPosition), Toast.LENGTH_LONG);
        toast3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast3.show();

        // Emptied so a later call does not add the 23 quotes on top of the old ones.
        quotes.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow behaves the same as back.
                showRandomAppDialog();
                return true;
            case R.id.menu_share:
                // Shares the tells_the_friends text through the chooser built in shareText.
                shareText(getResources().getString(R.string.tells_the_friends));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only the first result is checked, since a single permission is requested under this
            // code.
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // Check if read phone state permission has been granted. An interrupted request
                // comes back empty and is asked again on the next create.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // permission denied, show the permission deny message
                    PermissionDenyDialog permissionDenyDialog = new PermissionDenyDialog(this, getResources().getString(R.string.permission_deny_phone));
                    permissionDenyDialog.show();
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When every promoted app is already installed the registry is empty, and the exit question is
     * asked without an app.
     */
    public void showRandomAppDialog() {
        if (CrossPromoRegistry.items.isEmpty()) {
            new ConfirmDialog(this, 0, getPackageName()).show();
            return;
        }
        // Picks one index from 0 to size minus 1 and reads both the icon and the package name at
        // it, so the two always belong to the same app.
        int randomPosition = new Random().nextInt(CrossPromoRegistry.items.size());
        ConfirmDialog dialog = new ConfirmDialog(this, CrossPromoRegistry.items.get(randomPosition).getIconResId(), CrossPromoRegistry.items.get(randomPosition).getPackageName());
        dialog.show();
    }

    /**
     * Empties the shared static registry; onCreate calls this before loadMoreApps so entries are
     * not duplicated.
     */
    public void clearMoreApps() {
        CrossPromoRegistry.items.clear();
    }

}
