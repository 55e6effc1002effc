/*
 * Converts text to and from Base64 using Android's codec in DEFAULT mode. getName loads a whole
 * asset file and runs it through base64decode. base64encode takes UTF-8 bytes, while base64decode
 * builds its String with the platform default charset.
 */
package com.privirel.mlvch.helpers;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class Parse {
    public static final String DEFAULT_ENCODING = "UTF-8";

    public static String getName(Context context){
        String string = "";
        try {
            // If the asset cannot be opened or read, the IOException is printed and the initial
            // empty string is returned.
            InputStream inputStream = context.getAssets().open("mlvtest.txt");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer);
            string = base64decode(json);
        } catch (IOException ex) {
            ex.printStackTrace();
            return string;
        }
        return string;

    }

    public static String base64encode(String toencode) {
        String base = null;
        try {
            // DEFAULT mode wraps long output and ends it with a newline, so the returned text can
            // contain line breaks.
            base = Base64.encodeToString(toencode.getBytes(DEFAULT_ENCODING), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {

        }
        return base;
    }

    public static String base64decode(String todecode) {
        String todecodeFinal = new String(Base64.decode(todecode, Base64.DEFAULT));
        return todecodeFinal;
    }
}
