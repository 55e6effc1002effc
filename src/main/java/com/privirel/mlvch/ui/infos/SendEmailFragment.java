/*
 * Screen where the user types an email address or a code and sends it. Views are bound with
 * ButterKnife, then the fragment is injected and attached to its presenter, which reports back
 * through sendEmailSuccess or sendEmailError. The send button turns blue and clickable only while
 * the text contains "@" or "plz". A tap either hands a matching code to the host activity, logs
 * the stored device id, or sends the text as an email together with the device language.
 * onDestroyView undoes the binding, presenter link and dialog.
 */
package com.privirel.mlvch.ui.infos;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;
import com.privirel.mlvch.presenters.SendEmailPresenterImpl;
import com.privirel.mlvch.views.ISendEmailView;
import com.orhanobut.logger.Logger;

import java.util.Locale;

import javax.inject.Inject;

public class SendEmailFragment extends Fragment implements ISendEmailView {


    /**
     * Typing exactly this value makes the button log the device id instead of sending anything.
     */
    public final String SEND_ID = "mlvch_send_ts_device_id";

    Unbinder unbinder;
    @Inject
    SendEmailPresenterImpl presenter;
    @Inject
    SharedPreferences sharedPreferences;
    @BindView(R.id.send_edit)
    EditText editText;
    @BindView(R.id.send_btn)
    Button btnSend;
    @BindDrawable(R.drawable.btn_blue)
    Drawable blue;
    @BindDrawable(R.drawable.btn_grey)
    Drawable grey;

    /**
     * Kept so a dialog already on screen is reused and can be dismissed in onDestroyView.
     */
    AlertDialog alertDialog;


    public SendEmailFragment() {
        super();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_send_email, container, false);

        // Binding has to come before onViewCreated, which uses editText and btnSend.
        unbinder = ButterKnife.bind(this, v);
        // Injection must run before attachView, since the presenter field is null until then.
        MlvchApp.from(getActivity()).getComponent().inject(this);
        presenter.attachView(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Focus plus the forced soft input below opens the keyboard on this field when the screen
        // appears.
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Example: "a@b" or "5_free_plz_qw" turns the button blue and clickable, while ""
                // or "abc" turns it grey and unclickable.
                if (charSequence.length() > 0 &&
                        (charSequence.toString().contains("@") ||
                                charSequence.toString().contains("plz"))) {
                    btnSend.setBackground(blue);
                    btnSend.setClickable(true);
                } else {
                    btnSend.setBackground(grey);
                    btnSend.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as hideSoftKeyboard
        // does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);


    }

    @OnClick(R.id.send_btn)
    public void onBtnClick(Button view) {

        String input = editText.getText().toString();
        // Only these exact strings count as codes; any other text containing "plz" falls through
        // to the email branch.
        if (input.equals("5_free_plz_qw") || input.equals("25_free_plz_df") || input.equals("50_free_plz_fd")) {


            // Clearing the text also fires onTextChanged with an empty sequence, which greys out
            // the button again.
            editText.setText("");
            hideSoftKeyboard(editText);

            // send promo code
            Activity a = getActivity();

            // The code is dropped without effect when the host activity does not implement
            // usePromocode; instanceof is false for null too.
            if (a != null && a instanceof usePromocode){
                ((usePromocode)a).sendPromo(input);
            }

        } else if (input.equals(SEND_ID)) {
            // Logs null when no device id was ever saved under that key.
            Logger.d("Send Device ID : " + sharedPreferences.getString("com.mlvch.shared.device_id", null));
        } else {
            // getLanguage gives the bare language code, such as "en" for an English locale,
            // without the country.
            Locale current =  getResources().getConfiguration().locale;
            // The outcome arrives asynchronously through sendEmailSuccess or sendEmailError.
            presenter.sendEmail(input, current.getLanguage());
        }
    }

    /**
     * Callback the host activity implements to receive a matched code.
     */
    public interface usePromocode{
        void sendPromo(String code);
    }

    @Override
    public void sendEmailSuccess() {
        // Status 1 selects the success texts in showAlertDialog.
        showAlertDialog(1);
    }

    @Override
    public void sendEmailError() {
        // Any status other than 1 selects the error texts.
        showAlertDialog(0);
    }

    /**
     * Shows the result dialog; if the previous dialog is still showing, that dialog with its old
     * texts is shown again.
     */
    public void showAlertDialog(int status) {

        // A dialog is built anew unless one still shows, so each result gets its own title.
        if (alertDialog == null || !alertDialog.isShowing()) {

            String title;
            String text;

            if (status == 1) {
                title = getResources().getString(R.string.send_seccess);
                text = getResources().getString(R.string.send_ok);
            } else {
                title = getResources().getString(R.string.send_error);
                text = getResources().getString(R.string.send_try);
            }

            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(text)
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            hideSoftKeyboard(editText);
                            // Pressing Ok leaves the screen through the activity's back handling,
                            // on success and error alike.
                            getActivity().onBackPressed();
                        }
                    }).create();
        }
        alertDialog.show();
    }

    public void hideSoftKeyboard(View view) {

        // Hiding needs the window token of a view in the focused window; flag 0 hides regardless
        // of how the keyboard was opened.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the button listener; a second unbind would throw
        // IllegalStateException.
        unbinder.unbind();
        // Detaching stops the presenter from calling back into a fragment whose views are gone.
        if (presenter != null) {
            presenter.detachView();
        }
        // Dismissed here so a dialog on screen does not outlive the view it reports on.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
