/*
 * Drives a fast-scroll RecyclerView of Certificate entries, each row showing keyword, past and
 * past participle. filter rebuilds the visible list from a snapshot taken at construction and
 * stores the lowercased query. Each bind then colours the first match of that query inside the
 * keyword red. Every row reports the same fixed height and a section label made from its keyword's
 * first character, and the fast scroller uses both.
 */
package com.peldedex.grammartestultimate.adapters;

import android.content.Context;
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
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.model.Certificate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IrregularVerbAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.MeasurableAdapter, FastScrollRecyclerView.SectionedAdapter {
    private Context context;
    /**
     * The caller's own list, used directly: filter clears and refills it, so the caller sees the
     * same changes.
     */
    private List<Certificate> items;
    /**
     * Lowercased text of the last filter call. It starts empty, and an empty query matches at
     * index 0 with length 0, so nothing is coloured.
     */
    private String query = "";
    /**
     * A copy of items taken in the constructor. filter reads only from it, so entries added to
     * items later are not in it and are dropped by the next filter call.
     */
    ArrayList<Certificate> allItems;
    private DataManager database;

    public IrregularVerbAdapter(Context context, List<Certificate> items) {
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
        // Returns the same pixel height whatever the position, so every row is measured alike.
        return recyclerView.getResources().getDimensionPixelSize(R.dimen.item_dict_height);
    }

    public IrregularViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_irregular, parent, false);
        return new IrregularViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((IrregularViewHolder) viewHolder, position);
    }

    public void bindViewHolder(IrregularViewHolder holder, int position) {
        final Certificate term = items.get(position);

        // Setting plain text here drops any span left from the row's previous bind, so a recycled
        // row shows only the current query's highlight.
        holder.keyWordsText.setText(term.getKeyword());
        holder.pastText.setText(term.getPast());
        holder.participleText.setText(term.getPastParticiple());

        // The match is found in the lowercased keyword but the span goes on the displayed text, so
        // the indices assume lowercasing keeps the length. Example: keyword "Forgo" with query
        // "go" gives indexOf 3 and end 5, so characters 3 and 4 turn red.
        String content = items.get(position).getKeyword().toLowerCase(Locale.getDefault());
        if (content.contains(query)) {
            int startPos = content.indexOf(query);
            int endPos = startPos + query.length();

            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.keyWordsText.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.keyWordsText.setText(spanText);
        }


    }

    public void filter(String charText) {
        // Stored before the list changes so the binds that follow notifyDataSetChanged highlight
        // using the new query.
        query = charText.toLowerCase(Locale.getDefault());

        charText = charText.toLowerCase(Locale.getDefault());
        // Emptying and refilling the same list object keeps the caller's reference valid.
        items.clear();
        // An empty query restores the full list; otherwise entries whose keyword contains it,
        // ignoring case, are kept and null recipients are dropped.
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (Certificate wp : allItems) {
                if (charText.length() != 0 && wp.getKeyword() != null && wp.getKeyword().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(wp);
                }
            }
        }
        // refresh the list with the filtered items
        notifyDataSetChanged();
    }


    @Override
    public String getSectionName(int position) {
        // Keyword must be non-empty here, or charAt(0) throws.
        return String.valueOf(items.get(position).getKeyword().charAt(0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }


    /**
     * Looks up the three text views once per inflated row; binds only set their text.
     */
    public class IrregularViewHolder extends RecyclerView.ViewHolder {
        TextView keyWordsText;
        TextView pastText;
        TextView participleText;
        View itemView;

        public IrregularViewHolder(View row) {
            super(row);
            keyWordsText = (TextView) row.findViewById(R.id.tvKeyWords);
            pastText = (TextView) row.findViewById(R.id.tvPast);
            participleText = (TextView) row.findViewById(R.id.tvParticiple);
            itemView = row;
        }


    }
}
