/*
 * Shows the grammar quiz start screen with a list of past quiz results under it. The history lives
 * in the static GrammarUtils.quizHistory. onViewCreated shows whatever that field already holds,
 * and onResume reloads it from QuizHistoryStore, then shows or hides the list again. A history row
 * opens QuizResultActivity with its position, and the start button opens GrammarQuiz.
 */
package com.peldedex.grammartestultimate.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.adapters.HistoryListAdapter;
import com.peldedex.grammartestultimate.activities.GrammarQuiz;
import com.peldedex.grammartestultimate.activities.QuizResultActivity;
import com.peldedex.grammartestultimate.data.QuizHistoryStore;
import com.peldedex.grammartestultimate.util.GrammarUtils;

public class GrammarQuizFragment extends Fragment
{
    private View rootView;
    private ListView historyListView;
    private HistoryListAdapter historyAdapter;
    private LinearLayout historyTitleLayout;

    /**
     * The list shows the shared GrammarUtils.quizHistory, and a clicked position is passed as an index
     * into that history.
     */
    private void showHistory() {
        // Reveals the history header, which is hidden whenever the history is null or empty.
        historyTitleLayout.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so the list is bound to the current
        // GrammarUtils.quizHistory object.
        historyAdapter = new HistoryListAdapter(getActivity(), GrammarUtils.quizHistory);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Intent intent = new Intent(getActivity(), QuizResultActivity.class);
                intent.putExtra("item_history", position);
                // Every row clicked here sends from_history as true along with its position.
                intent.putExtra("from_history", true );

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and can clear the menu.
        setHasOptionsMenu(true);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        if (menu != null)
            menu.clear();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.gram_quiz_fragment, container, false);
        return this.rootView;
    }

    /**
     * Runs after onViewCreated, so historyListView and historyTitleLayout are already set here.
     * Reloading picks up entries saved while this fragment was not resumed.
     */
    public void onResume() {
        super.onResume();
        QuizHistoryStore historyStore = new QuizHistoryStore();
        // The result can be null when no history has been saved.
        GrammarUtils.quizHistory = historyStore.getHistory(getActivity());
        if ((GrammarUtils.quizHistory != null) && (GrammarUtils.quizHistory.size() > 0)) {
            showHistory();
            this.historyAdapter.notifyDataSetChanged();
        } else {
            this.historyTitleLayout.setVisibility(View.GONE);
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FloatingActionButton startButton = (FloatingActionButton)view.findViewById(R.id.btStart);

        TextView descQuiz = (TextView)view.findViewById(R.id.tvDescQuiz);
        TextView titleQuiz = (TextView)view.findViewById(R.id.tvTitleQuiz);

        descQuiz.setText(getResources().getString(R.string.grammar_quiz_text));
        titleQuiz.setText(getResources().getString(R.string.grammar_quiz));

        this.historyListView = ((ListView)view.findViewById(R.id.listHistory));
        this.historyTitleLayout = ((LinearLayout)view.findViewById(R.id.llHistoryTitle));

        // onViewCreated runs before onResume, so this shows whatever history was already loaded,
        // possibly from an earlier visit.
        if ((GrammarUtils.quizHistory != null) && (GrammarUtils.quizHistory.size() > 0)) {
            showHistory();
        } else {
            this.historyTitleLayout.setVisibility(View.GONE);
        }
        // Starting a quiz leaves this screen; the list is rebuilt from QuizHistoryStore on the
        // next onResume.
        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView) {
                Intent intent = new Intent(getActivity(), GrammarQuiz.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }
}
