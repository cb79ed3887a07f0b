/*
 * Backs the settings ListView with a list that the caller owns. Every row comes from the one
 * item_setting layout, whose header view and normal row are shown or hidden according to the item
 * type. getView reuses convertView and resets each view it touches, so a recycled row keeps
 * nothing from the item it showed before. Header rows are disabled, so they take no clicks.
 */
package com.raldalin.sixpack.sixpackabs.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.sixpack.sixpackabs.R;
import com.raldalin.sixpack.sixpackabs.model.SettingItem;

import java.util.ArrayList;

/**
 * Shows the settings rows: type 5 a section header, type 0 an entry with icon, title and summary,
 * type 2 an entry with a switch.
 */
public class SettingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not copied; the caller's changes show on the next notifyDataSetChanged.
     */
    private final ArrayList<SettingItem> items;

    public SettingAdapter(Context context, ArrayList<SettingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SettingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Type 5 is a header; any other type can be tapped.
        return items.get(position).getType() != 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false);
        }
        SettingItem item = items.get(position);
        boolean header = item.getType() == 5;
        TextView headerTitle = (TextView) convertView.findViewById(R.id.tv_header);
        View row = convertView.findViewById(R.id.ly_row);
        headerTitle.setVisibility(header ? View.VISIBLE : View.GONE);
        row.setVisibility(header ? View.GONE : View.VISIBLE);
        // Headers return early; the row views stay hidden, so their leftover content never shows.
        if (header) {
            headerTitle.setText(item.getTitle());
            return convertView;
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        // An icon of 0 means none. INVISIBLE rather than GONE keeps the space, so titles line up
        // with the rows that have icons.
        if (item.getIcon() != 0) {
            icon.setImageResource(item.getIcon());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        TextView summary = (TextView) convertView.findViewById(R.id.tv_summary);
        // A null or empty summary hides the view. setText still runs, so a recycled view drops its
        // old text.
        boolean hasSummary = item.getSummary() != null && !item.getSummary().isEmpty();
        summary.setVisibility(hasSummary ? View.VISIBLE : View.GONE);
        summary.setText(item.getSummary());
        SwitchCompat switchView = (SwitchCompat) convertView.findViewById(R.id.switch_item);
        // Only type 2 shows the switch, but its checked state is set on every row so that a
        // recycled switch is reset.
        switchView.setVisibility(item.getType() == 2 ? View.VISIBLE : View.GONE);
        switchView.setChecked(item.isChecked());
        convertView.findViewById(R.id.divider).setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
