/*
 * Backs a two-level expandable list of titles. groupTitles gives one row per group, and
 * childTitles[g] gives the rows under group g, so the two arrays must line up index for index. The
 * list widget asks for counts, then calls getGroupView and getChildView for each visible row. Both
 * inflate a layout once and keep its subviews in a holder stored as the view's tag; on recycling
 * they only rewrite the text, plus the up or down arrow for groups. Ids are plain positions.
 */
package com.peldedex.grammartestultimate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldedex.grammartestultimate.R;

public class GrammarListAdapter extends BaseExpandableListAdapter {
    /**
     * Built once from the construction context and reused for every inflation in both row kinds.
     */
    private final LayoutInflater inf;
    private String[] headers;
    private String[] groupTitles;
    /**
     * A ragged array: row g may have any length, and a length of zero gives a group with no
     * children.
     */
    private String[][] childTitles;

    public GrammarListAdapter(String[] headers,
                          String[] groupTitles,
                          String[][] childTitles,
                          Context context) {
        this.headers = headers;
        this.groupTitles = groupTitles;
        this.childTitles = childTitles;
        inf = LayoutInflater.from(context);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childTitles[groupPosition][childPosition];
    }

    /**
     * Only the child index is used, so the first child of every group gets id 0; with hasStableIds
     * true these ids hold only while the arrays are not replaced.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        View v = convertView;

        ExpandableViewHolder holder;

        if (convertView == null) {
            v = inf.inflate(R.layout.item_child_expandable, parent, false);
            // create a new "Holder" with subviews
            holder = new ExpandableViewHolder();
            holder.label = (TextView) v.findViewById(R.id.lblListItem);
            holder.container = (LinearLayout) v.findViewById(R.id.llItemStt);

            // hang onto this holder for future recyclage
            v.setTag(holder);
        } else {
            // skip all the expensive inflation/findViewById
            // and just get the holder you already made
            holder = (ExpandableViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused view always shows the title for its
        // new position.
        holder.label.setText(getChild(groupPosition, childPosition).toString());
        return v;
    }

    public int getChildrenCount(int groupPosition) {
        return childTitles[groupPosition].length;
    }

    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    public int getGroupCount() {
        return groupTitles.length;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View v = convertView;

        ExpandableViewHolder holder;

        if (convertView == null) {
            v = inf.inflate(R.layout.item_group_expandable, parent, false);

            // create a new "Holder" with subviews
            holder = new ExpandableViewHolder();
            holder.label = (TextView) v.findViewById(R.id.lblListHeader);
            holder.indicator = (ImageView) v.findViewById(R.id.img_drop);

            // hang onto this holder for future recyclage
            v.setTag(holder);
        } else {
            // skip all the expensive inflation/findViewById
            // and just get the holder you already made
            holder = (ExpandableViewHolder) convertView.getTag();
        }
        // getGroup returns the String from groupTitles, so toString yields the title unchanged.
        holder.label.setText(getGroup(groupPosition).toString());
        // Set on every bind so a recycled group row never keeps the arrow of the group it showed
        // before: expanded gives up_icon, collapsed gives down_icon.
        if(isExpanded){
            holder.indicator.setImageResource(R.drawable.up_icon);
        }else{
            holder.indicator.setImageResource(R.drawable.down_icon);
        }
        return v;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder type serves both row kinds: group rows fill label and indicator, child rows fill
     * label and container, and the field a row does not use stays null.
     */
    private class ExpandableViewHolder {
        TextView label;
        LinearLayout container;
        ImageView indicator;
    }
}
