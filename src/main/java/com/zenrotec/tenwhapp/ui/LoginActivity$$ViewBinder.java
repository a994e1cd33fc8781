/*
 * Binds the username and password input views of a LoginActivity by resource id into its fields,
 * and clears both fields again on unbind.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenrotec.tenwhapp.R;

public class LoginActivity$$ViewBinder<T extends com.zenrotec.tenwhapp.ui.LoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description rather than leave
    // the field null.
    view = finder.findRequiredView(source, R.id.login_username, "field 'loginUsername'");
    target.loginUsername = finder.castView(view, R.id.login_username, "field 'loginUsername'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
    target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");
  }

  @Override public void unbind(T target) {
    target.loginUsername = null;
    target.loginPassword = null;
  }
}
