/*
 * Runs TilawatService from a screen with a volume bar, a three-way style choice, play/pause and
 * stop buttons, and a progress bar that follows the service through local broadcasts. onCreateView
 * binds the views, loads a banner ad, wires the volume bar to STREAM_MUSIC and then calls
 * setupControls, which needs rootView and the bound views already in place. Style, voice, play
 * states, filter, broadcast manager, receiver and progress bar are static, so they outlive any one
 * view and can be read by other code. This class reads the play states but never writes them.
 */
package com.IxneDor.surahmaryamwithmp3.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxneDor.surahmaryamwithmp3.R;
import com.IxneDor.surahmaryamwithmp3.TilawatService;
import com.IxneDor.surahmaryamwithmp3.VerticalSeekBar;
import com.IxneDor.surahmaryamwithmp3.CrossPromoHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ListenFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which assumes
     * onCreateView has already set it.
     */
    private Unbinder unbinder;

    /**
     * This field and the three below are filled by ListenFragment_ViewBinding during
     * ButterKnife.bind and set back to null on unbind, so they are usable only between
     * onCreateView and onDestroyView.
     */
    VerticalSeekBar verticalSeekBar;
    RadioGroup rg;

    Button btnPlay;
    Button btnStop;
    /**
     * Set in onCreateView before the volume listener is attached, because both that listener and
     * initSeekBar use it.
     */
    AudioManager audioManager = null;
    /**
     * Static, so a resume in state 1 reuses whatever filter the last fresh start built, even one
     * built for an earlier view. It stays null until one of the fresh-start branches has run.
     */
    static IntentFilter intentFilter;
    /**
     * 0 is Arabic, 1 Arabic with Urdu and 2 Arabic with English, matching the radio ids in the
     * check listener. Because it is static it survives view recreation, and setupControls
     * re-checks the matching button from it.
     */
    public static int selectedStyle = 0;
    /**
     * Set to the chosen dialog index, 0 or 1, only on an Arabic fresh start. The other styles
     * leave it as it was.
     */
    public static int selectedVoice = 0;
    // Play button state per style: 0 = stopped, 1 = paused, 2 = playing
    public static int arabicPlayState = 0;
    public static int urduPlayState = 0;
    public static int englishPlayState = 0;
    /**
     * Reassigned on each setupControls call. The receiver reads recitationSeekBar and
     * seekBarReceiver through these static fields, so it acts on the latest ones.
     */
    public static LocalBroadcastManager localBroadcastManager;
    public static BroadcastReceiver seekBarReceiver;
    public static SeekBar recitationSeekBar;
    /**
     * Kept so that setupControls can look up views that ButterKnife does not bind.
     */
    View rootView;

    /**
     * Takes no arguments, because the state the fragment keeps between views lives in its static
     * fields.
     */
    public static ListenFragment newInstance() {
        return new ListenFragment();
    }

    /**
     * On API 26 and later the service is started as a foreground service, which obliges it to call
     * startForeground soon after. Earlier versions use a plain start. Every play-button branch
     * calls this, and on a service that is already running each call delivers another start
     * command rather than creating a second instance.
     */
    private void startTilawatService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(), TilawatService.class));
        } else {
            getActivity().startService(new Intent(getActivity(), TilawatService.class));
        }
    }

    /**
     * Releases the view bindings and detaches the seek bar receiver. A second unbind throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        localBroadcastManager.unregisterReceiver(seekBarReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_listen, null);
        // Must come before any use of verticalSeekBar, rg, btnPlay or btnStop, which stay null
        // until this call fills them.
        unbinder = ButterKnife.bind(this, rootView);
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes straight to STREAM_MUSIC as a volume index, and FLAG_PLAY_SOUND
                // plays a tone on each change. This listener is attached before initSeekBar, whose
                // setProgress may run it with the current volume, which leaves that volume as it is.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
            }
        });
        initSeekBar(verticalSeekBar, AudioManager.STREAM_MUSIC);
        setupControls();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Range is 0 to the stream's highest index and the bar starts at its current volume. The value
     * is used unchanged as the volume index. The progress is set first, because setMax passes the
     * bar's progress to the listener, which would set that as the volume.
     */
    private void initSeekBar(SeekBar currentSeekBar, int currentStream) {
        currentSeekBar.setProgress(audioManager.getStreamVolume(currentStream));
        currentSeekBar.setMax(audioManager.getStreamMaxVolume(currentStream));
    }

    public void setupControls() {
        // Each new view points the static bar at its own seek bar, so broadcasts from the service
        // move the bar that is on screen.
        recitationSeekBar = rootView.findViewById(R.id.seekBar1);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Handles two actions: SeekBarUpdate moves the recitation bar, and UnRegisterBroadCast
        // makes the receiver detach itself. Which of them arrive depends on the filter it was
        // registered with.
        seekBarReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("SeekBarUpdate")) {
                    String seekPosition = intent.getStringExtra("seekBarPosition");
                    // The position arrives as a string extra and is parsed to an int, so an extra
                    // of "90500" sets progress 90500. A missing or non-numeric extra makes
                    // parseInt throw NumberFormatException.
                    recitationSeekBar.setProgress(Integer.parseInt(seekPosition));
                } else if (intent.getAction().equals("UnRegisterBroadCast")) {
                    // Only the Arabic fresh start adds this action to a filter. For the other
                    // styles this branch is reached only through a filter that an earlier Arabic
                    // start built and a resume reused.
                    localBroadcastManager.unregisterReceiver(seekBarReceiver);
                }
            }
        };
        // Any style change calls stopService and resets the icon to play, whichever branch runs.
        // Checking the style that is already selected changes nothing. The play-state fields are
        // not changed here.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_arabic:
                        if (selectedStyle == 0) break;
                        selectedStyle = 0;
                        if (urduPlayState == 2 || urduPlayState == 1) {
                            getActivity()
                                    .stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        } else if (englishPlayState == 2 || englishPlayState == 1) {
                            getActivity()
                                    .stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        } else {
                            getActivity().stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        }
                        btnPlay.setBackgroundResource(R.drawable.play);
                        break;
                    case R.id.rb_arabic_urdu:
                        if (selectedStyle == 1) break;
                        selectedStyle = 1;
                        if (arabicPlayState == 2 || arabicPlayState == 1) {
                            getActivity()
                                    .stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        } else if (englishPlayState == 2 || englishPlayState == 1) {
                            getActivity()
                                    .stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        } else {
                            getActivity().stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        }
                        btnPlay.setBackgroundResource(R.drawable.play);
                        break;
                    case R.id.rb_arabic_english:
                        if (selectedStyle == 2) break;
                        selectedStyle = 2;
                        if (arabicPlayState == 2 || arabicPlayState == 1) {
                            getActivity()
                                    .stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        } else if (urduPlayState == 2 || urduPlayState == 1) {
                            getActivity()
                                    .stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        } else {
                            getActivity().stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                        }
                        btnPlay.setBackgroundResource(R.drawable.play);
                        break;
                }
            }
        });
        // Picks a branch from the selected style and that style's play state. State 0 starts fresh
        // and registers the receiver with a new filter. State 1 resumes with the filter from the
        // last fresh start, which is static like the states. State 2 sends another start command
        // and shows the play icon.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this branch asks for a voice. The service is started from the dialog item,
                // so choosing Cancel starts nothing and changes no state.
                if (selectedStyle == 0 && arabicPlayState == 0) {
                    TextView tvTitle = new TextView(getActivity());
                    tvTitle.setText("Select Voice");
                    tvTitle.setGravity(Gravity.CENTER);
                    tvTitle.setTextSize(22);
                    tvTitle.setTextColor(Color.WHITE);
                    tvTitle.setBackgroundResource(R.drawable.button_style1);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCustomTitle(tvTitle);
                    builder.setNegativeButton("Cancel", null);
                    builder.setItems(new String[]{"Beautiful Voice 1", "Beautiful Voice 2"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {
                                case 0:
                                    // The voice index is stored before startTilawatService runs,
                                    // so it is already set when the start command is sent.
                                    selectedVoice = 0;
                                    startTilawatService();
                                    // A new filter with both actions replaces the static one, so
                                    // later resumes also register for both.
                                    intentFilter = new IntentFilter();
                                    intentFilter.addAction("SeekBarUpdate");
                                    intentFilter.addAction("UnRegisterBroadCast");
                                    localBroadcastManager.registerReceiver(seekBarReceiver, intentFilter);
                                    btnPlay.setBackgroundResource(R.drawable.pause);
                                    Toast.makeText(getActivity(), "Total recitation time: 17 minute 45 second",
                                            Toast.LENGTH_LONG).show();
                                    break;
                                case 1:
                                    selectedVoice = 1;
                                    startTilawatService();
                                    intentFilter = new IntentFilter();
                                    intentFilter.addAction("SeekBarUpdate");
                                    intentFilter.addAction("UnRegisterBroadCast");
                                    localBroadcastManager.registerReceiver(seekBarReceiver, intentFilter);
                                    btnPlay.setBackgroundResource(R.drawable.pause);
                                    Toast.makeText(getActivity(), "Total recitation time: 17 minute 36 second",
                                            Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    });
                    builder.create().show();
                } else if (selectedStyle == 0 && arabicPlayState == 1) {
                    // Resuming from pause sends another start command and re-registers with the
                    // static filter, whose actions depend on which style built it last.
                    startTilawatService();
                    localBroadcastManager.registerReceiver(seekBarReceiver, intentFilter);
                    btnPlay.setBackgroundResource(R.drawable.pause);
                } else if (selectedStyle == 0 && arabicPlayState == 2) {
                    // The receiver stays registered here, so progress updates keep arriving while
                    // the icon shows play.
                    startTilawatService();
                    btnPlay.setBackgroundResource(R.drawable.play);
                } else if (selectedStyle == 1 && urduPlayState == 0) {
                    // No voice dialog for this style. The new filter carries SeekBarUpdate alone
                    // and replaces the static one that later resumes reuse.
                    startTilawatService();
                    intentFilter = new IntentFilter();
                    intentFilter.addAction("SeekBarUpdate");
                    localBroadcastManager.registerReceiver(seekBarReceiver, intentFilter);
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    Toast.makeText(getActivity(), "Total recitation time: 26 minute 33 second",
                            Toast.LENGTH_LONG).show();
                } else if (selectedStyle == 1 && urduPlayState == 1) {
                    startTilawatService();
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    localBroadcastManager.registerReceiver(seekBarReceiver, intentFilter);
                } else if (selectedStyle == 1 && urduPlayState == 2) {
                    startTilawatService();
                    btnPlay.setBackgroundResource(R.drawable.play);
                } else if (selectedStyle == 2 && englishPlayState == 0) {
                    // Same as the Urdu fresh start apart from the toast text.
                    startTilawatService();
                    intentFilter = new IntentFilter();
                    intentFilter.addAction("SeekBarUpdate");
                    localBroadcastManager.registerReceiver(seekBarReceiver, intentFilter);
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    Toast.makeText(getActivity(), "Total recitation time: 40 minute 27 second",
                            Toast.LENGTH_LONG).show();
                } else if (selectedStyle == 2 && englishPlayState == 1) {
                    startTilawatService();
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    localBroadcastManager.registerReceiver(seekBarReceiver, intentFilter);
                } else if (selectedStyle == 2 && englishPlayState == 2) {
                    startTilawatService();
                    btnPlay.setBackgroundResource(R.drawable.play);
                }
            }
        });
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop resets the icon, stops the service and detaches the receiver, but leaves
                // the play states and selectedStyle as they are.
                btnPlay.setBackgroundResource(R.drawable.play);
                getActivity()
                        .stopService(new Intent(getActivity().getBaseContext(), TilawatService.class));
                localBroadcastManager.unregisterReceiver(seekBarReceiver);
            }
        });
        RadioButton rbArabic = rootView.findViewById(R.id.rb_arabic);
        RadioButton rbArabicUrdu = rootView.findViewById(R.id.rb_arabic_urdu);
        RadioButton rbArabicEng = rootView.findViewById(R.id.rb_arabic_english);

        // The check-change listener is already attached. It runs here too, but the style is
        // already selected, so playback and the icon stay.
        if (selectedStyle == 0) {
            rbArabic.setChecked(true);
        } else if (selectedStyle == 1) {
            rbArabicUrdu.setChecked(true);
        } else if (selectedStyle == 2) {
            rbArabicEng.setChecked(true);
        }

        // Runs last, after the radio check, so a view rebuilt while CrossPromoHelper reports the
        // service running shows the pause icon.
        if (CrossPromoHelper.isServiceRunning(getActivity())) {
            btnPlay.setBackgroundResource(R.drawable.pause);
        }
    }
}
