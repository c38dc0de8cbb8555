/*
 * One observer instance is registered on whichever adapter is current, and each of its callbacks
 * leads to checkIfEmpty, which switches this view and the empty view together so that exactly one
 * of them is shown.
 */
package br.com.calvedex.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows its empty view in place of itself while the adapter has no items. The
 * check runs when the adapter or the empty view is set and on every change the adapter reports;
 * with no adapter or no empty view nothing is changed.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Covers the three notifications that can change the item count; range changes and moves keep
     * the count and need no check.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            // Example: an adapter with 0 items makes the empty view VISIBLE and the list GONE;
            // after one insert, onItemRangeInserted reverses both.
            boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the shown adapter is
        // watched.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        // The old adapter is unregistered before super replaces it, because afterwards getAdapter
        // no longer returns it.
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // With a null adapter the check does nothing, so setAdapter(null) leaves the last
        // visibility in place.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
