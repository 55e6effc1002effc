/*
 * Callback contract telling a view whether authentication succeeded or failed.
 */
package com.privirel.mlvch.views;

public interface IAuthView {
    void authSuccess();
    void authError();
}
