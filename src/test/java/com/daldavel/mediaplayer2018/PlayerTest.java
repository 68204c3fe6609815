/*
 * Robolectric tests of Player's screen: start-up and storage scan, playback buttons, seeking and
 * the progress task, completion with repeat and shuffle, brightness, lock, orientation, bar
 * hiding, phone calls and the rate dialog. start mounts the shadow storage with empty files,
 * resets Player's statics and PlayListActivity.songsList, and builds Player; the static helpers
 * are shared with PickerTest and DialogsTest. Videos are played through ShadowVideoView, whose
 * state and position the tests read and set directly.
 */
package com.daldavel.mediaplayer2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Kept from the last start so a test can destroy that activity.
     */
    static ActivityController<Player> controller;

    /** Mounts the storage with empty files of these names and starts Player as the launcher does. */
    static Player start(String... videos) throws IOException {
        // Mounted before Player is built; without it Player shows the no-storage dialog, as the
        // second test checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String video : videos) {
            File file = new File(Environment.getExternalStorageDirectory(), video);
            // Makes sub-folders such as sub/ for names with a path; the files stay empty.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // Statics outlive a single test, so they are reset to the start state: nothing picked, no
        // folder row, an empty picker list.
        Player.check = 0;
        Player.CheckNext = 0;
        PlayListActivity.songsList = new ArrayList<>();
        // setup() drives the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(Player.class).setup();
        return controller.get();
    }

    /** Starts the picker that Player asked for, as the system would. */
    static PlayListActivity openPicker(Player player) {
        // Takes the next recorded for-result start, so each call needs its own request from
        // Player; the assertion fails if that request was for another activity.
        Intent request = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(PlayListActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(PlayListActivity.class, request).setup().get();
    }

    /** Opens this row of the folder list, as a user does. */
    static PlayListActivity openFolder(Player player, int row) {
        click(player, R.id.btn_menu);
        ((ListView) player.findViewById(R.id.LIstViewOption)).performItemClick(null, row, 0);
        return openPicker(player);
    }

    /** Clicks the picker's row and hands its result to Player. */
    static void choose(Player player, PlayListActivity picker, int row) {
        picker.getListView().performItemClick(null, row, 0);
        // receiveResult matches the picker's intent to Player's recorded request to find the
        // request code, then passes the picker's result code and data.
        shadowOf(player).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void pick(Player player, int index) {
        // Always through folder row 0, the whole storage.
        choose(player, openFolder(player, 0), index);
    }

    static void click(Player player, int id) {
        player.findViewById(id).performClick();
    }

    static String text(Player player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    static boolean shown(Player player, int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static ShadowVideoView video(Player player) {
        return shadowOf((VideoView) player.findViewById(R.id.video_view));
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no matching up.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static void tapVideo(Player player) {
        // Point (5, 5) lies inside the video view's top-left corner.
        touch(player.findViewById(R.id.video_view), 5, 5);
    }

    @Test
    public void startShowsTheScreenWithItsFontsAndScansTheStorage() throws IOException {
        // Sorted scan: a.mp4 then sub/b.MP4; c.txt is skipped. Next from the first video shows b,
        // so the match is case-insensitive and walks sub-folders.
        Player player = start("a.mp4", "sub/b.MP4", "c.txt");
        assertTrue(shown(player, R.id.layoutTop) && shown(player, R.id.Bottom_layout));
        assertFalse(shown(player, R.id.LIstViewOption));
        assertNotNull(Player.timeFont);
        assertNotNull(Player.titleFont);
        click(player, R.id.btnNext);
        assertEquals("b", text(player, R.id.songTitle));
    }

    @Test
    public void startWithoutStorageShowsADialogWhoseOkFinishes() {
        // Built without start(), so the storage is not set to mounted here.
        Player player = Robolectric.buildActivity(Player.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SD Card is unavailable ,please insert SD card", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posts before checking that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playPausesAndTheBigButtonResumesOrReloadsAfterStop() throws IOException {
        Player player = start("a.mp4", "b.mp4");
        pick(player, 1);
        click(player, R.id.btnPlay);
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        assertEquals(R.drawable.btn_play, shadowOf(player.findViewById(R.id.btnPlay).getBackground()).getCreatedFromResId());
        assertTrue(shown(player, R.id.btnFullBig));
        // With a paused video, the big button resumes the same clip and hides itself.
        click(player, R.id.btnFullBig);
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        assertFalse(shown(player, R.id.btnFullBig));
        click(player, R.id.btnStop);
        // After stop, the big button is expected to load and start the last picked clip again, b
        // here.
        click(player, R.id.btnFullBig);
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        assertEquals("b", text(player, R.id.songTitle));
    }

    @Test
    public void anEmptyListToastsOnPlayAndNextAndPrevious() throws IOException {
        // With no videos, play and the skip buttons each toast instead of playing.
        Player player = start();
        click(player, R.id.btnPlay);
        assertEquals("No Song found in your SD Card", ShadowToast.getTextOfLatestToast());
        click(player, R.id.btnNext);
        assertEquals("No Mp3 file found in your SD Card", ShadowToast.getTextOfLatestToast());
        // Reset, so the next assertion cannot pass on the identical toast from the next button.
        ShadowToast.reset();
        click(player, R.id.btnPrevious);
        assertEquals("No Mp3 file found in your SD Card", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopResetsTheLabelsAndToastsWhenNothingPlays() throws IOException {
        Player player = start("a.mp4");
        pick(player, 0);
        click(player, R.id.btnStop);
        assertEquals(ShadowVideoView.STOP, video(player).getCurrentVideoState());
        assertEquals("Title", text(player, R.id.songTitle));
        assertEquals("00:00", text(player, R.id.songCurrentDurationLabel));
        assertEquals(0, ((SeekBar) player.findViewById(R.id.song_seekbar)).getProgress());
        // Player.check is expected to be 11 after a stop, as in the off-hook test.
        assertEquals(11, Player.check);
        // A second stop, with nothing playing, only toasts.
        click(player, R.id.btnStop);
        assertEquals("NO file is Playing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forwardAndBackwardMoveTenSecondsWithinTheClip() throws IOException {
        Player player = start("a.mp4");
        pick(player, 0);
        VideoView view = player.findViewById(R.id.video_view);
        // A 60000 ms clip: forward from 0 gives 10000, from 55000 stops at 60000; backward from
        // 60000 gives 50000, from 5000 stops at 0.
        video(player).setDuration(60000);
        click(player, R.id.btnForward);
        assertEquals(10000, view.getCurrentPosition());
        view.seekTo(55000);
        click(player, R.id.btnForward);
        assertEquals(60000, view.getCurrentPosition());
        click(player, R.id.btnBackward);
        assertEquals(50000, view.getCurrentPosition());
        view.seekTo(5000);
        click(player, R.id.btnBackward);
        assertEquals(0, view.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousWrapRoundTheList() throws IOException {
        Player player = start("a.mp4", "b.mp4", "c.mp4");
        pick(player, 0);
        // Previous from index 0 wraps to the last video, c; next from c wraps to a.
        click(player, R.id.btnPrevious);
        assertEquals("c", text(player, R.id.songTitle));
        click(player, R.id.btnNext);
        assertEquals("a", text(player, R.id.songTitle));
        click(player, R.id.btnNext);
        assertEquals("b", text(player, R.id.songTitle));
    }

    @Test
    public void theProgressTaskFillsTheLabelsAndADragSeeks() throws IOException {
        Player player = start("a.mp4");
        pick(player, 0);
        VideoView view = player.findViewById(R.id.video_view);
        video(player).setDuration(120000);
        view.seekTo(30000);
        // Advancing the looper 200 ms lets the posted progress task run: 30000 of 120000 ms reads
        // 00:30, 02:00 and 25 percent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:30", text(player, R.id.songCurrentDurationLabel));
        assertEquals("02:00", text(player, R.id.songTotalDurationLabel));
        SeekBar bar = player.findViewById(R.id.song_seekbar);
        assertEquals(25, bar.getProgress());
        // A drag ending at 50 seeks to 50/100 × 120000 = 60000 ms.
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(60000, view.getCurrentPosition());
        // After destroy the task is expected to stop, so the label keeps 00:30 even though the
        // clip moved to 90000.
        controller.destroy();
        view.seekTo(90000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:30", text(player, R.id.songCurrentDurationLabel));
    }

    @Test
    public void repeatAndShuffleAreExclusiveAndDriveCompletion() throws IOException {
        Player player = start("a.mp4", "b.mp4", "c.mp4");
        // Next from the start shows b; completion with neither mode on moves to the next video, c,
        // and after picking c, wraps to a.
        click(player, R.id.btnNext);
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals("c", text(player, R.id.songTitle));
        pick(player, 2);
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals("a", text(player, R.id.songTitle));
        // Repeat on: completion replays a.
        shadowOf(player).clickMenuItem(R.id.MenuRepeat);
        assertEquals("Song Repeatation is ON", ShadowToast.getTextOfLatestToast());
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals("a", text(player, R.id.songTitle));
        // Shuffle on: completion lands on any of the three, so only the title's range is checked.
        shadowOf(player).clickMenuItem(R.id.MenuShuffle);
        assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
        video(player).getOnCompletionListener().onCompletion(null);
        assertTrue(text(player, R.id.songTitle).matches("[abc]"));
        // Repeat reports ON again, so turning shuffle on switched repeat off; two shuffle clicks
        // then leave shuffle off.
        shadowOf(player).clickMenuItem(R.id.MenuRepeat);
        assertEquals("Song Repeatation is ON", ShadowToast.getTextOfLatestToast());
        shadowOf(player).clickMenuItem(R.id.MenuShuffle);
        shadowOf(player).clickMenuItem(R.id.MenuShuffle);
        assertEquals("Shuffle is OFF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessIsAppliedOnReleaseWithAFloor() throws IOException {
        Player player = start();
        SeekBar bar = player.findViewById(R.id.brightbar);
        bar.setProgress(150);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Progress 150 gives 150/255; 5 is raised to the floor of 20, giving 20/255.
        assertEquals(150 / 255f, player.getWindow().getAttributes().screenBrightness, 0.0001f);
        bar.setProgress(5);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(20 / 255f, player.getWindow().getAttributes().screenBrightness, 0.0001f);
    }

    @Test
    public void lockHidesTheControlsAndIgnoresTapsUntilUnlocked() throws IOException {
        Player player = start();
        click(player, R.id.btn_unlocked);
        // Locking hides both bars and the unlock button, and shows the lock button.
        assertFalse(shown(player, R.id.layoutTop) || shown(player, R.id.Bottom_layout) || shown(player, R.id.btn_unlocked));
        assertTrue(shown(player, R.id.btn_locked));
        // While locked, a tap on the video does not bring the bars back.
        tapVideo(player);
        assertFalse(shown(player, R.id.layoutTop));
        click(player, R.id.btn_locked);
        assertTrue(shown(player, R.id.layoutTop) && shown(player, R.id.Bottom_layout) && shown(player, R.id.btn_unlocked));
        assertFalse(shown(player, R.id.btn_locked));
    }

    @Test
    public void orientationButtonsSetTheOrientationAndSwapTheCentre() throws IOException {
        Player player = start();
        // Portrait hides the centre layout and its own button; landscape shows both again and
        // hides the landscape button.
        click(player, R.id.btn_screenOrentationPort);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(shown(player, R.id.layout_centre) || shown(player, R.id.btn_screenOrentationPort));
        click(player, R.id.btn_screenRotationLand);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue(shown(player, R.id.layout_centre) && shown(player, R.id.btn_screenOrentationPort));
        assertFalse(shown(player, R.id.btn_screenRotationLand));
    }

    @Test
    public void aTapOnTheVideoTogglesTheBars() throws IOException {
        Player player = start();
        // The first tap hides the bars and title, the second shows them.
        tapVideo(player);
        assertFalse(shown(player, R.id.layoutTop) || shown(player, R.id.Bottom_layout) || shown(player, R.id.songTitle));
        tapVideo(player);
        assertTrue(shown(player, R.id.layoutTop) && shown(player, R.id.Bottom_layout) && shown(player, R.id.songTitle));
    }

    @Test
    public void ringingPausesAndOffHookStops() throws IOException {
        Player player = start("a.mp4");
        pick(player, 0);
        TelephonyManager telephony = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the shadow call state is expected to reach Player's phone listener at once:
        // ringing pauses, off-hook stops.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(ShadowVideoView.STOP, video(player).getCurrentVideoState());
        assertEquals(11, Player.check);
    }

    /** Presses back and then the rate dialog's button, and returns the page that it opened. */
    static Intent rateDialog(Player player, int button) {
        // Each call presses back, so a new rate dialog is shown for each button.
        player.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Rate Media Player 2018", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // Runs the button's posted work so its started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(player).getNextStartedActivity();
    }

    @Test
    public void backShowsTheRateDialogWhoseButtonsRateSearchAndExit() throws IOException {
        Player player = start();
        // Negative opens the store's app page, positive its search; neither finishes, while
        // neutral finishes Player.
        assertEquals("market://details?id=com.daldavel.mediaplayer2018", rateDialog(player, AlertDialog.BUTTON_NEGATIVE).getDataString());
        assertEquals("market://search?q=SampleStudio", rateDialog(player, AlertDialog.BUTTON_POSITIVE).getDataString());
        assertFalse(player.isFinishing());
        rateDialog(player, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(player.isFinishing());
    }

    @Test
    public void rateAndMoreOpenWebPagesWhenNoStoreAppIsThere() throws IOException {
        Player player = start();
        String page = "https://play.google.com/store/apps/details?id=com.daldavel.mediaplayer2018";
        String search = "https://play.google.com/store/search?q=SampleStudio";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(search)), browser);
        // With activity checks on, a start that no activity resolves throws; only the https pages
        // are registered, so Player is expected to fall back from the market links to them.
        shadowOf(player.getApplication()).checkActivities(true);
        assertEquals(page, rateDialog(player, AlertDialog.BUTTON_NEGATIVE).getDataString());
        assertEquals(search, rateDialog(player, AlertDialog.BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void timerHidesTheTitleAndBarsAfterFiveSeconds() throws IOException {
        Player player = start();
        // The bars are expected to hide between 4 and 6 seconds after timer() is called, checked
        // at both sides.
        player.timer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shown(player, R.id.songTitle));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shown(player, R.id.songTitle) || shown(player, R.id.layoutTop) || shown(player, R.id.Bottom_layout));
    }
}
