/*
 * Reacts to phone-state broadcasts by starting TilawatService when the phone starts ringing or
 * goes back to idle, but only if the play state that ListenFragment keeps for its currently
 * selected style equals 2. The decision reads static fields of ListenFragment, so it follows
 * whatever that fragment last wrote there, and an off-hook state changes nothing.
 */
package com.IxneDor.surahmaryamwithmp3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.IxneDor.surahmaryamwithmp3.fragments.ListenFragment;

public class CallReceiver extends BroadcastReceiver {

    /**
     * Only the three branches where the selected style's own play state is 2 start the service:
     * style 0 reads arabicPlayState, 1 reads urduPlayState and 2 reads englishPlayState, and any
     * other style value starts nothing. For example, style 1 with urduPlayState 2 starts it, while
     * style 1 with only englishPlayState 2 does not.
     */
    private void startPlaybackService(Context context) {
        if (ListenFragment.selectedStyle == 0 && ListenFragment.arabicPlayState == 0) {
        } else if (ListenFragment.selectedStyle == 0 && ListenFragment.arabicPlayState == 1) {
        } else if (ListenFragment.selectedStyle == 0 && ListenFragment.arabicPlayState == 2) {
            final Intent intent = new Intent(context, TilawatService.class);
            context.startService(intent);
        }else if (ListenFragment.selectedStyle == 1 && ListenFragment.urduPlayState == 0) {
        } else if (ListenFragment.selectedStyle == 1 && ListenFragment.urduPlayState == 1) {
        } else if (ListenFragment.selectedStyle == 1 && ListenFragment.urduPlayState == 2) {
            final Intent intent = new Intent(context, TilawatService.class);
            context.startService(intent);
        }else if (ListenFragment.selectedStyle == 2 && ListenFragment.englishPlayState == 0) {
        } else if (ListenFragment.selectedStyle == 2 && ListenFragment.englishPlayState == 1) {
        } else if (ListenFragment.selectedStyle == 2 && ListenFragment.englishPlayState == 2) {
            final Intent intent = new Intent(context, TilawatService.class);
            context.startService(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Without extras the state becomes the empty string, which equals none of the three
        // constants, so nothing happens.
        String stateStr = intent.getExtras() != null ? intent.getExtras().getString(TelephonyManager.EXTRA_STATE) : "";
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) { //phone ringing
            startPlaybackService(context);
        } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) { //have running call
        } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) { //call disconnected
            startPlaybackService(context);
        }
    }
}
