package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for the recyclerview library's RecyclerView: a vertical ListView whose rows come from
 * a RecyclerView.Adapter, each row view keeping its ViewHolder for reuse.
 */
public class RecyclerView extends ListView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Each row is measured by the ListView, fixed size or not.
    }

    public void setLayoutManager(LayoutManager layout) {
        // Only the vertical linear layout exists, and the ListView lays rows out that way.
    }

    public void setAdapter(Adapter adapter) {
        Rows rows = createRows(adapter);
        adapter.rows = rows;
        super.setAdapter(rows);
    }

    protected Rows createRows(Adapter adapter) {
        return new Rows(adapter);
    }

    protected static class Rows extends BaseAdapter {
        protected final Adapter adapter;

        protected Rows(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Every row is created with view type 0, while the recyclerview library passes the
                // adapter's getItemViewType result.
                holder = adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter {
        private Rows rows;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public final void notifyDataSetChanged() {
            if (rows != null)
                rows.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
