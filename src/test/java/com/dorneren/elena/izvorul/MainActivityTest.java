package com.dorneren.elena.izvorul;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void dureazaPovestea() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    @Test
    public void pornireaArataPovestea() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Izvorul noptii", ((TextView) activity.findViewById(R.id.titluPoveste)).getText().toString());
        assertEquals("de Lucian Blaga", ((TextView) activity.findViewById(R.id.autor)).getText().toString());
        assertEquals("02:05", ((TextView) activity.findViewById(R.id.durationTime)).getText().toString());
        assertEquals(125000, ((ProgressBar) activity.findViewById(R.id.seekBar)).getMax());
    }
}
