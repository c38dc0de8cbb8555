/*
 * Lists ordered zoo events as small cards showing only each event's type name and picture. The
 * cards are backed by a Realm collection that updates the list on its own when it changes. Item
 * ids come from each event's oid, so with stable ids the RecyclerView can keep track of cards
 * across those updates.
 */
package br.com.calvedex.controller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.modelRealm.OrderedZooEventRealm;
import br.com.calvedex.view.util.ZooEventUtil;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class AnimalZooEventOrderCardsRecycleViewAdapter extends RealmRecyclerViewAdapter<OrderedZooEventRealm, AnimalZooEventOrderCardsRecycleViewAdapter.MyViewHolder> {

    public AnimalZooEventOrderCardsRecycleViewAdapter(OrderedRealmCollection<OrderedZooEventRealm> data) {
        super(data, true);
        setHasStableIds(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind, so the holder always refers to the event it currently shows.
         */
        public OrderedZooEventRealm data;
        View card;
        TextView txtVwEvntNm;
        ImageView imgVwEvnt;

        public MyViewHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card_view);
            txtVwEvntNm = (TextView) itemView.findViewById(R.id.txtVwEvntNm);
            imgVwEvnt = (ImageView) itemView.findViewById(R.id.imgVwEvnt);

        }
    }

    @Override
    public long getItemId(int index) {
        // The Realm oid serves as the stable id promised by setHasStableIds(true).
        return getData().get(index).getOid();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the card layout's own layout
        // parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_management_order, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final OrderedZooEventRealm item = getItem(position);
        holder.data = item;

        // The type is turned into display text by ZooEventUtil using the application context.
        holder.txtVwEvntNm.setText(ZooEventUtil.getInstance().getTypeToShow(item.getType(), FarminApp.getContext()));

        holder.imgVwEvnt.setImageResource(item.getPicturePath());
    }

}
