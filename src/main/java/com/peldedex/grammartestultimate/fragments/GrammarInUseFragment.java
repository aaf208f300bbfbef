/*
 * Shows grammar topics as an expandable list in which each title from list_grammar_inuse_title
 * heads one group of subtopics taken from a matching string array. onCreate loads the titles,
 * fourteen subtopic arrays and a one-based id per title, and onViewCreated passes them all to a
 * GrammarListAdapter. Tapping a subtopic starts InUseActivity with the group and child positions
 * and is_tense set to false; TenseFragment sends the same extras with true.
 */
package com.peldedex.grammartestultimate.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.adapters.GrammarListAdapter;
import com.peldedex.grammartestultimate.activities.InUseActivity;

public class GrammarInUseFragment extends Fragment
{
  private String[] contents_title;
  private String[][] contents_group;
  private String[] group_id;
  private ExpandableListView listView;
  private View rootView;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // Titles and groups are paired by index, so the order of contents_group must follow the order
    // of this title array.
    contents_title = getResources().getStringArray(R.array.list_grammar_inuse_title);

    contents_group = new String[][]{
            getResources().getStringArray(R.array.articles), getResources().getStringArray(R.array.idioms),
            getResources().getStringArray(R.array.phrases), getResources().getStringArray(R.array.plural),
            getResources().getStringArray(R.array.infinitive), getResources().getStringArray(R.array.conditional),
            getResources().getStringArray(R.array.active_voice), getResources().getStringArray(R.array.question_tag),
            getResources().getStringArray(R.array.relative_clauses),getResources().getStringArray(R.array.distributives),
            getResources().getStringArray(R.array.grund), getResources().getStringArray(R.array.quantifiers),
            getResources().getStringArray(R.array.common_mistakes), getResources().getStringArray(R.array.other_gram)};

    // One id per title, counting from 1: three titles give "1", "2" and "3".
    this.group_id = new String[this.contents_title.length];

    for (int i = 0; i < this.group_id.length; ++i)
      this.group_id[i] = String.valueOf(i + 1);
  }

  /**
   * Clearing the menu leaves this screen with no options items.
   */
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater);
    if (menu != null)
      menu.clear();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.list_grammar_inuse, container, false);
    return this.rootView;
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    this.listView = ((ExpandableListView)view.findViewById(R.id.expandableListView));

    this.listView.setAdapter(new GrammarListAdapter(this.group_id, this.contents_title, this.contents_group, getActivity()));

    // Passing null removes the default expand arrow from each group row.
    this.listView.setGroupIndicator(null);

    this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
    {
      @Override
      public boolean onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getActivity(), InUseActivity.class);

        Bundle extras = new Bundle();
        extras.putInt("id_group_position", groupPosition);
        extras.putInt("id_child_position", childPosition);
        // false marks a grammar topic; TenseFragment sends true to the same activity.
        extras.putBoolean("is_tense", false);

        intent.putExtras(extras);

        // Scene transitions are used from Lollipop on; older versions get the slide animations
        // instead.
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
