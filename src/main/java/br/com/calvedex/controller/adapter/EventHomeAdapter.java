/*
 * Shows one card per zoo event in a live Realm collection, each with the event type's display
 * name, its picture and how many distinct animals had that type of event. Each count query, and
 * the ID list from getArrayOfAnimalOID, is narrowed to the farm code from Preferences, the species
 * from Repository and the date window in mDateFrom and mDateTo. Changing that window through the
 * setters affects only later binds and lookups, so visible cards update only once the caller
 * triggers a rebind. Click and long-click events pass the holder's adapter position to listeners
 * set after construction.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.interfaces.RecyclerViewOnLongPressClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ZooEventUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class EventHomeAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, EventHomeAdapter.EventHomeViewHolder> {

    private Date mDateFrom;
    private Date mDateTo;

    private RecyclerViewOnClickListenerFarmin mRecyclerViewOnClickListenerFarmin;
    private RecyclerViewOnLongPressClickListenerFarmin mRecyclerViewOnLongPressClickListenerFarmin;
    private Realm mRealm;

    public EventHomeAdapter(OrderedRealmCollection<ZooEventRealm> eventRealms, Date dateFrom, Date dateTo, Realm realm) {
        // Passing true lets RealmRecyclerViewAdapter watch the managed collection and refresh rows
        // itself when it changes, so data edits need no manual notify calls.
        super(eventRealms, true);
        mDateFrom = dateFrom;
        mDateTo = dateTo;
        mRealm = realm;
    }

    @Override
    public EventHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.card_event_resume, parent, false);
        EventHomeViewHolder home = new EventHomeViewHolder(v);
        return home;
    }

    @Override
    public void onBindViewHolder(EventHomeViewHolder holder, int position) {
        // The event at this position supplies only its type and picture; the number shown comes
        // from a fresh query over all events of that type.
        ZooEventRealm zooEventRealm = getData().get(position);

        holder.data = zooEventRealm;
        holder.title.setText(ZooEventUtil.getInstance().getTypeToShow(zooEventRealm.getType(), holder.itemView.getContext()));
        // The count TextView is passed in only so the query can reach a Context for Preferences.
        holder.count.setText(String.valueOf(getCountOfAnimals(zooEventRealm.getType(), holder.count)));
        holder.imageEvent.setImageResource(zooEventRealm.getPicturePath());
    }

    /**
     * Unlike the count, this returns every matching event, sorted by dateOfOccurrence ascending,
     * for the type of the event at position.
     */
    private OrderedRealmCollection<ZooEventRealm> getZooEvents(int position, View view) {
        return mRealm.where(ZooEventRealm.class).
                equalTo("animalDoEvento.farm.code", Preferences.getInstance(view.getContext()).getFarmCode()).
                equalTo("animalDoEvento.genero.description", Specie.getText(Repository.getSpecie())).
                equalTo("type", getItem(position).getType()).
                between("dateOfOccurrence", mDateFrom, mDateTo).
                findAll().sort("dateOfOccurrence", Sort.ASCENDING);
    }

    private long getCountOfAnimals(String type, View view) {

        // Realm's between includes both ends, so events dated exactly at mDateFrom or mDateTo are
        // counted.
        RealmResults<ZooEventRealm> realmResults = mRealm.where(ZooEventRealm.class).
                equalTo("animalDoEvento.farm.code", Preferences.getInstance(view.getContext()).getFarmCode()).
                equalTo("animalDoEvento.genero.description", Specie.getText(Repository.getSpecie())).
                equalTo("type", type).
                between("dateOfOccurrence", mDateFrom, mDateTo).
                findAll();

        // When nothing matches, this returns 0 before any set is built.
        if (realmResults == null || realmResults.size() == 0) {
            return 0;
        }

        // distinct animals that had an event of this type
        Set<Long> oidsSet = new HashSet<>();

        // Each event adds its animal's oid and repeats collapse, so events for animals 10, 10 and
        // 12 give a count of 2.
        for (int i = 0; i < realmResults.size(); i++) {
            oidsSet.add(realmResults.get(i).getAnimalDoEvento().getOid());
        }

        return oidsSet.size();
    }

    public class EventHomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ZooEventRealm data;
        public ImageView imageEvent;
        public TextView title;
        public TextView count;

        public EventHomeViewHolder(View view) {
            super(view);
            imageEvent = (ImageView) view.findViewById(R.id.eventImage);
            title = (TextView) view.findViewById(R.id.eventTitle);
            count = (TextView) view.findViewById(R.id.count);
            // Listeners are attached to itemView once per holder, so they survive rebinding to
            // other data; the position is read at click time.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (mRecyclerViewOnLongPressClickListenerFarmin != null) {
                mRecyclerViewOnLongPressClickListenerFarmin.onLongPressClickListener(v, getAdapterPosition());
            }
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click follows it.
            return true;
        }

        @Override
        public void onClick(View v) {
            if (mRecyclerViewOnClickListenerFarmin != null) {
                mRecyclerViewOnClickListenerFarmin.onClickListener(v, getAdapterPosition());
            }
        }
    }

    public Date getDateFrom() {
        return mDateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.mDateFrom = dateFrom;
    }

    public Date getDateTo() {
        return mDateTo;
    }

    public void setDateTo(Date dateTo) {
        this.mDateTo = dateTo;
    }

    /**
     * Listeners are read at click time, so they can be set or replaced after holders already
     * exist.
     */
    public void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin recyclerViewOnClickListenerFarmin) {
        this.mRecyclerViewOnClickListenerFarmin = recyclerViewOnClickListenerFarmin;
    }

    public RecyclerViewOnLongPressClickListenerFarmin getRecyclerViewOnLongPressClickListenerFarmin() {
        return mRecyclerViewOnLongPressClickListenerFarmin;
    }

    public void setRecyclerViewOnLongPressClickListenerFarmin(RecyclerViewOnLongPressClickListenerFarmin mRecyclerViewOnLongPressClickListenerFarmin) {
        this.mRecyclerViewOnLongPressClickListenerFarmin = mRecyclerViewOnLongPressClickListenerFarmin;
    }

    /**
     * Returns one oid per matching event in date order, so an animal with two events appears
     * twice. When nothing matches the result is null rather than an empty array, which callers
     * must check.
     */
    public long[] getArrayOfAnimalOID(int position, View view) {
        OrderedRealmCollection<ZooEventRealm> zooEvents = getZooEvents(position, view);

        if (zooEvents == null|| zooEvents.size() == 0) {
            return null;
        }

        long[] arrayOID = new long[zooEvents.size()];

        for (int i = 0; i < zooEvents.size(); i++) {
            arrayOID[i] = zooEvents.get(i).getAnimalDoEvento().getOid();
        }

        return arrayOID;
    }
}
