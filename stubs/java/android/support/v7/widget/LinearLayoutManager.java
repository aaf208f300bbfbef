package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the recyclerview library's LinearLayoutManager: the vertical list that the
 * RecyclerView stand-in always shows.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Lays nothing out, unlike the library.
     */
    public LinearLayoutManager(Context context) {
    }
}
