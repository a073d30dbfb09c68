/*
 * Plays one recitation track, chosen through static selections in ListenFragment, and reports its
 * position to the UI. onCreate creates and starts the player that selectedStyle and selectedVoice
 * pick. Each later start command steps that track's play state through start, pause and resume,
 * and it launches a polling thread on start or resume. The thread sends the position once a second
 * as a local broadcast, while seek bar drags come back through onProgressChanged to seekTo. State
 * is shared through ListenFragment's static fields and this class's static players, so the
 * fragment's seek bar and selections must be set before the service is created.
 */
package com.IxneDor.surahmaryamwithmp3;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.IxneDor.surahmaryamwithmp3.fragments.ListenFragment;

public class TilawatService extends IntentService implements Runnable, SeekBar.OnSeekBarChangeListener {

    /**
     * These are static, so they stay reachable across service instances; onDestroy releases
     * whichever one the ListenFragment play states mark as active.
     */
    static MediaPlayer arabicPlayer, urduPlayer, englishPlayer;
    /**
     * Sends the position updates and the end-of-polling signal from run; it is set in onCreate,
     * before any polling thread exists.
     */
    LocalBroadcastManager broadcastManager;

    public TilawatService() {
        super("TilawatService");

    }


    /**
     * Builds an ongoing notification whose tap opens MainActivity and puts the service in the
     * foreground with it; FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0
     * so this one replaces it.
     */
    private void startForegroundNotification() {
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The channel id "779" must match the NotificationChannel created below; from Android 8 a
        // notification naming a missing channel is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "779");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText("Example Studio by Sample Developer");
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Surah Maryam with mp3")
                .setWhen(0L)
                .setOngoing(true)
                .setContentText("Surah Maryam with mp3")
                .setContentIntent(pendingIntent)
                .setStyle(bigTextStyle)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher))
                .setTicker("Recitation of Surah Maryam with mp3...");
        Notification notification = notificationBuilder.build();

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with the same id does not fail, so
        // repeated service creation is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("779", "surah_maryam_recitation_channel", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }
        // The same id 1 is used for notify and startForeground, so both refer to one notification
        // rather than two.
        mNotificationManager.notify(1, notification);

        startForeground(1, notification);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 the service runs without a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundNotification();
        // The fragment's seek bar must already exist; its changes are routed to onProgressChanged
        // from here on.
        ListenFragment.recitationSeekBar.setOnSeekBarChangeListener(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Style 0 has two voices mapped to separate arabic tracks, while styles 1 and 2 ignore the
        // voice; any other combination creates no player.
        if (ListenFragment.selectedStyle == 0 && ListenFragment.selectedVoice == 0) {
            // Playback begins here, before any start command arrives.
            arabicPlayer = MediaPlayer.create(this, R.raw.maryam_arabic0);
            arabicPlayer.start();
        } else if (ListenFragment.selectedStyle == 0 && ListenFragment.selectedVoice == 1) {
            arabicPlayer = MediaPlayer.create(this, R.raw.maryam_arabic1);
            arabicPlayer.start();
        } else if (ListenFragment.selectedStyle == 1) {
            urduPlayer = MediaPlayer.create(this, R.raw.maryam_urdu0);
            urduPlayer.start();
        } else if (ListenFragment.selectedStyle == 2) {
            englishPlayer = MediaPlayer.create(this, R.raw.maryam_english0);
            englishPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The seek bar outlives this service, so it stops routing drags here.
        ListenFragment.recitationSeekBar.setOnSeekBarChangeListener(null);
        // Only the first player found paused or playing is stopped and released; the next
        // onCreate makes a new one.
        if (ListenFragment.arabicPlayState == 1 || ListenFragment.arabicPlayState == 2) {
            arabicPlayer.seekTo(0);
            arabicPlayer.stop();
            arabicPlayer.release();
        } else if (ListenFragment.urduPlayState == 1 || ListenFragment.urduPlayState == 2) {
            urduPlayer.seekTo(0);
            urduPlayer.stop();
            urduPlayer.release();
        } else if (ListenFragment.englishPlayState == 1 || ListenFragment.englishPlayState == 2) {
            englishPlayer.seekTo(0);
            englishPlayer.stop();
            englishPlayer.release();
        }
        // All three states return to 0 whatever was released, so the next start command takes a
        // not-started branch.
        ListenFragment.arabicPlayState = 0;
        ListenFragment.urduPlayState = 0;
        ListenFragment.englishPlayState = 0;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in milliseconds because the bar's max is the track duration. Changes not
        // made by the user, such as programmatic updates, are ignored so the player is not seeked
        // onto its own position. An exception from seekTo is swallowed, and the drag then has no
        // effect on playback.
        if (ListenFragment.selectedStyle == 0) {
            if (!fromUser) {
                return;
            }
            try {
                arabicPlayer.seekTo(progress);
            } catch (Exception e) {
            }
        } else if (ListenFragment.selectedStyle == 1) {
            if (!fromUser) {
                return;
            }
            try {
                urduPlayer.seekTo(progress);
            } catch (Exception e) {
            }
        } else if (ListenFragment.selectedStyle == 2) {
            if (!fromUser) {
                return;
            }
            try {
                englishPlayer.seekTo(progress);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Play state: 0 = not started, 1 = paused, 2 = playing
        if (ListenFragment.selectedStyle == 0 && ListenFragment.arabicPlayState == 0) {

            // State 0: the player already started in onCreate, so only the state, the bar's range
            // and the polling thread are set up here.
            ListenFragment.arabicPlayState = 2;
            ListenFragment.recitationSeekBar.setMax(arabicPlayer.getDuration());
            new Thread(this).start();
        } else if (ListenFragment.selectedStyle == 0 && ListenFragment.arabicPlayState == 1) {
            // State 1 (paused): resume and start a new polling thread, since the earlier one ends
            // once playback stops, then show the time left.
            ListenFragment.arabicPlayState = 2;
            arabicPlayer.start();
            ListenFragment.recitationSeekBar.setMax(arabicPlayer.getDuration());
            new Thread(this).start();
            // Whole seconds left are split into minutes and seconds: duration 185000 ms at
            // position 60000 ms gives 125 s, so min 2 and second 5.
            int second = (arabicPlayer.getDuration() - arabicPlayer.getCurrentPosition()) / 1000;
            int min = second / 60;
            second = second - (min * 60);
            Toast.makeText(this, "Remaining time : " + min + " mints and " + second + " sec", Toast.LENGTH_LONG).show();
        } else if (ListenFragment.selectedStyle == 0 && ListenFragment.arabicPlayState == 2) {
            // State 2 (playing): a start command acts as a pause toggle, and the polling thread
            // sees isPlaying false on its next tick and ends.
            ListenFragment.arabicPlayState = 1;
            arabicPlayer.pause();
        } else if (ListenFragment.selectedStyle == 1 && ListenFragment.urduPlayState == 0) {
            ListenFragment.urduPlayState = 2;
            ListenFragment.recitationSeekBar.setMax(urduPlayer.getDuration());
            new Thread(this).start();
        } else if (ListenFragment.selectedStyle == 1 && ListenFragment.urduPlayState == 1) {
            ListenFragment.urduPlayState = 2;
            urduPlayer.start();
            ListenFragment.recitationSeekBar.setMax(urduPlayer.getDuration());
            new Thread(this).start();
            int second = (urduPlayer.getDuration() - urduPlayer.getCurrentPosition()) / 1000;
            int min = second / 60;
            second = second - (min * 60);
            Toast.makeText(this, "Remaining time : " + min + " mints and " + second + " sec", Toast.LENGTH_LONG).show();
        } else if (ListenFragment.selectedStyle == 1 && ListenFragment.urduPlayState == 2) {
            ListenFragment.urduPlayState = 1;
            urduPlayer.pause();
        } else if (ListenFragment.selectedStyle == 2 && ListenFragment.englishPlayState == 0) {
            ListenFragment.englishPlayState = 2;
            ListenFragment.recitationSeekBar.setMax(englishPlayer.getDuration());
            new Thread(this).start();
        } else if (ListenFragment.selectedStyle == 2 && ListenFragment.englishPlayState == 1) {
            ListenFragment.englishPlayState = 2;
            englishPlayer.start();
            ListenFragment.recitationSeekBar.setMax(englishPlayer.getDuration());
            new Thread(this).start();
            int second = (englishPlayer.getDuration() - englishPlayer.getCurrentPosition()) / 1000;
            int min = second / 60;
            second = second - (min * 60);
            Toast.makeText(this, "Remaining time : " + min + " mints and " + second + " sec", Toast.LENGTH_LONG).show();
        } else if (ListenFragment.selectedStyle == 2 && ListenFragment.englishPlayState == 2) {
            ListenFragment.englishPlayState = 1;
            englishPlayer.pause();
        }

        // START_STICKY asks the system to recreate the service after it is killed and call this
        // again, possibly with a null intent, which is never read here.
        return START_STICKY;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void run() {
        // Polls the selected player once a second until it reaches its duration, stops playing, or
        // the selected style changes.
        int currentPos = 0, total;
        if (ListenFragment.selectedStyle == 0) {
            total = arabicPlayer.getDuration();
            while (arabicPlayer != null && currentPos < total) {
                try {
                    // Sleeping before the first read delays the first update by about a second. An
                    // interrupt or a player error returns at once, skipping the closing broadcast
                    // at the end.
                    Thread.sleep(1000);
                    currentPos = arabicPlayer.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                // The listener and max are reapplied on every tick, so the bar keeps pointing at
                // this service and at this track's length.
                ListenFragment.recitationSeekBar.setOnSeekBarChangeListener(this);

                ListenFragment.recitationSeekBar.setMax(arabicPlayer.getDuration());
                Intent seekBarUpdateIntent = new Intent("SeekBarUpdate");
                // The position travels as a String extra under "seekBarPosition", so receivers
                // must parse it back to a number.
                seekBarUpdateIntent.putExtra("seekBarPosition", String.valueOf(currentPos));
                broadcastManager.sendBroadcast(seekBarUpdateIntent);


                // Switching selectedStyle or pausing ends the loop after the current tick;
                // reaching total ends it through the loop condition.
                if (ListenFragment.selectedStyle == 1 || ListenFragment.selectedStyle == 2 || !arabicPlayer.isPlaying())
                    break;
            }

        } else if (ListenFragment.selectedStyle == 1) {

            // Same loop for style 1 with urduPlayer; the break checks the other two styles.
            currentPos = 0;
            total = urduPlayer.getDuration();
            while (urduPlayer != null && currentPos < total) {
                try {
                    Thread.sleep(1000);
                    currentPos = urduPlayer.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                ListenFragment.recitationSeekBar.setOnSeekBarChangeListener(this);
                ListenFragment.recitationSeekBar.setMax(urduPlayer.getDuration());
                Intent seekBarUpdateIntent = new Intent("SeekBarUpdate");
                seekBarUpdateIntent.putExtra("seekBarPosition", String.valueOf(currentPos));
                broadcastManager.sendBroadcast(seekBarUpdateIntent);

                if (ListenFragment.selectedStyle == 0 || ListenFragment.selectedStyle == 2 || !urduPlayer.isPlaying())
                    break;
            }

        } else if (ListenFragment.selectedStyle == 2) {

            currentPos = 0;
            total = englishPlayer.getDuration();
            while (englishPlayer != null && currentPos < total) {
                try {
                    Thread.sleep(1000);
                    currentPos = englishPlayer.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                ListenFragment.recitationSeekBar.setOnSeekBarChangeListener(this);
                ListenFragment.recitationSeekBar.setMax(englishPlayer.getDuration());
                Intent seekBarUpdateIntent = new Intent("SeekBarUpdate");
                seekBarUpdateIntent.putExtra("seekBarPosition", String.valueOf(currentPos));
                broadcastManager.sendBroadcast(seekBarUpdateIntent);

                if (ListenFragment.selectedStyle == 0 || ListenFragment.selectedStyle == 1 || !englishPlayer.isPlaying())
                    break;
            }
        }
        // Sent only when polling ends without an exception, telling receivers of
        // "UnRegisterBroadCast" that this thread's updates have stopped.
        Intent unregisterBroadcastIntent = new Intent("UnRegisterBroadCast");
        broadcastManager.sendBroadcast(unregisterBroadcastIntent);
    }
}
