/*
 * Drives a fast-scroll RecyclerView of word entries (TestResult). Each row shows title, part of
 * speech, definition and a favourite toggle. A tap on the row opens a detail dialog. A tap on the
 * heart writes the new favourite state through DataManager, updates the entry in memory, and swaps
 * the icon and the "yes"/"no" tag. filter rebuilds the visible list from a construction-time
 * snapshot and stores the lowercased query. Each bind then colours the query's first match in the
 * title red.
 */
package com.peldedex.grammartestultimate.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.model.TestResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.MeasurableAdapter, FastScrollRecyclerView.SectionedAdapter {
    private Context context;
    /**
     * The caller's list, cleared and refilled in place by filter.
     */
    private List<TestResult> items;
    /**
     * Lowercased query from the last filter call. It is empty at first, and an empty query colours
     * nothing.
     */
    private String query = "";
    /**
     * Copy of the list at construction, the only source filter draws from.
     */
    ArrayList<TestResult> allItems;
    /**
     * Used only by the favourite toggle to save the new state.
     */
    private DataManager database;

    public WordAdapter(Context context, List<TestResult> items) {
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
        return recyclerView.getResources().getDimensionPixelSize(R.dimen.item_dict_height);
    }

    public WordViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((WordViewHolder) viewHolder, position);
    }

    public void bindViewHolder(final WordViewHolder holder, int position) {
        final TestResult term = items.get(position);
        holder.keyWordsText.setText(term.getTitle());
        // Wraps the part of speech in brackets, so "noun" shows as "(noun)".
        holder.partOfSpeechText.setText("(" + term.getPartOfSpeech() + ")");
        holder.definitionText.setText(term.getDefinition());

        // The listener captures this bind's entry, so the dialog always describes the word
        // currently in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments map in order: part of speech, definition and example.
                showDetailDialog(term.getTitle(), term.getPartOfSpeech(), term.getDefinition(), term.getExample());
            }
        });

        // The match is found in the lowercased title and placed on the displayed title. Example:
        // title "Abandon" with query "band" gives start 1 and end 5, so "band" is red.
        String content = items.get(position).getTitle().toLowerCase(Locale.getDefault());
        if (content.contains(query)) {
            int startPos = content.indexOf(query);
            int endPos = startPos + query.length();

            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.keyWordsText.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.keyWordsText.setText(spanText);
        }
        // A favorite of 1 marks a favorite; any other value shows the plain icon. The tag mirrors
        // this as "yes" or "no" and is reset on every bind.
        int status = term.getFavorite();
        if (status == 1) {
            holder.favoriteButton.setImageResource(R.drawable.ic_action_favorite_active);
            holder.favoriteButton.setTag("yes");
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_action_favorite);
            holder.favoriteButton.setTag("no");
        }

        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap reads the tag, not the favorite value, so repeated taps toggle from the state
                // last shown.
                String status = holder.favoriteButton.getTag().toString();
                if (status.equalsIgnoreCase("no")) {
                    // setFavorite is keyed by the entry's id and written as 1 or 0, matching the
                    // favorite test in bind.
                    database.setFavorite(term.getId(), 1);
                    // Keeps the in-memory entry in step with the database, so the row shows the
                    // new state when it is bound again after scrolling.
                    term.setFavorite(1);
                    holder.favoriteButton.setImageResource(R.drawable.ic_action_favorite_active);
                    holder.favoriteButton.setTag("yes");
                } else {
                    // Unfavouriting writes 0, which bind treats as not favourite.
                    database.setFavorite(term.getId(), 0);
                    term.setFavorite(0);
                    holder.favoriteButton.setImageResource(R.drawable.ic_action_favorite);
                    holder.favoriteButton.setTag("no");
                }
            }
        });


    }

    public void filter(String charText) {
        // Stored before the list is rebuilt so the following rebinds highlight the new query.
        query = charText.toLowerCase(Locale.getDefault());

        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (TestResult wp : allItems) {
                // Entries whose title is null are skipped instead of being lowercased.
                if (charText.length() != 0 && wp.getTitle() != null && wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(wp);
                }
            }
        }
        // refresh the list with the filtered items
        notifyDataSetChanged();
    }

    /**
     * Builds and shows a new dialog on each call, filling its title, part of speech, definition
     * and example fields.
     */
    public void showDetailDialog(String keys, String pos, String desc, String eg) {
        final Dialog wDialog = new Dialog(context);
        // Called before setContentView, because Android refuses window feature requests once
        // content has been added.
        wDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Any exception here is printed and ignored, so the dialog still opens, only without
            // the transparent background.
            wDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        wDialog.setContentView(R.layout.words_detail_dialog);

        TextView tvKey = (TextView) wDialog.findViewById(R.id.tvKeyWords);
        TextView tvDef = (TextView) wDialog.findViewById(R.id.tvDefinition);
        TextView tvEg = (TextView) wDialog.findViewById(R.id.tvExample);
        TextView tvPos = (TextView) wDialog.findViewById(R.id.tvPartSpeech);
        // Forced visible so the part of speech is shown whatever its initial visibility.
        tvPos.setVisibility(View.VISIBLE);

        tvKey.setText(keys);
        // Uses the same bracketed form as the list row.
        tvPos.setText("(" + pos + ")");
        tvDef.setText(desc);
        tvEg.setText(eg);


        wDialog.show();

    }

    @Override
    public String getSectionName(int position) {
        // Takes the title's first character as the section; an empty title makes charAt(0) throw.
        return String.valueOf(items.get(position).getTitle().charAt(0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }


    /**
     * Finds the row's views once, and binds then fill them and attach the listeners for the row
     * and the heart.
     */
    public class WordViewHolder extends RecyclerView.ViewHolder {
        TextView keyWordsText;
        TextView partOfSpeechText;
        TextView definitionText;
        ImageView favoriteButton;
        View itemView;

        public WordViewHolder(View row) {
            super(row);
            keyWordsText = (TextView) row.findViewById(R.id.tvKeyWords);
            partOfSpeechText = (TextView) row.findViewById(R.id.tvPartSpeech);
            definitionText = (TextView) row.findViewById(R.id.tvDefinition);
            favoriteButton = (ImageView) row.findViewById(R.id.btFavorite);
            itemView = row;
        }


    }
}
