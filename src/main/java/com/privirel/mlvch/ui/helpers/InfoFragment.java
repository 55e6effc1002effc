/*
 * Dialog fragment that shows the info layout and closes itself when any part of it is tapped.
 * Closing goes through the parent fragment's child back stack, so it has to be shown as a child
 * fragment added with a back-stack entry.
 */
package com.privirel.mlvch.ui.helpers;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privirel.mlvch.R;

public class InfoFragment extends DialogFragment {

    public InfoFragment() {
        super();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing false lets the fragment framework attach the view to the container itself.
        View v = inflater.inflate(R.layout.f_info, container, false);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //closing Fragment

                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });

        return v;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Delegates unchanged, so the dialog has the default DialogFragment setup.
        return super.onCreateDialog(savedInstanceState);
    }
}
