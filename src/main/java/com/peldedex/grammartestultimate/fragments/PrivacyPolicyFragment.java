/*
 * Displays the static privacy policy layout. The fragment holds no state and only inflates that
 * view, without attaching it to the container.
 */
package com.peldedex.grammartestultimate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldedex.grammartestultimate.R;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyFragment extends Fragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privacy_policy_fragment, container, false);
    }
}
