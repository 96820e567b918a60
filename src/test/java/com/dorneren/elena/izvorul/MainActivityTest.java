package com.dorneren.elena.izvorul;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MediaPlayer mPlayer;
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @Before
    public void pornesteAplicatia() {
        // Every data source reports a 125000 ms duration (02:05) and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        // Keeps the latest player created, so after the fragment rebuilds its view, mPlayer is the
        // new one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = player);
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
    }

    private View view(int id) {
        return mActivity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int progres() {
        return ((ProgressBar) view(R.id.seekBar)).getProgress();
    }

    private void mergiLa(int ms) {
        mPlayer.seekTo(ms);
        // Runs the posted work that follows the seek, such as the progress update.
        shadowOf(getMainLooper()).idle();
    }

    private int pozitieDupa(int buton) {
        view(buton).performClick();
        shadowOf(getMainLooper()).idle();
        return mPlayer.getCurrentPosition();
    }

    private void alege(int element) {
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(mActivity).getOptionsMenu().performIdentifierAction(element, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pornireaArataPovestea() {
        assertEquals("Izvorul noptii", text(R.id.titluPoveste));
        assertEquals("de Lucian Blaga", text(R.id.autor));
        assertEquals("02:05", text(R.id.durationTime));
        assertEquals(125000, ((ProgressBar) view(R.id.seekBar)).getMax());
    }

    @Test
    public void playPornesteSiPuneInPauza() {
        ImageButton play = (ImageButton) view(R.id.play);
        play.performClick();
        assertTrue(mPlayer.isPlaying());
        assertEquals("pause", play.getTag());
        assertEquals(R.drawable.button_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Just past 3 s, so one update lands; the 100 ms tolerance allows for poll timing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3050));
        assertEquals("00:03", text(R.id.playTime));
        assertEquals(3000, progres(), 100);

        play.performClick();
        assertFalse(mPlayer.isPlaying());
        assertEquals(R.drawable.button_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sariCu5SecundeInPoveste() {
        assertEquals(5000, pozitieDupa(R.id.forward));
        mergiLa(8000);
        // Rewind from 3000 stops at 0 rather than going to -2000.
        assertEquals(3000, pozitieDupa(R.id.rewind));
        assertEquals(0, pozitieDupa(R.id.rewind));
        assertEquals(0, progres());
        mergiLa(120000);
        // Forward from 120000 stops at the 125000 duration, and stays there on a second press.
        assertEquals(125000, pozitieDupa(R.id.forward));
        assertEquals(125000, pozitieDupa(R.id.forward));
        assertEquals(125000, progres());
    }

    @Test
    public void titlulDeschideMagazinul() {
        view(R.id.storyContentTitle).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.povesti.example/magazinul-povestilor"), intent.getData());
    }

    @Test
    public void iesireaOpresteRedarea() {
        MediaPlayer primul = mPlayer;
        view(R.id.play).performClick();
        // A host with a back stack gives the fragment a new view, and with it a new player.
        mActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                DespreMyBuniFragment.newInstance()).addToBackStack(null).commit();
        shadowOf(getMainLooper()).idle();
        mActivity.getSupportFragmentManager().popBackStack();
        shadowOf(getMainLooper()).idle();
        // END means the first player was released when its view went away.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(primul).getState());
        // This click uses the player created for the restored view.
        view(R.id.play).performClick();
        // A released player throws on use, as on a device; the poll must not touch it.
        shadowOf(mPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        mController.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mPlayer).getState());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // Zero means no task is left on the main looper, so the poll stopped rescheduling itself.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void meniulArataDespreSiPovestea() {
        MediaPlayer primul = mPlayer;
        view(R.id.play).performClick();
        alege(R.id.despre);
        // The support library wraps each fragment's view in a frame.
        ViewGroup ecran = (ViewGroup) mActivity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        TextView despre = (TextView) ecran.getChildAt(0);
        assertEquals(mActivity.getString(R.string.despre_text), despre.getText().toString());
        // Leaving the story through the menu releases its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(primul).getState());

        alege(R.id.poveste);
        assertEquals("Izvorul noptii", text(R.id.titluPoveste));
    }

    @Test
    public void getTimeScrieMinuteSiSecunde() {
        AudioPlayerFragment fragment = AudioPlayerFragment.newInstance();
        assertEquals("02:05", fragment.getTime(125000));
        // Minutes do not roll into hours: 3725000 ms is 62 min 5 s.
        assertEquals("62:05", fragment.getTime(3725000));
    }
}
