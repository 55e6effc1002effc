/*
 * Shows the settings screen and reacts to its buttons. Three buttons open WebViewActivity on a
 * page URL ending in a language code, one opens the store listing for this app, one hands off to
 * the hosting activity for email, and two share a bundled drawable to Facebook or Twitter.
 * onCreateView inflates the layout, binds views and click handlers through ButterKnife and fixes
 * the language code that the page clicks read later. Twitter sharing first checks that the app is
 * installed, writes the image to a PNG in external storage and sends its file URI, otherwise it
 * shows an install prompt. onDestroyView releases the bindings.
 */
package com.privirel.mlvch.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privirel.mlvch.R;
import com.privirel.mlvch.ui.my_pics.CongratsFragment;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class SettingsFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * sendToTwitter loads the share drawable into this view so that getLocalBitmapUri can pull a
     * Bitmap back out of it.
     */
    @BindView(R.id.image_to_send) ImageView imageToSend;

    /**
     * MIME type of the Twitter share intent; the wildcard accepts any image subtype.
     */
    public final String TYPE = "image/*";

    public static final String ABOUT = "http://studio.example/app/about?locale=";
    public static final String INFORMATION = "http://studio.example/app/information?locale=";
    public static final String SUPPORT = "http://studio.example/app/support?locale=";
    /**
     * Either "ru" or "en", set in onCreateView; the three page click handlers append it to their
     * URL constant.
     */
    private String lang;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        Locale locale = this.getResources().getConfiguration().locale;
        lang = locale.getLanguage();
        // Only Russian keeps its own code; any other language falls back to English, e.g. a German
        // locale gives "de", so lang becomes "en".
        if(!locale.getLanguage().equals("ru"))
            lang = "en";
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.about)
    public void aboutClick(View view) {
        startWebViewActivity(ABOUT + lang);
    }

    @OnClick(R.id.information)
    public void informationClick(View view) {
        startWebViewActivity(INFORMATION + lang);
    }

    @OnClick(R.id.support)
    public void supportClick(View view) {
        startWebViewActivity(SUPPORT + lang);
    }

    @OnClick(R.id.ic_settings_fb)
    public void onFbClick(View view) {
        sendToFacebook();
    }

    @OnClick(R.id.ic_settings_twitter)
    public void onTwitterClick(View view) {
        sendToTwitter();
    }

    @OnClick(R.id.rate_us)
    public void onRateUsClick(View view) {
        Logger.d("On Rate us click");
        String packagename = getActivity().getPackageName();
        // The market: scheme addresses an app store listing by package id, so this points at
        // whatever package is running.
        Uri uri = Uri.parse("market://details?id="+packagename);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // When no installed app handles market: URIs, startActivity throws
        // ActivityNotFoundException, which is turned into a short toast.
        try {
            getActivity().startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Logger.e("Error, ActivityNotFoundException: "+e);
            Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.settings_edit)
    public void sendEmail(View view) {
        Logger.d("Send Email ");
        // Only a host activity that implements CongratsFragment.onSendEmailClick reacts; in any
        // other activity the click does nothing beyond the log line.
        if (getActivity() instanceof CongratsFragment.onSendEmailClick)
            ((CongratsFragment.onSendEmailClick) getActivity()).onSendEmailClick();
    }

    public void sendToFacebook() {
        ShareDialog shareDialog = new ShareDialog(getActivity());
        // The drawable is decoded into a Bitmap and becomes the single photo of a
        // SharePhotoContent, which the share dialog then presents.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zero);
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareDialog.show(content);
    }

    public void sendToTwitter() {
        Logger.d("Send to Twitter");
        // The package name comes from a string resource and serves both for the installed check
        // and to address the intent to that one app.
        String twitterPackage = getResources().getString(R.string.twitter_share);
        boolean installed = isAppInstalled(twitterPackage);
        if (installed) {
            // The drawable is put into the ImageView first because getLocalBitmapUri reads the
            // bitmap from the view, not from resources.
            imageToSend.setImageResource(R.drawable.zero);
            Uri bmpUri = getLocalBitmapUri(imageToSend);
            // null here means the drawable was not a BitmapDrawable or writing the file threw
            // IOException.
            if (bmpUri == null) {
                Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(TYPE);
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.fb_share));
            // With a package set, the intent goes straight to that app instead of through the
            // system chooser.
            share.setPackage(twitterPackage);
            startActivity(share);
        } else {
            showAlert(twitterPackage);
        }
    }

    /**
     * Returns a file URI for the view's bitmap, or null when the drawable is not a BitmapDrawable
     * or the write throws IOException.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            File file =  new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Tells the user the package is missing; the title and the message both show the package name
     * upper-cased, and the message wraps it between two string resources.
     */
    private void showAlert(final String name) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(name.toUpperCase())
                .setMessage(getResources().getString(R.string.share__pls_install)+" "+name.toUpperCase()+" "+getResources().getString(R.string.share__app_share))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }).create();

        alert.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            // Get the Package Manager
            PackageManager packageManager = getActivity().getPackageManager();
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the unbinder throws if it is asked to unbind
        // twice.
        unbinder.unbind();
    }

    private void startWebViewActivity(String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The URL travels to WebViewActivity as the "url" string extra.
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
