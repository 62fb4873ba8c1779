// Stand-in for androidx RecyclerView.Adapter under its short name, with holders of type RecyclerHolder.
package t1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter<VH extends RecyclerHolder> extends RecyclerView.Adapter<VH> {
    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);
}
