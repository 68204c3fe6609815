/*
 * Full-screen video player that plays entries of songsList in a VideoView, with play/pause, stop,
 * 10-second seeks, wrapping next/previous, a brightness bar and lock and orientation buttons. A
 * file is loaded only in playSong, which sets the path from the entry's "songPath", starts
 * playback and starts mUpdateTimeTask; the next/previous buttons, onCompletion, the playlist
 * result and play taps after a stop all reach it. The shared int check holds the mode: 11 after
 * stop or an answered call, so the next play reloads the file; 3 while locked; 4 after unlock;
 * otherwise 0, 1 or 2. menu_bar records whether the overlay controls are showing, so each tap
 * toggles them. A phone-state listener pauses or stops playback on calls, and the back key shows
 * an interstitial ad, then a rating dialog.
 */
package com.daldavel.mediaplayer2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Player extends Activity implements MediaPlayer.OnCompletionListener, CircularSeekBar.OnCircularSeekBarChangeListener, SeekBar.OnSeekBarChangeListener {

    private VideoView mVideoView;

    /**
     * Overlay containers that the lock button, the stop button, the play button's pause branch and
     * video taps hide or show together.
     */
    RelativeLayout LayoutBottom, LayoutTop,layOutCenter;
    SeekBar song_seekbar;
    AudioManager audioManager;
    ImageButton btnstop, btnvolumeControl;
    /**
     * Main-thread handler that drives the 100 ms progress loop; mUpdateTimeTask is posted to it
     * and removed from it.
     */
    private Handler mHandler = new Handler();
    private SongsManager songManager;

    private Utilities utils;
    /**
     * Step for the forward button, in milliseconds; the jump is clamped to the video's duration.
     */
    private int seekForwardTime = 10000; // 10000 milliseconds
    /**
     * Step for the backward button, in milliseconds; the jump is clamped at 0.
     */
    private int seekBackwardTime = 10000; // 10000 milliseconds
    /**
     * Index into songsList of the entry that is playing; next, previous, shuffle and the playlist
     * result update it.
     */
    private int currentSongIndex = 0;
    /**
     * The repeat and shuffle menu items clear each other, so at most one of these two flags is
     * true after a menu toggle.
     */
    private boolean isShuffle = false;
    private boolean isRepeat = false;
    static ListView listView;
    /**
     * Each map describes one entry; playSong reads its "songPath" and "songTitle" keys.
     */
    private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    private ImageButton btnPlay, btnForward, btnBackward, btnNext, btnPrevious, btnPlaylist, btnEqualizer;
    private SeekBar songProgressBar;
    private TextView songTitleLabel,  songCurrentDurationLabel, songTotalDurationLabel;
    private ContentResolver cResolver;
    private Window window;
    private SeekBar brightbar;
    /**
     * Brightness on the 0..200 bar scale, never below 20 once the bar has moved; it is divided by
     * 255 when applied.
     */
    private int brightness;
    public static Typeface timeFont;
    public static Typeface titleFont;
    Button ScreenlandScap, ScreenPortrait, locked, Unlocked,playPause;

    /**
     * menu_bar true means the overlays are visible, so the next toggle hides them; isPaused marks
     * a pause made through the play button, so a later play tap resumes instead of restarting.
     */
    boolean hideShow, menu_bar = true, isPaused = false;
    /**
     * check holds the player mode described at the top; CheckNext stores which folder entry opened
     * the playlist screen, as its position plus one.
     */
    static int CheckNext, check;
    /**
     * Interstitial ad reloaded each time it closes; onBackPressed shows it if one has loaded.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance.
     */
    PhoneStateListener mPhoneListener;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen: goes full screen, binds the views, sets up the ad, brightness,
        // the call listener, the playlist source and every click and touch handler. Handlers that
        // change check or menu_bar share them with the rest of the activity.
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, which comes after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vedio_player);

        mInterstitialAd = new InterstitialAd(Player.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // When the ad closes, a new one is requested right away, so one can be ready for the next
        // back press.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
              requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        playPause = findViewById(R.id.btnFullBig);
        LayoutBottom = findViewById(R.id.Bottom_layout);
        LayoutTop = findViewById(R.id.layoutTop);

        layOutCenter = findViewById(R.id.layout_centre);

        song_seekbar = findViewById(R.id.song_seekbar);

        mVideoView = findViewById(R.id.video_view);

        btnPlay = findViewById(R.id.btnPlay);
        btnForward = findViewById(R.id.btnForward);
        btnBackward = findViewById(R.id.btnBackward);
        btnNext = findViewById(R.id.btnNext);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnPlaylist = findViewById(R.id.btn_menu);
        btnEqualizer = findViewById(R.id.btnEquilizer);
        btnstop = findViewById(R.id.btnStop);
        btnvolumeControl = findViewById(R.id.btn_volume);
        ScreenlandScap = findViewById(R.id.btn_screenRotationLand);
        ScreenPortrait = findViewById(R.id.btn_screenOrentationPort);

        // Starts hidden because the portrait button is the one shown first; the two orientation
        // buttons swap visibility when pressed.
        ScreenlandScap.setVisibility(View.INVISIBLE);

        locked = findViewById(R.id.btn_unlocked);
        Unlocked = findViewById(R.id.btn_locked);
        Unlocked.setVisibility(View.INVISIBLE);
        // Fonts are loaded from the app assets and kept in static fields so other classes can
        // reach them without this instance.
        timeFont = Typeface.createFromAsset(getAssets(), "Sofia.otf");

        titleFont = Typeface.createFromAsset(getAssets(), "ITCKRIST.TTF");
        songTitleLabel = findViewById(R.id.songTitle);
        songTitleLabel.setTypeface(titleFont);
        songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
        songCurrentDurationLabel.setTypeface(timeFont);
        songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);
        songTotalDurationLabel.setTypeface(timeFont);

        LayoutBottom.setVisibility(View.VISIBLE);
        song_seekbar.setVisibility(View.VISIBLE);

        listView = findViewById(R.id.LIstViewOption);


        // Without this listener, a finished video would not advance, repeat or shuffle through
        // onCompletion.
        mVideoView.setOnCompletionListener(this); // Important

        // Labels for the six folder entries shown in listView; their positions 0..5 map to
        // CheckNext values 1..6 in the item click handler.
        String folderNames[] = {"Internel Memory(All)", "SD Card(All)", "Whats App", "Downloads(Phone)", "Download(Phone)", "Video"};
        int folderIcons[] = {R.drawable.folder, R.drawable.folder, R.drawable.folder, R.drawable.folder, R.drawable.folder, R.drawable.folder};

        brightbar = findViewById(R.id.brightbar);

        cResolver = getContentResolver();
        window = getWindow();

        // The bar's range is 0..200, so the brightest setting is 200/255, about 0.78 of full
        // window brightness.
        brightbar.setMax(200);
        brightbar.setKeyProgressIncrement(1);


        try {
            // Starts the bar at the current system brightness; a value above 200 is clamped to the
            // bar's maximum by SeekBar. If the setting is missing, the bar keeps its layout value.
            brightbar.setProgress(Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        brightbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values of 20 or less are clamped to 20. For example, progress 5 stores 20, which
                // gives 20/255 ≈ 0.08 brightness instead of a near-black screen.
                if (progress <= 20) {
                    brightness = 20;
                } else {
                    brightness = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is applied only when the finger lifts, not on each move. It changes
                // only this window's screenBrightness, never the system setting; for example, 150
                // becomes 150/255 ≈ 0.59.
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                layoutpars.screenBrightness = brightness / 255f;
                window.setAttributes(layoutpars);
            }
        });

      TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      mPhoneListener = new PhoneStateListener() {

          @Override
          public void onCallStateChanged(int state, String incomingNumber) {
              // A ringing call pauses in place and shows the play icon, so the video can be
              // resumed at the same position.
              if (state == TelephonyManager.CALL_STATE_RINGING) // Ringing State handle here

              {
                  if (mVideoView != null) {
                      mVideoView.pause();
                      btnPlay.setBackgroundResource(R.drawable.btn_play);
                  }
              }
              if (state == TelephonyManager.CALL_STATE_OFFHOOK )
              //Call Received State handle here
              {
                  // Answering a call stops playback outright instead of pausing it, so the next
                  // play tap reloads the file, as after btnStop.
                  if (mVideoView != null) {
                      mVideoView.stopPlayback();
                      check = 11;
                  }
              }
          }
      };
      // Registers for call-state changes only; onDestroy removes the listener with LISTEN_NONE.
      tManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);


        String state = Environment.getExternalStorageState();

        // songManager and utils are created only when external storage is mounted; mUpdateTimeTask
        // and onStopTrackingTouch use utils.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            mVideoView.requestFocus();
            songManager = new SongsManager();
            utils = new Utilities();
            song_seekbar.setOnSeekBarChangeListener(Player.this);

            // Loads the initial list that the next, previous and play buttons work on before any
            // folder is picked.
            songsList = songManager.getPlayList();
        } else {
            // Nothing to show
            AlertDialog alertDialog = new AlertDialog.Builder(Player.this).create();
            alertDialog.setMessage("SD Card is unavailable ,please insert SD card");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish(); // return back to main activity
                }
            });
            alertDialog.show();
        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        ScreenlandScap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Locks the screen to landscape and shows the portrait button and the center
                // layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                ScreenlandScap.setVisibility(View.INVISIBLE);
                ScreenPortrait.setVisibility(View.VISIBLE);
                layOutCenter.setVisibility(View.VISIBLE);


            }
        });
        ScreenlandScap.setVisibility(View.INVISIBLE);
        ScreenPortrait.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Locks the screen to portrait, shows the landscape button and hides the center
                // layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ScreenlandScap.setVisibility(View.VISIBLE);
                ScreenPortrait.setVisibility(View.INVISIBLE);
                layOutCenter.setVisibility(View.INVISIBLE);

            }
        });

        // Enters lock mode: check becomes 3, all overlays and both orientation buttons are hidden,
        // and only the unlock button remains. While check is 3, the overlay toggles do not show
        // them again.
        locked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "locked", 200).show();
                // Value 3 makes the overlay toggles in the play, stop and touch handlers force
                // menu_bar to true, then flip it to false, so the controls stay hidden.
                check = 3;
                locked.setVisibility(View.INVISIBLE);
                Unlocked.setVisibility(View.VISIBLE);
                LayoutTop.setVisibility(View.GONE);
                LayoutBottom.setVisibility(View.GONE);
                song_seekbar.setVisibility(View.GONE);
                songTitleLabel.setVisibility(View.GONE);
                brightbar.setVisibility(View.GONE);
                songCurrentDurationLabel.setVisibility(View.GONE);
                songTotalDurationLabel.setVisibility(View.GONE);
                ScreenlandScap.setVisibility(View.GONE);
                ScreenPortrait.setVisibility(View.GONE);

            }
        });

        // Leaves lock mode: check becomes 4 and every control hidden by the lock button is shown
        // again.
        Unlocked.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Unlocked", 200).show();
                check = 4;
                locked.setVisibility(View.VISIBLE);
                Unlocked.setVisibility(View.INVISIBLE);
                LayoutBottom.setVisibility(View.VISIBLE);
                LayoutTop.setVisibility(View.VISIBLE);
                song_seekbar.setVisibility(View.VISIBLE);
                songTitleLabel.setVisibility(View.VISIBLE);
                brightbar.setVisibility(View.VISIBLE);
                songCurrentDurationLabel.setVisibility(View.VISIBLE);
                songTotalDurationLabel.setVisibility(View.VISIBLE);
                ScreenlandScap.setVisibility(View.VISIBLE);
                ScreenPortrait.setVisibility(View.VISIBLE);

            }
        });
        btnvolumeControl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                VolumeControrell volume = new VolumeControrell(Player.this);
                volume.show();

            }
        });
        // The large center button is hidden until playback is paused or stopped.
        playPause.setVisibility(View.INVISIBLE);
        playPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playPause.setVisibility(View.INVISIBLE);
              // After a stop or an answered call (check 11), the file has to be loaded again
              // through playSong. check is then set to 0, so this button's next tap takes the
              // resume path.
              if (check == 11) {
                    playSong(currentSongIndex);
                  check = 0;

                } else if (isPaused) {
                    if (mVideoView != null) {

                        mVideoView.start();
                        isPaused = false;

                        btnPlay.setBackgroundResource(R.drawable.btn_pause);
                    }
                }
            }
        });

        // Decides in order: reload if stopped (check 11); report an empty list; start or resume if
        // not playing and check is not 0; otherwise pause. A pause also shows the big button and
        // toggles the overlays. At the end, check is set to 1, which replaces any earlier mode
        // value, including 11 and 3.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPause.setVisibility(View.INVISIBLE);
               if (check == 11) {
                    playSong(currentSongIndex);

                }
                if (songsList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No Song found in your SD Card", Toast.LENGTH_SHORT).show();

                } else if (!mVideoView.isPlaying() && check!=0) {

                    if (isPaused) {

                        if (mVideoView != null) {
                            mVideoView.start();
                            isPaused = false;
                            btnPlay.setBackgroundResource(R.drawable.btn_pause);
                        }
                    } else {
                        mVideoView.start();
                        isPaused = false;
                        btnPlay.setBackgroundResource(R.drawable.btn_pause);
                    }

                } else {
                    // Pause path: the position is kept and isPaused lets the next tap resume from
                    // it. The overlay toggle below matches the one used by the stop button and
                    // video taps.
                    if (mVideoView != null) {
                        mVideoView.pause();
                        isPaused = true;
                        btnPlay.setBackgroundResource(R.drawable.btn_play);
                        playPause.setVisibility(View.VISIBLE);
                        // In lock mode, menu_bar is forced to true so that the flip below leaves
                        // it false and the overlays stay hidden.
                        if (check == 3) {  // lock mode
                            menu_bar = true;
                        } else if (menu_bar) {

                            LayoutBottom.setVisibility(View.GONE);
                            LayoutTop.setVisibility(View.GONE);
                            song_seekbar.setVisibility(View.GONE);
                            songTitleLabel.setVisibility(View.GONE);
                            brightbar.setVisibility(View.GONE);

                            songCurrentDurationLabel.setVisibility(View.GONE);
                            songTotalDurationLabel.setVisibility(View.GONE);

                        } else {
                            LayoutBottom.setVisibility(View.VISIBLE);
                            LayoutTop.setVisibility(View.VISIBLE);
                            song_seekbar.setVisibility(View.VISIBLE);
                            songTitleLabel.setVisibility(View.VISIBLE);
                            brightbar.setVisibility(View.VISIBLE);

                            songCurrentDurationLabel.setVisibility(View.VISIBLE);
                            songTotalDurationLabel.setVisibility(View.VISIBLE);

                        }
                        // Flips the state, so the toggles alternate: for example, true hides the
                        // controls and becomes false, and the next toggle shows them and becomes
                        // true.
                        menu_bar = !menu_bar;
                    }

                }
                check = 1;
            }
        });
        /**
         * Forward button click event
         * Forwards song specified seconds
         * */
        btnForward.setOnClickListener(new View.OnClickListener() {

            // Clamps the jump to the duration. For example, at 95,000 ms of 100,000, adding 10,000
            // gives 105,000, so the video seeks to 100,000.
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mVideoView.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mVideoView.getDuration()) {
                    // forward song
                    mVideoView.seekTo(currentPosition + seekForwardTime);
                } else {
                    // forward to end position
                    mVideoView.seekTo(mVideoView.getDuration());
                }
            }
        });

        /**
         * Backward button click event
         * Backward song to specified seconds
         * */

        btnBackward.setOnClickListener(new View.OnClickListener() {

            // Clamps at zero. For example, at 4,000 ms, subtracting 10,000 gives -6,000, so the
            // video seeks to 0.
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mVideoView.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // backward song
                    mVideoView.seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    mVideoView.seekTo(0);
                }

            }
        });

        /**
         * Next button click event
         * Plays next song by taking currentSongIndex + 1
         * */
        btnNext.setOnClickListener(new View.OnClickListener() {
            // Wraps at the end of the list. For example, with 5 entries and index 4, playSong(0)
            // runs and the index becomes 0.
            @Override
            public void onClick(View v) {
                // check if next song is there or not
                if (songsList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No Mp3 file found in your SD Card", Toast.LENGTH_SHORT).show();
                } else {
                    if (currentSongIndex < (songsList.size() - 1)) {
                        playSong(currentSongIndex + 1);
                        currentSongIndex = currentSongIndex + 1;
                    } else {
                        // play first song
                        playSong(0);
                        currentSongIndex = 0;
                    }
                }
            }
        });

        /**
         * Back button click event
         * Plays previous song by currentSongIndex - 1
         */
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            // Wraps at the start of the list. For example, with 5 entries and index 0, the last
            // entry (index 4) plays.
            @Override
            public void onClick(View v) {
                if (songsList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No Mp3 file found in your SD Card", Toast.LENGTH_SHORT).show();
                } else {
                    if (currentSongIndex > 0) {
                        playSong(currentSongIndex - 1);
                        currentSongIndex = currentSongIndex - 1;
                    } else {
                        // play last song
                        playSong(songsList.size() - 1);
                        currentSongIndex = songsList.size() - 1;
                    }
                }
            }
        });
        btnEqualizer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v) {

                Equlizer eqlizer = new Equlizer(Player.this);
                eqlizer.show();

            }
        });

        // Toggles the overlays and shows the big button on every tap. Playback is stopped only
        // when something is playing or paused; otherwise a toast appears.
        btnstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (check == 3) {  // lock mode
                        menu_bar = true;
                    } else if (menu_bar) {

                        LayoutBottom.setVisibility(View.GONE);
                        LayoutTop.setVisibility(View.GONE);
                        song_seekbar.setVisibility(View.GONE);
                        songTitleLabel.setVisibility(View.GONE);
                        brightbar.setVisibility(View.GONE);

                        songCurrentDurationLabel.setVisibility(View.GONE);
                        songTotalDurationLabel.setVisibility(View.GONE);

                    } else {
                        LayoutBottom.setVisibility(View.VISIBLE);
                        LayoutTop.setVisibility(View.VISIBLE);
                        song_seekbar.setVisibility(View.VISIBLE);
                        songTitleLabel.setVisibility(View.VISIBLE);
                        brightbar.setVisibility(View.VISIBLE);

                        songCurrentDurationLabel.setVisibility(View.VISIBLE);
                        songTotalDurationLabel.setVisibility(View.VISIBLE);

                    }
                    menu_bar = !menu_bar;
                    playPause.setVisibility(View.VISIBLE);

                    if (mVideoView != null) {
                        if (mVideoView.isPlaying() || isPaused) {
                            // stopPlayback releases the loaded file, so check is set to 11 and the
                            // next play tap reloads it through playSong. The progress loop is
                            // removed, so the cleared labels and the zeroed bar are not
                            // overwritten.
                            mVideoView.stopPlayback();
                            btnPlay.setBackgroundResource(R.drawable.btn_play);
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            songTitleLabel.setText("Title");
                            songCurrentDurationLabel.setText("00:00");
                            songTotalDurationLabel.setText("00:00");
                            song_seekbar.setProgress(0);
                            check = 11;
                        } else {
                            Toast.makeText(getApplicationContext(), "NO file is Playing", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // The log tag names the first frame of the current call stack whose text
                    // starts with this app's package name. If no frame matches, the tag stays
                    // empty.
                    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                    String MethodName = "";
                    for (int i = 0; i < stackTraceElements.length; i++) {
                        if (stackTraceElements[i].toString().startsWith(getPackageName())) {
                            MethodName = "File: " + stackTraceElements[i].getFileName() + " Method:" + stackTraceElements[i].getMethodName() + " Line#" + stackTraceElements[i].getLineNumber();
                            break;
                        }
                    }
                    Log.e(MethodName, e.toString());
                }
            }
        });

        // Each folder entry opens the playlist screen with request code 100, sets check to 1 and
        // records the choice in CheckNext as position plus one. For example, position 2 ("Whats
        // App") gives 3. A position outside 0..5 does nothing.
        FirstClassAdopter adapt = new FirstClassAdopter(Player.this, folderNames, folderIcons);
        listView.setAdapter(adapt);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (position == 0) {
                    Intent i = new Intent(getApplicationContext(), PlayListActivity.class);
                    startActivityForResult(i, 100);
                    check = 1;
                    CheckNext = 1;

                }
                if (position == 1) {
                    Intent i = new Intent(getApplicationContext(), PlayListActivity.class);
                    startActivityForResult(i, 100);
                    check = 1;
                    CheckNext = 2;
                }

                if (position == 2) {
                    Intent i = new Intent(getApplicationContext(), PlayListActivity.class);
                    startActivityForResult(i, 100);
                    check = 1;
                    CheckNext = 3;
                }

                if (position == 3) {
                    Intent i = new Intent(getApplicationContext(), PlayListActivity.class);
                    startActivityForResult(i, 100);
                    check = 1;
                    CheckNext = 4;
                }
                if (position == 4) {
                    Intent i = new Intent(getApplicationContext(), PlayListActivity.class);
                    startActivityForResult(i, 100);
                    check = 1;
                    CheckNext = 5;
                }
                if (position == 5) {
                    Intent i = new Intent(getApplicationContext(), PlayListActivity.class);
                    startActivityForResult(i, 100);
                    check = 1;
                    CheckNext = 6;
                }
            }
        });
        // Shows the folder list; hideShow records that it is open.
        btnPlaylist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                listView.setVisibility(View.VISIBLE);
                hideShow = true;

            }
        });

        // Each touch on the video toggles the overlays, using the same lock-mode rule as the stop
        // and play buttons. It returns false, so the touch is not consumed.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (check == 3) {  // lock mode
                    menu_bar = true;
                } else if (menu_bar) {

                    LayoutBottom.setVisibility(View.GONE);
                    LayoutTop.setVisibility(View.GONE);
                    song_seekbar.setVisibility(View.GONE);
                    songTitleLabel.setVisibility(View.GONE);
                    brightbar.setVisibility(View.GONE);
                    songCurrentDurationLabel.setVisibility(View.GONE);
                    songTotalDurationLabel.setVisibility(View.GONE);

                } else {
                    LayoutBottom.setVisibility(View.VISIBLE);
                    LayoutTop.setVisibility(View.VISIBLE);
                    song_seekbar.setVisibility(View.VISIBLE);
                    songTitleLabel.setVisibility(View.VISIBLE);
                    brightbar.setVisibility(View.VISIBLE);
                    songCurrentDurationLabel.setVisibility(View.VISIBLE);
                    songTotalDurationLabel.setVisibility(View.VISIBLE);

                }
                menu_bar = !menu_bar;
                return false;
            }
        });


    }

    /**
     * Runs when the playlist screen returns with result code 100; requestCode is not checked. The
     * chosen index is read from the "songIndex" extra. songsList is then replaced by the playlist
     * screen's static list, and that entry plays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            currentSongIndex = data.getExtras().getInt("songIndex");
            songsList.clear();
            songsList = PlayListActivity.songsList;
            playSong(currentSongIndex);
        }
    }

    /**
     * Function to play a song
     *
     * @param songIndex - index of song
     */

    public void playSong(int songIndex) {
        // Play song
        try {
            // Loads the file from the entry's "songPath" and starts it. Only
            // IllegalArgumentException and IllegalStateException are caught and printed, so other
            // exceptions reach the caller.
            mVideoView.setVideoPath(songsList.get(songIndex).get("songPath"));
            mVideoView.start();
            songTitleLabel.setText(songsList.get(songIndex).get("songTitle"));
            btnPlay.setBackgroundResource(R.drawable.btn_pause);
            song_seekbar.setProgress(0);
            // The bar works in percent (0..100), the scale that mUpdateTimeTask writes and
            // onStopTrackingTouch reads.
            song_seekbar.setMax(100);
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Update timer on seekbar
     */

    public void updateProgressBar() {
        // Starts the refresh loop 100 ms from now; mUpdateTimeTask then re-posts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Runnable updating the duration labels and the seekbar
     */

    private Runnable mUpdateTimeTask = new Runnable() {
        // Runs on the handler's thread. It reads the duration and position in milliseconds, writes
        // both labels through utils, and sets the bar to the percentage from
        // utils.getProgressPercentage, truncated to int.
        public void run() {
            long totalDuration = mVideoView.getDuration();
            long currentDuration = mVideoView.getCurrentPosition();
            songTotalDurationLabel.setText(utils.milliSecondsToTimer(totalDuration));
            songCurrentDurationLabel.setText(utils.milliSecondsToTimer(currentDuration));
            int progress = (int) utils.getProgressPercentage(currentDuration, totalDuration);
            song_seekbar.setProgress(progress);

            // Repeats every 100 ms until removeCallbacks is called, on stop, when the user grabs
            // the seek bar, or on destroy.
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Stops the refresh loop while the user drags, so the loop does not move the thumb under the
     * finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);

    }

    /**
     * Converts the released bar value (0..100) into a position in milliseconds with
     * utils.progressToTimer, seeks there and restarts the refresh loop. The callbacks are removed
     * first so only one loop runs.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mVideoView.getDuration();
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

        mVideoView.seekTo(currentPosition);

        updateProgressBar();

    }

    /**
     * Sets the music stream volume directly to the circular bar's value, with no flags, so the
     * system volume panel is not shown.
     */
    @Override
    public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);


    }

    /**
     * Left empty; seeking happens only when the finger lifts in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


    }


    /**
     * Called when a video ends. Repeat replays the same index; shuffle picks a random index from 0
     * to size-1; otherwise playback advances and wraps to 0 after the last entry.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isRepeat) {
            playSong(currentSongIndex);
        } else if (isShuffle) {
            Random rand = new Random();
            currentSongIndex = rand.nextInt(songsList.size());
            playSong(currentSongIndex);
        } else {
            // Bounds come from songsList, the list that next, previous and the picker play from.
            if (currentSongIndex < (songsList.size() - 1)) {
                playSong(currentSongIndex + 1);
                currentSongIndex = currentSongIndex + 1;
            } else {
                // play first song
                playSong(0);
                currentSongIndex = 0;
            }
        }
    }

    /**
     * Starts a 5-second countdown that ticks each second without doing anything, then hides the
     * title and the top and bottom layouts.
     */
    public void timer() {
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                songTitleLabel.setVisibility(View.GONE);
                LayoutBottom.setVisibility(View.GONE);
                LayoutTop.setVisibility(View.GONE);


            }
        }.start();

    }

    /**
     * Stops the refresh loop and unregisters the call listener before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Shows the interstitial if one has loaded; otherwise the rating dialog appears at once. The
     * ad listener is then replaced, so closing the ad loads a new one and opens the rating dialog.
     * This replaces the listener set in onCreate.
     */
    @Override
    public void onBackPressed() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
        else {
            rate_dlg();
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                rate_dlg();

            }
        });
    }
    /**
     * Builds the rating dialog. Rate opens the app's store page, More opens a store search, and
     * Exit finishes the activity.
     */
    public void rate_dlg() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setIcon(R.drawable.icon_144);
        alertDialogBuilder.setTitle(" Rate " + getString(R.string.app_name));
        // set dialog message
        alertDialogBuilder
                .setMessage("If you like " + getString(R.string.app_name) + " app. Please take a Moment to rate it.Thanks for Your Support !")
                .setNegativeButton("Rate", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // Tries the market: URI first. If no activity handles it
                        // (ActivityNotFoundException), it opens the same store page as an https
                        // link in a browser.
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goMarket);
                        } catch (ActivityNotFoundException e) {
                            Uri uri1 = Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                            Intent goMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                            startActivity(goMarket1);

                        }
                    }
                });
        alertDialogBuilder.setPositiveButton("More",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Same fallback as the Rate button: the market: search first, then the
                        // https search page.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=SampleStudio"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=SampleStudio")));
                        }
                    }
                });
        alertDialogBuilder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();

            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /**
     * Loads the next interstitial with a default request; the result is checked only in
     * onBackPressed through isLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Repeat returns true; every other item breaks out and returns false. Repeat and shuffle
        // each switch the other one off when turned on.
        switch (item.getItemId()) {
            case R.id.MenuEqulizer:
                Equlizer eqlizer = new Equlizer(Player.this);
                eqlizer.show();
                break;
            case R.id.MenuFavoriteLIst:
                Intent i = new Intent(getApplicationContext(), PlayListActivity.class);
                // Opens the playlist screen with request code 100, the same code the folder list
                // uses, so the selection comes back through onActivityResult. check is set to 2
                // here.
                startActivityForResult(i, 100);
                check = 2;
                hideShow = true;
                break;
            case R.id.MenuRepeat:
                if (isRepeat) {
                    isRepeat = false;
                    Toast.makeText(getApplicationContext(), "Song Repeatation is OFF", Toast.LENGTH_SHORT).show();

                } else {
                    // make repeat to true
                    isRepeat = true;
                    Toast.makeText(getApplicationContext(), "Song Repeatation is ON", Toast.LENGTH_SHORT).show();
                    // make shuffle to false
                    isShuffle = false;

                }
                return true;
            case R.id.MenuShuffle:
                if (isShuffle) {
                    isShuffle = false;
                    Toast.makeText(getApplicationContext(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
                } else {
                    // make shuffle to true
                    isShuffle = true;
                    Toast.makeText(getApplicationContext(), "Shuffle is ON", Toast.LENGTH_SHORT).show();
                    // make repeat to false
                    isRepeat = false;

                }
                break;
            case R.id.MenuSongsLIst:
                // Shows the folder list, the same as the playlist button.
                listView.setVisibility(View.VISIBLE);
                hideShow = true;
                break;

        }
        return false;
    }

}
