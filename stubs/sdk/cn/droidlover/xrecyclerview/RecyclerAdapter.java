// Stand-in for droidlover XRecyclerView (cn.droidlover.xrecyclerview.RecyclerAdapter), written from the app's callers.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/** Base RecyclerView adapter that keeps the context it was made with. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }
}
