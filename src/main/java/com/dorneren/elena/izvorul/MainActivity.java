package com.dorneren.elena.izvorul;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher: shows the story player.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated from saved state, the fragment manager brings back the fragment shown before.
        if (savedInstanceState == null) {
            arataFragment(AudioPlayerFragment.newInstance());
        }
    }

    private void arataFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
