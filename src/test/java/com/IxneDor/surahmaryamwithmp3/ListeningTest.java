/*
 * Robolectric tests drive the main screen's Listen tab and TilawatService together and check
 * results through shared state. That state is the static play state and player fields, the shadow
 * application's queues of started and stopped service intents, local broadcasts, toasts and the
 * play button's drawable. Main-looper work runs only when idle() is called, so each action is
 * followed by idling before anything is read. Static state survives from one test to the next, so
 * setUp resets it before the first screen opens.
 */
package com.IxneDor.surahmaryamwithmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.IxneDor.surahmaryamwithmp3.fragments.ListenFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    static final int PLAY = R.id.btn_play_pause;
    Application app;
    View root;

    @Before
    public void setUp() {
        // These statics keep their values across tests in the same process, so they are reset
        // before any activity reads them.
        ListenFragment.selectedStyle = ListenFragment.selectedVoice = 0;
        ListenFragment.arabicPlayState = ListenFragment.urduPlayState = ListenFragment.englishPlayState = 0;
        // Every media source reports a duration of 185000 ms with no preparation delay, so the
        // progress and remaining-time numbers below are exact.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        // Opening the screen may stop the service, so the loop after this line empties the stopped
        // queue. Later checks then see only the stops caused by the test.
        root = open();
        while (shadowOf(app).getNextStoppedService() != null) ;
    }

    /** Opens a main screen, as the launcher or the playback notification does, and returns its Listen tab. */
    View open() {
        // setup() takes the activity through create, start and resume, so its fragments have
        // views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = activity.getApplication();
        View listen = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListenFragment) listen = f.getView();
        }
        // Runs work posted during startup so the tab's views are up to date when returned.
        idle();
        return listen;
    }

    /**
     * The short sleep lets threads started by the service show up. Any thread with a
     * TilawatService frame is then joined for up to 3 s, so one test's progress threads cannot
     * update views during the next. The service test also calls this directly to wait for a final
     * progress report.
     */
    @After
    public void joinProgressThreads() throws InterruptedException {
        Thread.sleep(50);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(TilawatService.class.getName())) t.join(3000);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(int id) {
        root.findViewById(id).performClick();
        idle();
    }

    int icon() {
        // The play button shows its state only through its background, so the drawable's source
        // resource tells play from pause.
        return shadowOf(root.findViewById(PLAY).getBackground()).getCreatedFromResId();
    }

    Intent started() {
        // Takes one intent off the queue each time and returns null when none is left, so
        // assertNull shows that nothing was started.
        return shadowOf(app).getNextStartedService();
    }

    static void touch(View v, float x, float y) {
        // A down then an up at the same point, enough for VerticalSeekBar and a plain SeekBar to
        // take that position as progress.
        for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, y, 0));
        }
    }

    void seekBarUpdate(String position) {
        // The position is sent as a string, and the tests expect the recitation bar to take its
        // integer value only while a recitation is playing.
        LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent("SeekBarUpdate").putExtra("seekBarPosition", position));
        idle();
    }

    /**
     * Tapping play opens the voice list, and clicking an index selects that voice and starts
     * playback.
     */
    void chooseVoice(int which) {
        tap(PLAY);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        idle();
    }

    @Test
    public void volumeBarShowsAndSetsTheMusicVolume() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        root = open();
        VerticalSeekBar bar = root.findViewById(R.id.vertical_Seekbar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(4, bar.getProgress());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The touch is two thirds down the bar. With a maximum of 15, progress is 15 − (int)(15 ×
        // 2/3) = 5, and the drag must reach the stream volume too.
        touch(bar, bar.getWidth() / 2f, bar.getHeight() * 2 / 3f);
        assertEquals(5, bar.getProgress());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void choosingAStyleSetsItStopsTheServiceAndShowsPlay() {
        // In this order each tap changes the style, to 1, 2 and then 0, so every tap must stop the
        // service.
        int[] buttons = {R.id.rb_arabic_urdu, R.id.rb_arabic_english, R.id.rb_arabic};
        for (int i = 0; i < 3; i++) {
            // The pause icon is set first, so finding play afterwards shows that the tap reset it.
            root.findViewById(PLAY).setBackgroundResource(R.drawable.pause);
            tap(buttons[i]);
            assertEquals((i + 1) % 3, ListenFragment.selectedStyle);
            assertEquals(TilawatService.class.getName(),
                    shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertEquals(R.drawable.play, icon());
        }
    }

    @Test
    public void playPauseResumeAndStopFromTheListenTab() {
        tap(R.id.rb_arabic_urdu);
        tap(PLAY);
        assertNotNull(started());
        // Each style and voice reports its own fixed total, which differs from the 185000 ms the
        // shadow players report.
        assertEquals("Total recitation time: 26 minute 33 second", ShadowToast.getTextOfLatestToast());
        tap(R.id.rb_arabic_english);
        tap(PLAY);
        assertNotNull(started());
        assertEquals("Total recitation time: 40 minute 27 second", ShadowToast.getTextOfLatestToast());

        tap(R.id.rb_arabic);
        tap(PLAY);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Beautiful Voice 2", dialog.getListView().getAdapter().getItem(1));
        // Cancelling the voice list must start nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(started());
        chooseVoice(1);
        assertEquals(TilawatService.class.getName(), started().getComponent().getClassName());
        assertEquals(1, ListenFragment.selectedVoice);
        assertEquals(R.drawable.pause, icon());
        assertEquals("Total recitation time: 17 minute 36 second", ShadowToast.getTextOfLatestToast());
        seekBarUpdate("7");
        assertEquals(7, ListenFragment.recitationSeekBar.getProgress());

        // State 2 means playing and state 1 means paused, as the service test below shows. A tap
        // sends the matching command and flips the icon.
        ListenFragment.arabicPlayState = 2;
        tap(PLAY);
        assertNotNull(started());
        assertEquals(R.drawable.play, icon());
        ListenFragment.arabicPlayState = 1;
        tap(PLAY);
        assertNotNull(started());
        assertEquals(R.drawable.pause, icon());

        // After stop the button shows play again, and a later progress broadcast no longer moves
        // the bar.
        tap(R.id.btn_stop);
        assertEquals(R.drawable.play, icon());
        assertNotNull(shadowOf(app).getNextStoppedService());
        seekBarUpdate("9");
        assertEquals(7, ListenFragment.recitationSeekBar.getProgress());
    }

    @Test
    public void serviceNotifiesPlaysPausesResumesAndReportsProgress() throws Exception {
        chooseVoice(0);
        ServiceController<TilawatService> service =
                Robolectric.buildService(TilawatService.class, started()).create();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Creating the service must post notification 1 on channel "779" and create that channel.
        assertEquals("779", shadowOf(nm).getNotification(1).getChannelId());
        assertNotNull(nm.getNotificationChannel("779"));
        MediaPlayer player = TilawatService.arabicPlayer;
        assertEquals(R.raw.maryam_arabic0, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());

        SeekBar seek = ListenFragment.recitationSeekBar;
        seekBarUpdate("30");
        assertEquals(30, seek.getProgress());
        // The broadcast moves only the bar, not the player.
        assertEquals(0, player.getCurrentPosition());
        // Before the service sets the maximum, the bar has SeekBar's default of 100. A touch at
        // the middle gives 50, which the player seeks to in milliseconds.
        touch(seek, seek.getWidth() / 2f, seek.getHeight() / 2f);
        idle();
        assertEquals(50, player.getCurrentPosition());

        // Start ids 1, 2 and 3 move the state to playing, paused and playing again.
        service.startCommand(0, 1);
        assertEquals(2, ListenFragment.arabicPlayState);
        assertEquals(185000, seek.getMax());
        // Advancing the clock 20 s while playing, then pausing, leaves the player at 50 + 20000 =
        // 20050 ms. The progress thread must finish and its post be idled before the bar shows
        // that value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        service.startCommand(0, 2);
        assertEquals(1, ListenFragment.arabicPlayState);
        assertFalse(player.isPlaying());
        joinProgressThreads();
        idle();
        assertEquals(20050, seek.getProgress());
        // While paused, progress broadcasts are ignored.
        seekBarUpdate("5");
        assertEquals(20050, seek.getProgress());

        service.startCommand(0, 3);
        assertEquals(2, ListenFragment.arabicPlayState);
        assertTrue(player.isPlaying());
        // 185000 − 20050 = 164950 ms, about 164 s, which is 2 minutes and 44 seconds.
        assertEquals("Remaining time : 2 mints and 44 sec", ShadowToast.getTextOfLatestToast());
        service.destroy();
        // Destroying the service resets the state to 0 and releases the player.
        assertEquals(0, ListenFragment.arabicPlayState);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aNewMainScreenKeepsPlaybackAndResumesIt() {
        chooseVoice(0);
        ListenFragment.arabicPlayState = 1;
        // This detaches the old screen's receivers as if it had closed while playback stayed
        // paused.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("UnRegisterBroadCast"));
        idle();
        root = open();
        // A new screen must not stop a service that is still playing or paused, and play must then
        // resume it.
        assertNull(shadowOf(app).getNextStoppedService());
        tap(PLAY);
        assertEquals(TilawatService.class.getName(), started().getComponent().getClassName());
        seekBarUpdate("7");
        assertEquals(7, ListenFragment.recitationSeekBar.getProgress());
        tap(R.id.btn_stop);
        assertNotNull(shadowOf(app).getNextStoppedService());

        // The second screen must restore the English style from the statics and check its radio
        // button.
        ListenFragment.selectedStyle = ListenFragment.englishPlayState = 2;
        root = open();
        assertNull(shadowOf(app).getNextStoppedService());
        assertTrue(((RadioButton) root.findViewById(R.id.rb_arabic_english)).isChecked());
    }

    @Test
    public void eachStyleAndVoicePlaysItsTrack() {
        // Each row gives the style, the voice and the raw resource that the player chosen for that
        // style must load and start.
        int[][] cases = {{0, 1, R.raw.maryam_arabic1}, {1, 0, R.raw.maryam_urdu0}, {2, 0, R.raw.maryam_english0}};
        for (int[] c : cases) {
            ListenFragment.selectedStyle = c[0];
            ListenFragment.selectedVoice = c[1];
            Robolectric.buildService(TilawatService.class).create();
            MediaPlayer p = c[0] == 0 ? TilawatService.arabicPlayer
                    : c[0] == 1 ? TilawatService.urduPlayer : TilawatService.englishPlayer;
            assertEquals(c[2], shadowOf(p).getSourceResId());
            assertTrue(p.isPlaying());
        }
    }

    @Test
    public void callsPauseOnlyWhileTheSelectedStylePlays() {
        String ringing = TelephonyManager.EXTRA_STATE_RINGING;
        // Each row gives the phone-state extra, the English play state and whether a service start
        // is expected. Only a ringing or idle state while playing sends a command. No extra,
        // off-hook, and the stopped or paused states send none.
        Object[][] cases = {{ringing, 2, true}, {TelephonyManager.EXTRA_STATE_IDLE, 2, true},
                {ringing, 0, false}, {ringing, 1, false}, {TelephonyManager.EXTRA_STATE_OFFHOOK, 2, false},
                {null, 2, false}};
        ListenFragment.selectedStyle = 2;
        for (Object[] c : cases) {
            ListenFragment.englishPlayState = (Integer) c[1];
            Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            if (c[0] != null) call.putExtra(TelephonyManager.EXTRA_STATE, (String) c[0]);
            app.sendBroadcast(call);
            idle();
            Intent sent = started();
            // The message names the case, so a failing row can be identified.
            assertEquals(c[1] + " " + c[0], c[2], sent != null);
            if (sent != null) assertEquals(TilawatService.class.getName(), sent.getComponent().getClassName());
        }
    }
}
