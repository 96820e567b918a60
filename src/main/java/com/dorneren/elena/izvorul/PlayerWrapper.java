/*
 * Drives one MediaPlayer and keeps a progress bar and elapsed-time label in step with it.
 * initButoane wires three buttons: rewind and forward seek by 5000 ms clamped to the track, and
 * the play button switches between start and pause according to its view tag, swapping its icon.
 * Once started, a Runnable reposted on a Handler every 100 ms reads the position and refreshes the
 * label and bar. stop() releases the player and ends that loop, so the wrapper is single-use and
 * the fragment builds a new one for each player.
 */
package com.dorneren.elena.izvorul;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class PlayerWrapper {
    private MediaPlayer mMediaPlayer;
    private ProgressBar mBaraProgres;
    private TextView mTimpCurent;
    private ImageButton mButonPornesteAudio;
    private final ImageButton mButonInapoiAudio;
    private final ImageButton mButonInainteAudio;
    /**
     * Created on the constructing thread, so the polling Runnable runs there; it is set to null by
     * stop().
     */
    private Handler myHandler;
    /**
     * Last polled playback position, in milliseconds.
     */
    private double startTime;
    /**
     * Track length captured once in the constructor; it is the upper bound for seeks.
     */
    private double finalTime;

    PlayerWrapper(MediaPlayer mediaPlayer, ProgressBar bara, ImageButton butonInapoiAudio, ImageButton butonPornesteAudio, ImageButton butonInainteAudio, TextView timpCurent){
        mMediaPlayer = mediaPlayer;
        mBaraProgres = bara;
        mButonInapoiAudio   = butonInapoiAudio;
        mButonPornesteAudio = butonPornesteAudio;
        mButonInainteAudio  = butonInainteAudio;
        mTimpCurent = timpCurent;
        finalTime = mediaPlayer.getDuration();
        myHandler = new Handler();
    }

    void initButoane(){
        mButonInapoiAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inapoiCu5Secunde(view);
            }
        });
        mButonInainteAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inainteCu5Secunde(view);
            }
        });
        mButonPornesteAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(view);
            }
        });
    }

    private void inapoiCu5Secunde(View view){
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
        view.startAnimation(animation);
        // A negative correction goes through the clamp in updateSeekBar, so rewinding from 3000 ms
        // gives −2000 and lands at 0.
        updateSeekBar(-5000);
    }

    private void inainteCu5Secunde(View view){
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
        view.startAnimation(animation);
        updateSeekBar(5000);
    }

    public void play(View view){
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
        view.startAnimation(animation);
        // The tag holds the state the button offers next: "play" means idle, so this branch starts
        // playback and flips the tag to "pause".
        if (mButonPornesteAudio.getTag() == "play") {
            mButonPornesteAudio.setTag("pause");
            togglePlayButton("pause");
            mMediaPlayer.start();
            startTime = mMediaPlayer.getCurrentPosition();
            mBaraProgres.setProgress((int)startTime);
            // The first poll comes 100 ms later; from then on the Runnable reposts itself.
            myHandler.postDelayed(UpdateSongTime,100);
        } else {
            mMediaPlayer.pause();
            mButonPornesteAudio.setTag("play");
            togglePlayButton("play");
        }
    }
    /**
     * Polling loop that mirrors the player position into the label and bar every 100 ms.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mMediaPlayer.getCurrentPosition();
            mTimpCurent.setText(getTime(startTime));
            mBaraProgres.setProgress((int)startTime);
            // stop() removes the pending run and nulls the handler, which ends the loop.
            if (myHandler != null) {
                myHandler.postDelayed(this, 100);
            }
        }
    };
    /**
     * Seeks the player by the given correction, clamped to the track, and updates the seek bar.
     */
    private void updateSeekBar(final int correction) {
        // Example: with finalTime 60000 and position 58000, forward gives 63000, which is clamped
        // to 60000; position 2000 with −5000 gives −3000, clamped to 0.
        int time = mMediaPlayer.getCurrentPosition() + correction;
        if (time >= (int) finalTime || time <= 0) {
            if (time >= (int) finalTime) {
                time = (int) finalTime;
            } else {
                time = 0;
            }
        }
        // The bar is set directly, so it moves even while paused, when only the seek changes the
        // position.
        mMediaPlayer.seekTo(time);
        mBaraProgres.setProgress(time);

    }
    /**
     * Only "play" selects the play icon; any other string shows the pause icon.
     */
    private void togglePlayButton(String action) {
        if (action.equals("play")) {
            mButonPornesteAudio.setImageResource(R.drawable.button_play);
        } else {
            mButonPornesteAudio.setImageResource(R.drawable.button_pause);
        }
    }

    /**
     * Same mm:ss formatting as the fragment's getTime, applied to the polled position.
     */
    private String getTime(double time){
        long minute = TimeUnit.MILLISECONDS.toMinutes((long)time);
        long secunde = TimeUnit.MILLISECONDS.toSeconds((long)time) - TimeUnit.MINUTES.toSeconds(minute);
        return String.format("%s:%s",
                minute < 10 ? "0" + minute : minute,
                secunde < 10 ? "0" + secunde : secunde);
    }

    /**
     * Stops and releases the player and ends the polling; the wrapper can't play again after this.
     */
    public void stop(){
        mMediaPlayer.stop();
        mMediaPlayer.release();
        // Removing the pending run and nulling the handler also keeps a run that is already
        // executing from posting itself again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler = null;
    }
}
