/*
 * Shows stored notifications in a vertical list, newest first, with a separate view registered for
 * the empty case.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.NotificationAdapter;
import br.com.calvedex.modelRealm.OneSignalNotificationRealm;
import br.com.calvedex.view.util.EmptyRecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

public class NotificationFragment extends BaseFragment {

    private EmptyRecyclerView mRecyclerView;
    private NotificationAdapter adapter;
    private OrderedRealmCollection<OneSignalNotificationRealm> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The query uses the realm field inherited from BaseFragment and sorts by "date" in
        // descending order. Both the results and that realm are handed to the adapter.
        mList = realm.where(OneSignalNotificationRealm.class).findAll().sort("date", Sort.DESCENDING);
        adapter = new NotificationAdapter(getContext(), mList, realm);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_notifications));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view and results references once the fragment is destroyed; the adapter field
        // is left as it is.
        mRecyclerView = null;
        mList = null;
    }
}
