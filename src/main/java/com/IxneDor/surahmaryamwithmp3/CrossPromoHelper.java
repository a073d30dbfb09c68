/*
 * Shows a promotion dialog for another app found in CrossPromoRegistry.items and offers small
 * system checks: network state, installed packages and whether TilawatService is running. The
 * dialog is filled from the first registry entry whose package matches, and it is shown only if
 * one matches. Its button opens that app's store page when a network is present. The registry must
 * be filled before the dialog is requested, or no package ever matches.
 */
package com.IxneDor.surahmaryamwithmp3;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneDor.surahmaryamwithmp3.model.AppInfo;

public class CrossPromoHelper
{
    public static void showCrossPromoDialog(final String appPackage, final Context context)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_cross_promotion);
        Button cta_button = dialog.findViewById(R.id.houseAds_cta);
        cta_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Connectivity is checked at click time, not when the dialog opens, and the dialog
                // is dismissed whether or not a store page opens.
                if (isNetworkAvailable(context))
                {
                    // For the one package value excluded here (compared ignoring case), the click
                    // only closes the dialog.
                    if(!appPackage.equalsIgnoreCase("daraz"))
                    {
                        try
                        {
                            // The market: scheme opens the store app; without an app to handle it,
                            // ActivityNotFoundException leads to the web store address with the
                            // same id.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "market://details?id=" + appPackage)));
                        } catch (android.content.ActivityNotFoundException anfe)
                        {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "http://play.google.com/store/apps/details?id=" + appPackage)));
                        }
                    }
                } else
                    {
                    Toast.makeText(context, "Internet Not Available", Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }
        });

        RatingBar ratingBar = dialog.findViewById(R.id.houseAds_rating);
        ImageView appIcon = dialog.findViewById(R.id.houseAds_app_icon);
        TextView title = dialog.findViewById(R.id.houseAds_title);
        TextView description = dialog.findViewById(R.id.houseAds_description);
        TextView offerText = dialog.findViewById(R.id.houseAds_price);
        boolean appAvailable = false;
        // Matching ignores case and stops at the first hit; an empty registry leaves appAvailable
        // false.
        for (AppInfo appInfo : CrossPromoRegistry.items)
        {
            if (appInfo.getPackageName().equalsIgnoreCase(appPackage))
            {
                appIcon.setImageResource(appInfo.getIconResId());
                title.setText(appInfo.getAppName());
                // The rating is fixed at 4.6 for every app rather than read from the entry.
                ratingBar.setRating(4.6f);
                description.setText(appInfo.getAppDescription());
                appAvailable = true;
                break;
            } else
            {
                appAvailable = false;
            }

        }
        if (appAvailable)
        {
            dialog.show();
        } else
        {
            Toast.makeText(context, "App Already Installed", Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isServiceRunning(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, matched by the fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (TilawatService.class.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false; a network still connecting counts as available.
        if (activeNetworkInfo == null) return false;
        return activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isAppInstalled(String packageName, Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled;
        try
        {
            // Only whether this throws matters: NameNotFoundException means no such package is
            // installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e)
        {
            isInstalled = false;
        }
        return isInstalled;
    }

}
