/*
 * Drives a fast-scroll RecyclerView of Progress entries, showing each entry's label. A tap opens
 * SpokenDetail with the entry's index. filter rebuilds the visible list from a snapshot taken at
 * construction and stores the lowercased query. Each bind then colours that query's first
 * occurrence in the label red. Rows share one fixed height, and the section label is the label's
 * first character.
 */
package com.peldedex.grammartestultimate.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.activities.SpokenDetail;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.model.Progress;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpokenAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.MeasurableAdapter, FastScrollRecyclerView.SectionedAdapter {
    private Context context;
    /**
     * The caller's list, which filter clears and refills in place.
     */
    private List<Progress> items;
    private String query = "";
    /**
     * The full set as it was at construction; every filter call starts from this copy.
     */
    ArrayList<Progress> allItems;
    private DataManager database;

    public SpokenAdapter(Context context, List<Progress> items) {
        this.items = items;
        this.context = context;
        allItems = new ArrayList<>();
        allItems.addAll(items);
        database = new DataManager(context);

    }

    // number of items
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getViewTypeHeight(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
        // One dimension for all rows, so each position reports the same height.
        return recyclerView.getResources().getDimensionPixelSize(R.dimen.item_spoken_height);
    }

    public SpokenViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spoken, parent, false);
        return new SpokenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((SpokenViewHolder) viewHolder, position);
    }

    public void bindViewHolder(SpokenViewHolder holder, int position) {
        final Progress progress = items.get(position);
        // Plain text first, so a recycled row loses its old highlight before the new one is
        // applied.
        holder.titleText.setText(progress.getLabel());
        // A new listener replaces the one from the row's previous entry. It captures progress, so
        // the tap opens the entry now shown.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailIntent = new Intent(context, SpokenDetail.class);
                // Sends the entry's own index, not the adapter position, which shifts after
                // filtering. Example: position 0 of a filtered list may show the entry with index
                // 7, and 7 is what gets sent.
                detailIntent.putExtra("spoken_pos", progress.getIndex());
                context.startActivity(detailIntent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Indices come from the lowercased label and are applied to the displayed label. Example:
        // label "Hello" with query "ll" gives start 2 and end 4, so the two l's are red.
        String content = items.get(position).getLabel().toLowerCase(Locale.getDefault());
        if (content.contains(query)) {
            int startPos = content.indexOf(query);
            int endPos = startPos + query.length();

            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.titleText.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.titleText.setText(spanText);
        }
    }

    public void filter(String charText) {
        // Saved first so the rebinds triggered below use the new query.
        query = charText.toLowerCase(Locale.getDefault());

        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (Progress wp : allItems) {
                // Entries with a null label are left out rather than lowercased.
                if (charText.length() != 0 && wp.getLabel() != null && wp.getLabel().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(wp);
                }
            }
        }
        // refresh the list with the filtered items
        notifyDataSetChanged();
    }


    @Override
    public String getSectionName(int position) {
        // An empty label makes charAt(0) throw; "Apple" gives the section "A".
        return String.valueOf(items.get(position).getLabel().charAt(0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }


    /**
     * Keeps the title view and the whole row, and binds put the tap listener on the row.
     */
    public class SpokenViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View row;

        public SpokenViewHolder(View row) {
            super(row);
            titleText = (TextView) row.findViewById(R.id.tvTitle);
            this.row = row;
        }


    }
}
