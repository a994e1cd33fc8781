/*
 * Binds RegisterActivity's views for ButterKnife: bind looks up each of seven required views by id
 * and casts it into the matching package-private field, and wires debounced click listeners on the
 * avatar and birthday views that call clickImage and clickBirthday; unbind clears the same fields.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenrotec.tenwhapp.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in ButterKnife's error when the view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.profile_head, "field 'profileHead' and method 'clickImage'");
    target.profileHead = finder.castView(view, R.id.profile_head, "field 'profileHead'");
    view.setOnClickListener(new RegisterAvatarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'clickBirthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    // The birthday field also opens the picker on focus, through the listener
    // RegisterActivity.initView sets.
    view.setOnClickListener(new RegisterBirthdayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.male_radio, "field 'maleRadio'");
    target.maleRadio = finder.castView(view, R.id.male_radio, "field 'maleRadio'");
    view = finder.findRequiredView(source, R.id.female_radio, "field 'femaleRadio'");
    target.femaleRadio = finder.castView(view, R.id.female_radio, "field 'femaleRadio'");
  }

  /**
   * Drops the view references held in these fields; the click listeners set in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.profileHead = null;
    target.username = null;
    target.password = null;
    target.number = null;
    target.birthday = null;
    target.maleRadio = null;
    target.femaleRadio = null;
  }
}
