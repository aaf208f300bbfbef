/*
 * Turns a List of UserAnswers into item_history rows for a plain list view. There is one row per
 * list entry, counted from the list's size at each call. An inflated row keeps its looked-up views
 * in a holder stored as its tag, so recycling skips findViewById. Every bind sets the entry's
 * name, category and tag as the row's three texts.
 */
package com.peldedex.grammartestultimate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.model.UserAnswers;

import java.util.List;

public class HistoryListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read directly, so its current contents decide the count and the rows.
     */
    private List<UserAnswers> items;

    public HistoryListAdapter2(Context context, List<UserAnswers> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply row positions.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Obtained from the context's system services on each call, whether or not a view is
        // recycled.
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HistoryListViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_history, parent, false);
            holder = new HistoryListViewHolder();

            holder.dateText = (TextView) convertView.findViewById(R.id.tvDate);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.pointsText = (TextView) convertView.findViewById(R.id.tvPoint);
            holder.reviewButton = (ImageView) convertView.findViewById(R.id.btReview);

            convertView.setTag(holder);
        } else {
            holder = (HistoryListViewHolder) convertView.getTag();
        }
        // Throws if position is outside the list, so the count and the list must agree when the
        // view asks for rows.
        UserAnswers item = items.get(position);

        // The three texts go into the date, time and points views in that order, and are reset on
        // each bind so a reused row shows only the current entry.
        holder.dateText.setText(item.getName());
        holder.timeText.setText(item.getCategory());
        holder.pointsText.setText(item.getTag());

        return convertView;
    }

    static class HistoryListViewHolder {
        TextView dateText;
        TextView timeText;
        TextView pointsText;
        ImageView reviewButton;
    }
}
