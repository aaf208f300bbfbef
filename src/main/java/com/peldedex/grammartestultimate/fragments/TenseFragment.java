/*
 * Shows English tenses as an expandable list of three groups (past, present and future), each
 * headed by a title from list_tense_title. onCreate loads the arrays, and onViewCreated binds them
 * through the same GrammarListAdapter and layout that GrammarInUseFragment uses. Tapping a tense
 * opens InUseActivity with the group and child positions and is_tense set to true.
 */
package com.peldedex.grammartestultimate.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.adapters.GrammarListAdapter;
import com.peldedex.grammartestultimate.activities.InUseActivity;

public class TenseFragment extends Fragment
{
    private View rootView;
    private ExpandableListView listView;
    private String[][] contents_group;
    private String[] contents_title;
    /**
     * Fixed ids for the three groups; titles are paired with contents_group by index.
     */
    private String[] group_id = { "1", "2", "3" };

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.contents_title = getResources().getStringArray(R.array.list_tense_title);

        String[] pastTense = getResources().getStringArray(R.array.past_tense);

        String[] presentTense = getResources().getStringArray(R.array.present_tense);

        String[] futureTense = getResources().getStringArray(R.array.future_tense);

        // This order sets the group positions (past is 0, present 1, future 2), which are the
        // values sent as id_group_position.
        this.contents_group = new String[][]{pastTense, presentTense, futureTense};
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.list_grammar_inuse, container, false);
        return this.rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.listView = ((ExpandableListView)view.findViewById(R.id.expandableListView));

        // Unlike GrammarInUseFragment, this fragment requests no options menu and leaves the menu
        // as it is.
        this.listView.setAdapter(new GrammarListAdapter(this.group_id, this.contents_title, this.contents_group, getActivity()));

        this.listView.setGroupIndicator(null);

        this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), InUseActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("id_group_position", groupPosition);
                extras.putInt("id_child_position", childPosition);
                // true marks a tense; GrammarInUseFragment sends false.
                extras.putBoolean("is_tense", true);

                intent.putExtras(extras);

                // Lollipop and later get a scene transition; earlier versions fall back to the
                // slide animations.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                else {
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }
}
