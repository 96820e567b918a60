/*
 * Shows a static screen: it inflates the despre_mybuni layout without attaching it to the
 * container and keeps no state or listeners.
 */
package com.dorneren.elena.izvorul;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DespreMyBuniFragment extends Fragment{

    public DespreMyBuniFragment(){}

    public static DespreMyBuniFragment newInstance(){
        return new DespreMyBuniFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_despre_mybuni, container, false);
    }
}
