/*
 * Inflates the first-picture layout and passes a tap on its button to the host activity as an
 * authSuccess call.
 */
package com.privirel.mlvch.ui.my_pics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;

/**
 * My pics while the user has no job: a button that asks the host to open the Add tab.
 */
public class CreateFirstPicFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_create_first, container, false);
        MlvchApp.from(getActivity()).getComponent().inject(this);
        view.findViewById(R.id.create_first_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reaches only a host that implements AuthSuccess; any other host, or none
                // after detach when getActivity() returns null, ignores it.
                if (getActivity() instanceof AuthSuccess) {
                    ((AuthSuccess) getActivity()).authSuccess();
                }
            }
        });
        return view;
    }

    /**
     * The host activity implements this callback; the fragment keeps no reference to the host and
     * looks it up again on each click.
     */
    public interface AuthSuccess {
        void authSuccess();
    }
}
