/*
 * Shows a list of other apps under a banner ad. onCreateView inflates the layout, binds the list
 * view and loads the ad. It hides the ad border image when CrossPromoHelper reports no network,
 * and sets a MoreAppsAdapter built on the activity as the list's adapter. onDestroyView releases
 * the binding.
 */
package com.IxneDor.surahmaryamwithmp3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxneDor.surahmaryamwithmp3.R;
import com.IxneDor.surahmaryamwithmp3.adapters.MoreAppsAdapter;
import com.IxneDor.surahmaryamwithmp3.CrossPromoHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MoreApssFragment extends Fragment {

    private Unbinder unbinder;
    ListView lv;

    public static MoreApssFragment newInstance() {
        return new MoreApssFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more_apps, null);
        // Fills lv, so it must run before the setAdapter call below.
        unbinder = ButterKnife.bind(this, rootView);
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only the border is hidden here; the banner gets its load request either way.
        if (!CrossPromoHelper.isNetworkAvailable(getActivity())) {
            ImageView ivAdBorder = rootView.findViewById(R.id.iv_ad_border);
            ivAdBorder.setVisibility(View.GONE);
        }
        MoreAppsAdapter maa = new MoreAppsAdapter(getActivity());
        lv.setAdapter(maa);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
