/*
 * Presenter contract for the email screen, which sends an address together with a language code.
 */
package com.privirel.mlvch.presenters.interfaces;

import com.privirel.mlvch.views.ISendEmailView;

public interface ISendEmailPresenter extends IPresenter<ISendEmailView> {

    void sendEmail(String email, String languageCode);

}
