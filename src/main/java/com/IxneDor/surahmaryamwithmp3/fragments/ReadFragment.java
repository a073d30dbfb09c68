/*
 * Lets the user pick a reading style and open the text, then shows an interstitial ad on return.
 * The radio group sets styleIndex. For styles 0 and 1 the read button offers a two-item dialog;
 * for style 2 it goes straight to the FLIPIMAGES action with language "eng". Every launch uses
 * request code 0, and onActivityResult then turns MainActivity.quotesEnabled back on. It shows the
 * Facebook interstitial if one is loaded, and otherwise loads the AdMob one, whose listener shows
 * it once it arrives. Both interstitials are set up in onCreateView, and the Facebook one is
 * destroyed in onDestroyView.
 */
package com.IxneDor.surahmaryamwithmp3.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxneDor.surahmaryamwithmp3.MainActivity;
import com.IxneDor.surahmaryamwithmp3.R;
import com.IxneDor.surahmaryamwithmp3.activities.BookRead1;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ReadFragment extends Fragment {

    private Unbinder unbinder;
    RadioGroup rg;
    TextView btn;

    /**
     * Created by loadFacebookAd during onCreateView. onActivityResult uses it without a null check
     * and relies on that order.
     */
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Only builds the interstitial and its listener; no load is requested here. Loads come from
     * onActivityResult, and onAdLoaded shows the ad as soon as a load completes. Failed loads are
     * ignored.
     */
    private void setupAdMobAd() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        adMobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                adMobInterstitial.show();
            }
        });
    }

    /**
     * Builds the interstitial and starts its first load at once. After each display it requests
     * another load, so a later return can find one ready.
     */
    private void loadFacebookAd() {
        facebookInterstitial = new InterstitialAd(getActivity(),
                "YOUR_FACEBOOK_PLACEMENT_ID");
        facebookInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                facebookInterstitial.loadAd();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        facebookInterstitial.loadAd();
    }

    public static ReadFragment newInstance() {
        return new ReadFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Destroys the Facebook interstitial only if onCreateView got far enough to create it.
        if (facebookInterstitial != null)
            facebookInterstitial.destroy();
    }

    /**
     * Per instance and starting at 0, the Arabic style. It changes only through the radio listener
     * below.
     */
    int styleIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_read, null);
        unbinder = ButterKnife.bind(this, rootView);

        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // builder is assigned in both dialog branches. The other branches return first, so
                // builder is set whenever the show call at the end is reached.
                Intent i = null;
                AlertDialog.Builder builder = null;
                if (styleIndex == 0) {
                    TextView tvTitle = new TextView(getActivity());
                    tvTitle.setText("Select Style");
                    tvTitle.setGravity(Gravity.CENTER);
                    tvTitle.setTextSize(22);
                    tvTitle.setTextColor(Color.WHITE);
                    tvTitle.setBackgroundResource(R.drawable.button_style1);
                    builder = new AlertDialog.Builder(getActivity());
                    builder.setCustomTitle(tvTitle);
                    builder.setNegativeButton("Cancel", null);
                    builder.setItems(new String[]{"Example Studio Style", "Normal Style"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = null;
                            switch (which) {
                                case 0:
                                    // An implicit intent by action. The language extra is "arabic"
                                    // here, "urdu" for style 1 and "eng" for style 2.
                                    i = new Intent("com.IxneDor.surahmaryamwithmp3.FLIPIMAGES");
                                    i.putExtra("language", "arabic");
                                    break;
                                case 1:
                                    i = new Intent(getActivity(), BookRead1.class);
                                    i.putExtra("fileName", "KQ.pdf");
                                    // Quotes are switched off only on the PDF path;
                                    // onActivityResult switches them back on after any launch with
                                    // request code 0.
                                    MainActivity.quotesEnabled = false;
                                    break;
                                default:
                                    // Any index other than the two items returns without starting
                                    // an activity.
                                    return;
                            }
                            // Request code 0 is what onActivityResult checks before showing an ad.
                            startActivityForResult(i, 0);
                        }
                    });
                } else if (styleIndex == 1) {
                    TextView tvTitle = new TextView(getActivity());
                    tvTitle.setText("Select Style");
                    tvTitle.setGravity(Gravity.CENTER);
                    tvTitle.setTextSize(22);
                    tvTitle.setTextColor(Color.WHITE);
                    tvTitle.setBackgroundResource(R.drawable.button_style1);
                    builder = new AlertDialog.Builder(getActivity());
                    builder.setCustomTitle(tvTitle);
                    builder.setNegativeButton("Cancel", null);
                    builder.setItems(new String[]{"Example Studio Style", "Normal Style"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = null;
                            switch (which) {
                                case 0:
                                    i = new Intent("com.IxneDor.surahmaryamwithmp3.FLIPIMAGES");
                                    i.putExtra("language", "urdu");
                                    break;
                                case 1:
                                    i = new Intent(getActivity(), BookRead1.class);
                                    i.putExtra("fileName", "KQ2.pdf");
                                    MainActivity.quotesEnabled = false;
                                    break;
                                default:
                                    return;
                            }
                            startActivityForResult(i, 0);
                        }
                    });
                } else if (styleIndex == 2) {
                    // Style 2 skips the dialog and launches directly, then returns before the show
                    // call at the end.
                    i = new Intent("com.IxneDor.surahmaryamwithmp3.FLIPIMAGES");
                    i.putExtra("language", "eng");
                    startActivityForResult(i, 0);
                    return;
                } else {
                    return;
                }
                builder.create().show();
            }
        });
        // Maps each radio id to the index the read button uses: 2 for English, 1 for Urdu, 0 for
        // Arabic.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_arabic_english:
                        styleIndex = 2;
                        break;
                    case R.id.radio_arabic_urdu:
                        styleIndex = 1;
                        break;
                    case R.id.radio_arabic:
                        styleIndex = 0;
                        break;
                }
            }
        });

        /* Loading facebook interstitial ad */
        loadFacebookAd();
        /* Loading Admob interstitial ad */
        setupAdMobAd();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            MainActivity.quotesEnabled = true;
            // A loaded Facebook ad wins. Otherwise both networks get a new load request, and the
            // AdMob one shows itself when it arrives.
            if (facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                facebookInterstitial.loadAd();
            }
        }
    }
}
