/*
 * Shows management order cards in a RecyclerView. onCreateViewHolder inflates
 * card_management_order into a MyViewHolder that finds the image view and the two text views once.
 * onBindViewHolder then copies the image resource and the main and secondary texts of the card at
 * that position. The class also implements ListAdapter, whose getCount and isEmpty mirror
 * getItemCount and treat a null list as empty.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.view.util.ManagementOrderCard;

import java.util.List;

public class ManagementOrderCardsAdapter extends RecyclerView.Adapter<ManagementOrderCardsAdapter.MyViewHolder> implements ListAdapter {

    private List<ManagementOrderCard> cards;

    /**
     * The list is kept by reference; a null list yields zero items.
     */
    public ManagementOrderCardsAdapter(List cards) {
        this.cards = cards;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return (cards == null || cards.size() == 0) ? true : false;
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The card is inflated against the parent but not attached, so it gets layout params from
        // the RecyclerView, which attaches it itself.
        View itemView = inflater.inflate(R.layout.card_management_order, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Every bind sets all three views, so a recycled holder keeps nothing from the card it
        // showed before.
        holder.imagemCorpo.setImageResource(cards.get(position).getImage());
        holder.txtPrincipal.setText(cards.get(position).getTextoPrincipal());
        holder.txtSecundario.setText(cards.get(position).getTextoSecundario());
    }

    /**
     * Caches the three child views so binding does not repeat the findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imagemCorpo;
        public TextView txtPrincipal;
        public TextView txtSecundario;

        public MyViewHolder (View card) {
            super(card);
            imagemCorpo = card.findViewById(R.id.imagemCorpo);
            txtPrincipal = card.findViewById(R.id.txtPrincipal);
            txtSecundario =  card.findViewById(R.id.txtSecundario);
        }
    }
}
