/*
 * Feeds dashboard cards into a RecyclerView. onCreateViewHolder inflates a card layout,
 * onBindViewHolder copies the card's image and three texts into the holder, and each holder
 * forwards taps with its adapter position to the listener set through
 * setRecyclerViewOnClickListenerFarmin. The class also implements ListAdapter, whose count and
 * emptiness methods read the same cards list and treat a null list as empty. showDetail is a
 * separate step that turns a card's tipo into an extra and opens ListagemGeralRelatoryActivity; it
 * runs only when a caller invokes it, such as the click listener.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.view.ListagemGeralRelatoryActivity;
import br.com.calvedex.view.util.DashboardCard;

import java.util.List;

public class DashboardCardsAdapter extends RecyclerView.Adapter<DashboardCardsAdapter.MyViewHolder> implements ListAdapter {

    private List<DashboardCard> cards;

    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;

    /**
     * The list is kept by reference without a copy, and the raw List type accepts any list;
     * onBindViewHolder and showDetail read its items as DashboardCard.
     */
    public DashboardCardsAdapter(List cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero items instead of failing, and getItemCount and isEmpty
        // apply the same rule.
        if (cards == null) {
            return 0;
        } else {
            return cards.size();
        }
    }

    public Object getItem(int i) {
        return cards.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return cards == null || cards.size() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getItemCount() {
        if (cards == null) {
            return 0;
        }
        return cards.size();
    }

    @Override
    public DashboardCardsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params while leaving it to the RecyclerView to attach the view.
        View v = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.card_dashboard, parent, false);
        DashboardCardsAdapter.MyViewHolder dashboardCardsAdapter = new DashboardCardsAdapter.MyViewHolder(v);
        return dashboardCardsAdapter;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each card supplies a drawable resource id for the image and three strings, so a change
        // to DashboardCard's fields has to be mirrored in these four calls.
        holder.imagemCorpo.setImageResource(cards.get(position).getImage());
        holder.txtPrincipal.setText(cards.get(position).getTextoPrincipal());
        holder.txtSecundario.setText(cards.get(position).getTextoSecundario());
        holder.txtAvisoSync.setText(cards.get(position).getTextoAvisoSync());
    }

    public RecyclerViewOnClickListenerFarmin getRecyclerViewOnClickListenerFarmin() {
        return mRecyclerViewOnClickListenerFarmin;
    }

    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin recyclerViewOnClickListenerFarmin) {
        this.mRecyclerViewOnClickListenerFarmin = recyclerViewOnClickListenerFarmin;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imagemCorpo;
        public TextView txtPrincipal;
        public TextView txtSecundario;
        public TextView txtAvisoSync;

        public MyViewHolder(View view) {
            super(view);
            imagemCorpo = (ImageView) view.findViewById(R.id.imagemCorpo);
            txtPrincipal = (TextView) view.findViewById(R.id.txtPrincipal);
            txtSecundario = (TextView) view.findViewById(R.id.txtSecundario);
            txtAvisoSync = (TextView) view.findViewById(R.id.txtAvisoSync);
            // The whole card view is the click target, and the holder itself handles the click so
            // it can report its own position.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, taps are ignored. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while the item is being removed or laid out again, so
            // listeners must handle -1.
            if (mRecyclerViewOnClickListenerFarmin != null) {
                mRecyclerViewOnClickListenerFarmin.onClickListener(v, getAdapterPosition());
            }
        }
    }

    public void showDetail(int position, View view) {

        Bundle bundle = new Bundle();
        DashboardCard dashboardCard = cards.get(position);
        // Only tipo values 0, 1, 2, 3, 5, 6 and 7 are copied into the "tipo" extra. A card with
        // tipo 4, or any other value, still opens ListagemGeralRelatoryActivity, but with an empty
        // bundle and no "tipo" key.
        if (dashboardCard.getTipo() == 0) {
            bundle.putInt("tipo", 0);
        } else if (dashboardCard.getTipo() == 6) {
            bundle.putInt("tipo", 6);
        } else if (dashboardCard.getTipo() == 7) {
            bundle.putInt("tipo", 7);
        } else if (dashboardCard.getTipo() == 1) {
            bundle.putInt("tipo", 1);
        } else if (dashboardCard.getTipo() == 2) {
            bundle.putInt("tipo", 2);
        } else if (dashboardCard.getTipo() == 3) {
            bundle.putInt("tipo", 3);
        } else if (dashboardCard.getTipo() == 5) {
            bundle.putInt("tipo", 5);
        }

        // The activity is started from the tapped view's own context, so that context has to be
        // one that can launch activities.
        Intent intent = new Intent(view.getContext(), ListagemGeralRelatoryActivity.class);
        intent.putExtras(bundle);
        view.getContext().startActivity(intent);
    }

}
