// Stand-in for droidlover XRecyclerView (cn.droidlover.xrecyclerview.RecyclerAdapter), written from the app's callers.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/** Base RecyclerView adapter made with a context; the app's adapter keeps its own. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerAdapter(Context context) {
    }
}
