package com.dorneren.elena.izvorul;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: shows the story player, and the about screen from the action bar's menu.
 */
public class MainActivity extends FragmentActivity {

    /**
     * No layout is set, so fragments go straight into the window's content frame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated from saved state, the fragment manager brings back the fragment shown before.
        if (savedInstanceState == null) {
            arataFragment(AudioPlayerFragment.newInstance());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.despre) {
            arataFragment(DespreMyBuniFragment.newInstance());
        } else if (item.getItemId() == R.id.poveste) {
            // A fresh instance replaces the shown one even when the story is already on screen.
            arataFragment(AudioPlayerFragment.newInstance());
        } else {
            return super.onOptionsItemSelected(item);
        }
        // True marks the item as handled.
        return true;
    }

    // No back stack: the fragment replaced is destroyed, so the player stops when it goes.
    private void arataFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
