/*
 * Lists a fixed number of grammar tests, AppConfig.testsPerLevel, as RecyclerView rows. Each row
 * shows a 1-based test name, a level-specific icon and colour, a completed mark, the best score
 * and the question total. Scores and completion flags come from parallel arrays indexed by row
 * position. A tap reports that position to the OnTestClickListener given in the constructor.
 */
package com.peldedex.grammartestultimate.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.util.AppConfig;

public class TestListAdapter extends RecyclerView.Adapter {
    private OnTestClickListener listener;
    /**
     * Indexed by row position, so the array needs at least AppConfig.testsPerLevel entries.
     */
    private int[] bestScores;
    /**
     * Read at the same positions as bestScores, so it needs at least as many entries as there are
     * rows.
     */
    private boolean[] completed;
    private Context context;
    /**
     * Chosen once for the adapter, so every row uses the same icon and colour.
     */
    private boolean isLevel2;

    public TestListAdapter(Context context, int[] scores, boolean[] complete, boolean isLevel2, OnTestClickListener listener) {
        this.bestScores = scores;
        this.listener = listener;
        this.completed = complete;
        this.context = context;
        this.isLevel2 = isLevel2;
    }

    // number of tests
    @Override
    public int getItemCount() {
        // The count comes from configuration, not from the arrays, so the arrays must be at least
        // this long.
        return AppConfig.testsPerLevel;
    }

    public TestViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((TestViewHolder) viewHolder, position);
    }

    public void bindViewHolder(TestViewHolder holder, int position) {
        // Passes the adapter's listener into the holder, which attaches it during bind.
        holder.bind(position, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }


    public class TestViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView totalText;
        TextView bestScoreText;
        ImageView completeIcon;
        ImageView headIcon;
        View itemView;

        public TestViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tvTest);
            totalText = (TextView) view.findViewById(R.id.tvTotal);
            bestScoreText = (TextView) view.findViewById(R.id.tvBestScore);
            completeIcon = (ImageView) view.findViewById(R.id.iv_complete);
            headIcon = (ImageView) view.findViewById(R.id.imgHead);
            itemView = view;

        }

        public void bind(final int position, final OnTestClickListener listener) {
            // Positions are 0-based, so position 0 shows "Grammar test 1".
            nameText.setText("Grammar test " + (position + 1));
            // Both branches set image and background, so a recycled row always follows the current
            // isLevel2 flag.
            if (isLevel2) {
                headIcon.setImageResource(R.drawable.ic_ttwest);
                headIcon.setBackgroundColor(Color.parseColor("#79983D"));
            } else {
                headIcon.setImageResource(R.drawable.ic_level1);
                headIcon.setBackgroundColor(Color.parseColor("#e35d6a"));
            }

            // Both states are set explicitly so a recycled row does not keep the mark of another
            // test.
            if (completed[position]) {
                completeIcon.setVisibility(View.VISIBLE);
            } else {
                completeIcon.setVisibility(View.GONE);

            }
            bestScoreText.setText(String.valueOf(bestScores[position]));
            // The same total is shown on every row, whatever its test.
            totalText.setText(String.valueOf(AppConfig.grammarQuestionCount));
            // A new listener each bind captures this bind's position, so a reused row reports the
            // test it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTestClick(position);
                }
            });
        }
    }

    /**
     * Receives the 0-based position of the tapped test.
     */
    public interface OnTestClickListener {
        void onTestClick(int position);
    }
}
