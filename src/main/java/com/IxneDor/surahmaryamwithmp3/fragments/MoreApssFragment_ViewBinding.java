/*
 * Binds MoreApssFragment's list view by id when ButterKnife.bind runs, and clears it on unbind. A
 * missing or wrongly typed listView makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.IxneDor.surahmaryamwithmp3.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxneDor.surahmaryamwithmp3.R;

public class MoreApssFragment_ViewBinding implements Unbinder {
  private MoreApssFragment target;

  public MoreApssFragment_ViewBinding(MoreApssFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    MoreApssFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
