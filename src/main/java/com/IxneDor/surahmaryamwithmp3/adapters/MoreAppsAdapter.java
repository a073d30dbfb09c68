package com.IxneDor.surahmaryamwithmp3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxneDor.surahmaryamwithmp3.CrossPromoHelper;
import com.IxneDor.surahmaryamwithmp3.CrossPromoRegistry;
import com.IxneDor.surahmaryamwithmp3.R;
import com.IxneDor.surahmaryamwithmp3.model.AppInfo;

/**
 * Shows the entries of CrossPromoRegistry.items. The list is read on every call rather than
 * copied, so changes to the registry appear after the next notifyDataSetChanged or relayout.
 * Tapping a row opens the cross promotion dialog for that app.
 */
public class MoreAppsAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    public MoreAppsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return CrossPromoRegistry.items.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return CrossPromoRegistry.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.more_apps_item, parent, false);
        }
        ImageView ivAppIcon = row.findViewById(R.id.iv_app_icon);
        TextView tvAppName = row.findViewById(R.id.tv_app_name);
        TextView tvAppDescription = row.findViewById(R.id.tv_app_description);

        final AppInfo item = getItem(position);
        ivAppIcon.setImageResource(item.getIconResId());
        tvAppName.setText(item.getAppName());
        tvAppDescription.setText(item.getAppDescription());

        // Set on every call, so a recycled row opens the app it currently shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrossPromoHelper.showCrossPromoDialog(item.getPackageName(), context);
            }
        });
        return row;
    }
}
