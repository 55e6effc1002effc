/*
 * Shows the style choice screen and reports the picked style to its host activity. Each button's
 * handler passes a fixed style string to the activity's startSendActivity when the activity
 * implements the nested interface; otherwise the click does nothing. Bindings made in onCreateView
 * are released in onDestroyView.
 */
package com.privirel.mlvch.ui.send;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privirel.mlvch.R;

public class ChooseStyleFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_choose_style, container, false);
        // Keeps the unbinder so onDestroyView can drop the button listeners for this view
        // instance.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_light)
    public void onLightClick() {
        if(getActivity() != null && getActivity() instanceof startSendActivity) {
            ((startSendActivity) getActivity()).startSendActivity("light");
        }
    }

    @OnClick(R.id.btn_blue)
    public void onBlueClick() {
        // The blue button sends "featured", not "blue"; this string is what the activity receives
        // as its style.
        if(getActivity() != null && getActivity() instanceof startSendActivity) {
            ((startSendActivity) getActivity()).startSendActivity("featured");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface startSendActivity {

        void startSendActivity(String style);

    }
}
