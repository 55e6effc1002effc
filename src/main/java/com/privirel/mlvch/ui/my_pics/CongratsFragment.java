/*
 * Shows the congratulations layout and forwards a tap on its button to the host activity through
 * onSendEmailClick.
 */
package com.privirel.mlvch.ui.my_pics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privirel.mlvch.R;

/**
 * Congratulates on the first picture and offers to be told by email; the host opens the email
 * screen.
 */
public class CongratsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_congrats, container, false);
        view.findViewById(R.id.congrats_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is found by an instanceof check, so a tap does nothing when the host
                // does not implement onSendEmailClick or when getActivity() returns null after
                // detach.
                if (getActivity() instanceof onSendEmailClick) {
                    ((onSendEmailClick) getActivity()).onSendEmailClick();
                }
            }
        });
        return view;
    }

    public interface onSendEmailClick {
        void onSendEmailClick();
    }
}
