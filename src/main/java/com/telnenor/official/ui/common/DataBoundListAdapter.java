package com.telnenor.official.ui.common;

import android.databinding.ViewDataBinding;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each row a data binding.
 * <p>
 * replace() takes a new list and updates only the rows that changed, as told by
 * areItemsTheSame and areContentsTheSame.
 *
 * @param <T> the type of the items
 * @param <V> the type of the rows' bindings
 */
public abstract class DataBoundListAdapter<T, V extends ViewDataBinding>
        extends RecyclerView.Adapter<DataBoundListAdapter.DataBoundViewHolder<V>> {

    /**
     * A copy of the last list given, so a caller that changes its list in place still gets the
     * difference shown on the next replace.
     */
    @Nullable
    private List<T> items;

    @Override
    public final DataBoundViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is the binding's root, so the holder and the binding always share one view.
        return new DataBoundViewHolder<>(createBinding(parent, viewType));
    }

    protected abstract V createBinding(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(DataBoundViewHolder<V> holder, int position) {
        // items is not null here: with a null list getItemCount is 0 and no row is bound.
        bind(holder.binding, items.get(position), position);
        // Applies the bound values now rather than on the next frame, so a reused row never shows
        // the item it held before.
        holder.binding.executePendingBindings();
    }

    protected abstract void bind(V binding, T item, int position);

    @MainThread
    public void replace(@Nullable List<? extends T> update) {
        final List<T> oldItems = items;
        // The copy means later changes to the caller's list don't reach the adapter. An empty list
        // differs from null: it still gets the diff.
        final List<T> newItems = update == null ? null : new ArrayList<>(update);
        // With no old or no new list there is nothing to compare, so the whole list redraws.
        if (oldItems == null || newItems == null) {
            items = newItems;
            notifyDataSetChanged();
            return;
        }
        // The diff runs on the calling main thread, so a long list makes this call take longer.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return DataBoundListAdapter.this.areItemsTheSame(
                        oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return DataBoundListAdapter.this.areContentsTheSame(
                        oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        });
        // The new list is set before the updates go out, so rows bound during dispatch read it.
        // For example, old [A, B, C] and new [A, C, D] give one removal and one insertion.
        items = newItems;
        result.dispatchUpdatesTo(this);
    }

    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    @Override
    public int getItemCount() {
        // Null counts as an empty list.
        return items == null ? 0 : items.size();
    }

    /**
     * A row holding its binding.
     */
    public static class DataBoundViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final V binding;

        DataBoundViewHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
