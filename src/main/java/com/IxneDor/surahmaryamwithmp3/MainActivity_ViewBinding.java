package com.IxneDor.surahmaryamwithmp3;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Keeps target until a() releases it.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = c_2.b(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = c_2.b(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.fab = c_2.b(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void a() {
    MainActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity no longer holds its views after unbinding.
    target.toolbar = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.fab = null;
  }
}
