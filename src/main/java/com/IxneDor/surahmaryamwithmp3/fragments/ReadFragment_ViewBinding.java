/*
 * Fills ReadFragment's button and radio group from the layout when ButterKnife.bind runs, and
 * nulls them on unbind, which works only once.
 */
package com.IxneDor.surahmaryamwithmp3.fragments;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxneDor.surahmaryamwithmp3.R;

public class ReadFragment_ViewBinding implements Unbinder {
  private ReadFragment target;

  public ReadFragment_ViewBinding(ReadFragment target, View source) {
    this.target = target;

    // The field is typed TextView, so the lookup accepts a view of that class or any subclass.
    target.btn = Utils.findRequiredViewAsType(source, R.id.button1, "field 'btn'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.radio_group1, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.rg = null;
  }
}
