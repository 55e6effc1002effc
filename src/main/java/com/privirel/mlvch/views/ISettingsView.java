/*
 * Callbacks for opening each settings section, plus rating the app.
 */
package com.privirel.mlvch.views;

public interface ISettingsView {
    void showAbout();
    void showPreferences();
    void showTellAboutUs();
    void showInformation();
    void showSupport();
    void RateUs();
}
