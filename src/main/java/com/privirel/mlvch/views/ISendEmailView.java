/*
 * Tells the view whether sending an email succeeded or failed.
 */
package com.privirel.mlvch.views;

public interface ISendEmailView {
    void sendEmailSuccess();
    void sendEmailError();
}
