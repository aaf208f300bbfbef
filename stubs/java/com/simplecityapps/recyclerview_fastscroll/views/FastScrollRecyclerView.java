/*
 * Each row is its own section, named by the adapter.
 */
package com.simplecityapps.recyclerview_fastscroll.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.SectionIndexer;

/**
 * Stand-in for the recyclerview-fastscroll library's view: the framework's fast scroller on the
 * RecyclerView stand-in, showing each row's section name while the thumb is dragged.
 */
public class FastScrollRecyclerView extends RecyclerView {
    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFastScrollEnabled(true);
    }

    @Override
    protected Rows createRows(Adapter adapter) {
        return adapter instanceof SectionedAdapter ? new SectionRows(adapter) : super.createRows(adapter);
    }

    static class SectionRows extends Rows implements SectionIndexer {
        SectionRows(Adapter adapter) {
            super(adapter);
        }

        @Override
        public Object[] getSections() {
            // Names every row on each call, where the library asks only for the row under the
            // thumb.
            String[] sections = new String[getCount()];
            for (int i = 0; i < sections.length; i++)
                sections[i] = ((SectionedAdapter) adapter).getSectionName(i);
            return sections;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            return sectionIndex;
        }

        @Override
        public int getSectionForPosition(int position) {
            return position;
        }
    }

    public interface SectionedAdapter {
        String getSectionName(int position);
    }

    public interface MeasurableAdapter {
        int getViewTypeHeight(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int viewType);
    }
}
