/*
 * Holds the shared, mutable list of promotable apps that the dialog helper searches by package.
 */
package com.IxneDor.surahmaryamwithmp3;

import com.IxneDor.surahmaryamwithmp3.model.AppInfo;

import java.util.ArrayList;

public class CrossPromoRegistry {
    public static ArrayList<AppInfo> items = new ArrayList<>();
}
