/*
 * Binds BookRead1.ivBismillah from the given root view as a required ImageView, and unbind clears
 * it again.
 */
package com.IxneDor.surahmaryamwithmp3.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxneDor.surahmaryamwithmp3.R;

public class BookRead1_ViewBinding implements Unbinder {
    private BookRead1 target;

    public BookRead1_ViewBinding(BookRead1 target, View source) {
        this.target = target;

        target.ivBismillah = Utils.findRequiredViewAsType(source, R.id.ivBismillah, "field 'ivBismillah'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookRead1 target = this.target;
        // A second unbind finds target already null and throws, so each binding is undone once
        // only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBismillah = null;
    }
}
