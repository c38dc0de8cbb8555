/*
 * Sets up a vertical list with an empty-state image and fills it in onCreateView for the host's
 * period, widened to whole days. onAttach casts the host to both interfaces. updateList asks the
 * host for the events between two dates and installs a fresh adapter, so a host can call it again
 * when the period changes. It works only once the view exists, because mRecyclerView is set in
 * onCreateView.
 */
package br.com.calvedex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.EventHomeAdapter;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Summary of the events of a period: one card per event type with the number of animals that had
 * it. The host activity supplies the period (GetDate) and the events (GetZooEvent).
 */
public class ZooEventResumedListFragment extends BaseFragment {

    /**
     * Read once, in onCreateView; a later change of period has to go through updateList.
     */
    public interface GetDate {
        Date getStartDate();
        Date getFinishDate();
    }

    /**
     * Gets the same bounds that are then given to the adapter.
     */
    public interface GetZooEvent {
        OrderedRealmCollection<ZooEventRealm> getZooEvents(Date startDate, Date finishDate);
    }

    GetDate mGetDateCallback;
    GetZooEvent mGetZooEventCallback;
    private EmptyRecyclerView mRecyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Each cast has its own try, so the error names the missing interface.
            mGetDateCallback = (GetDate) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetDate");
        }
        try {
            mGetZooEventCallback = (GetZooEvent) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetZooEvent");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoo_event_resumed_list, container, false);

        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        ImageView imageempty = (ImageView) view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_events));

        // Whole days from the start date to the finish date; a missing date (no day selected yet)
        // counts as today.
        DateTime startDate = new DateTime(mGetDateCallback.getStartDate()).withTimeAtStartOfDay();
        // Example: a start of day 5 at 10:30 becomes day 5 at 00:00:00.000, and a finish of day 7
        // at 14:00 becomes day 7 at 23:59:59.999, the largest millisecond of that day.
        DateTime finishDate = new DateTime(mGetDateCallback.getFinishDate()).millisOfDay().withMaximumValue();
        // Converted back to java.util.Date, the type the host and the adapter take.
        updateList(startDate.toDate(), finishDate.toDate());

        return view;
    }

    /**
     * A new adapter is set for each period, because the adapter counts animals within the period
     * it was built with.
     */
    public void updateList(Date startDate, Date finishDate) {
        EventHomeAdapter adapter = new EventHomeAdapter(mGetZooEventCallback.getZooEvents(startDate, finishDate), startDate, finishDate, realm);
        // Setting it through EmptyRecyclerView moves the observer to the new adapter and rechecks
        // whether the empty view shows.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetDateCallback = null;
        mGetZooEventCallback = null;
    }
}
