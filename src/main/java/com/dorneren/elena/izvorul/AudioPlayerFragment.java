/*
 * Plays one bundled story recording on a player screen, showing its artwork, title, author, total
 * duration and a seek bar. onCreateView binds the views first and then fills them, because filling
 * writes into those fields. Filling loads the raw audio into a MediaPlayer, shows its length as
 * mm:ss and hands the player plus the controls to a PlayerWrapper, which wires the buttons. Any
 * earlier wrapper is stopped before a new player is made, and onDestroy stops the current one so
 * the audio ends with the fragment.
 */
package com.dorneren.elena.izvorul;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class AudioPlayerFragment extends Fragment {
    private ProgressBar mBaraProgres;
    private TextView mTimpCurent;
    private TextView mTimpDurata;
    private ImageButton mButonInapoiAudio;
    private ImageButton mButonInainteAudio;
    private ImageButton mButonPornesteAudio;
    private ImageView mImaginePoveste;
    private TextView mTitluPoveste;
    private TextView mAutor;
    private TextView mTextTitluPoveste;
    /**
     * Owns the current MediaPlayer; it is replaced on each fill and stopped in onDestroy.
     */
    private PlayerWrapper mPlayerWrapper;

    public AudioPlayerFragment() {
    }

    public static AudioPlayerFragment newInstance() {
        return new AudioPlayerFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_player, container, false);
        gasesteCampuri(root);
        populeazaCampuriCuDatelePovestii(root.getContext());
        return root;
    }

    private void gasesteCampuri(View rootView){
        mImaginePoveste = rootView.findViewById(R.id.imageView);
        mTitluPoveste   = rootView.findViewById(R.id.titluPoveste);
        mAutor = rootView.findViewById(R.id.autor);
        mButonInapoiAudio = rootView.findViewById(R.id.rewind);
        mButonPornesteAudio = rootView.findViewById(R.id.play);
        mButonInainteAudio = rootView.findViewById(R.id.forward);
        mTimpDurata = rootView.findViewById(R.id.durationTime);
        mTimpCurent = rootView.findViewById(R.id.playTime);
        mBaraProgres = rootView.findViewById(R.id.seekBar);
        // Multiplies the bar's indeterminate drawable by red, tinting the animation shown while no
        // progress is set.
        mBaraProgres.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        mTextTitluPoveste = rootView.findViewById(R.id.storyContentTitle);
        // Tapping the content title opens a fixed web address in whichever activity handles
        // ACTION_VIEW.
        mTextTitluPoveste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://www.povesti.example/magazinul-povestilor";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    public void populeazaCampuriCuDatelePovestii(Context context){
        mImaginePoveste.setImageResource(R.drawable.dinger);
        // A view recreated from the back stack gets a new player; the one before must not play on.
        if (mPlayerWrapper != null) {
            mPlayerWrapper.stop();
        }
        // MediaPlayer.create returns an already prepared player, so getDuration gives the track
        // length in milliseconds right away.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.izvoruln);
        mTimpDurata.setText(getTime(mediaPlayer.getDuration()));
        mTitluPoveste.setText("Izvorul noptii");
        mAutor.setText("de Lucian Blaga");
        // Progress is counted in milliseconds, so the maximum equals the duration and matches the
        // positions the wrapper later reads from getCurrentPosition.
        mBaraProgres.setMax(mediaPlayer.getDuration());
        // The tag "play" marks the idle state, which the wrapper's play() checks to decide whether
        // to start playback.
        mButonPornesteAudio.setTag("play");
        mPlayerWrapper = new PlayerWrapper(mediaPlayer, mBaraProgres, mButonInapoiAudio, mButonPornesteAudio, mButonInainteAudio, mTimpCurent);
        mPlayerWrapper.initButoane();
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds, zero-padding each below 10; for
     * example 125500 ms gives 2 minutes and 125 − 120 = 5 seconds, so "02:05". Minutes are not
     * wrapped at 60, so 3725000 ms gives "62:05".
     */
    public String getTime(double duration){
        long minute = TimeUnit.MILLISECONDS.toMinutes((long)duration);
        long secunde = TimeUnit.MILLISECONDS.toSeconds((long)duration) - TimeUnit.MINUTES.toSeconds(minute);
        return String.format("%s:%s",
                minute < 10 ? "0" + minute : minute,
                secunde < 10 ? "0" + secunde : secunde);
    }

    @Override
    public void onDestroy(){
        // Releases the player and ends the polling before the fragment goes away.
        mPlayerWrapper.stop();
        super.onDestroy();
    }
}
