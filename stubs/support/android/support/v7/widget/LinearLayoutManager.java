/*
 * Stand-in for recyclerview-v7's android.support.v7.widget.LinearLayoutManager: the RecyclerView
 * stand-in always stacks its rows vertically, which is this manager's default.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
