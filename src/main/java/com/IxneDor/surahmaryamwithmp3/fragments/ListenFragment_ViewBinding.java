/*
 * Fills the four view fields of ListenFragment from the inflated layout by id, and clears them
 * again on unbind. The constructor runs inside ButterKnife.bind, which ListenFragment calls in
 * onCreateView. unbind, called from onDestroyView, works only once, because it clears its own
 * target reference before nulling the fields.
 */
package com.IxneDor.surahmaryamwithmp3.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxneDor.surahmaryamwithmp3.R;
import com.IxneDor.surahmaryamwithmp3.VerticalSeekBar;

public class ListenFragment_ViewBinding implements Unbinder {
  private ListenFragment target;

  public ListenFragment_ViewBinding(ListenFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // message names the field.
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.vertical_Seekbar, "field 'verticalSeekBar'", VerticalSeekBar.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play_pause, "field 'btnPlay'", Button.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", Button.class);
  }

  @Override
  public void unbind() {
    ListenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind hit the check above.
    this.target = null;

    target.verticalSeekBar = null;
    target.rg = null;
    target.btnPlay = null;
    target.btnStop = null;
  }
}
