/*
 * Base fragment for searching an animal's zoo events. It lists the events in a RecyclerView,
 * filters them as the user types into a search field in the host activity, and deletes selected
 * events. The host supplies both the full list and the filtered results through GetEvents, which
 * onAttach casts from the context. onCreateView builds the adapter, onActivityCreated wires the
 * search field, and both onResume and each text change call filter to swap the adapter's data.
 * Deletion asks for confirmation, then hands each selected event to ZooEventUtil inside an async
 * Realm transaction.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalZooEventCardsRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;
import br.com.calvedex.view.util.ZooEventUtil;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public abstract class AnimalZooEventSearchBaseFragment extends BaseFragment
        implements ActionDelete {

    /**
     * Inflated in onCreateView, so setLayout takes effect only if it is called before the view is
     * created.
     */
    private int layout = R.layout.zoo_event_search_fragment;
    public EmptyRecyclerView mRecyclerView;
    protected AnimalZooEventCardsRecycleViewAdapter adapter;

    protected EditText txtSearch;
    protected TextView text1;
    protected TextView text2;
    private LinearLayoutManager llm = null;
    private ImageView imageempty;
    /**
     * Set in onAttach; provides both the full event list and the filtered results.
     */
    GetEvents mGetEventsCallback;

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /**
     * The host context must implement GetEvents, or attaching fails with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetEventsCallback = (GetEvents) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement GetEvents");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The search field belongs to the activity's view hierarchy, which is available by this
     * callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current search text, so returning to the screen shows matches that reflect
        // any data changes.
        filter();

    }

    private void initComponents() {
        // Looked up through the activity, so the host layout must contain R.id.searchField.
        txtSearch = getActivity().findViewById(R.id.searchField);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        txtSearch.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Non-empty normalized text goes to the host's afterTextChanged for a filtered collection;
     * empty text restores the full list from getEvents. This relies on onCreateView having created
     * the adapter before onActivityCreated and onResume run.
     */
    private void filter() {
        String text = getParamValue();
        if (text != null && !text.equals("")) {
         			adapter.updateData(mGetEventsCallback.afterTextChanged(text));
        } else {
            adapter.updateData(mGetEventsCallback.getEvents());
        }
    }

    /**
     * Lowercases and trims the input, so "  Nelore " becomes "nelore" and text made only of spaces
     * becomes "", which shows every event.
     */
    private String getParamValue() {
        String text = txtSearch.getText().toString();
        if (text == null) {
				     return null;
				   }
  			return text.toLowerCase().trim();
   }

    /**
     * token is a view's window token; flag 0 hides the keyboard however it was shown.
     */
    public void hideKeyboard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses whatever layout the field holds at this point, the default or one set through
        // setLayout.
        View view = inflater.inflate(layout, container, false);

        // Lookup the recyclerview in activity layout
        mRecyclerView = view.findViewById(R.id.rv_list);

        // Set layout parameters
        mRecyclerView.setHasFixedSize(true);
        // Set layout manager to position the items
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        // Built from the full event list; the fragment is passed in as the delete handler, so the
        // adapter's delete action calls actionDelete.
        adapter = new AnimalZooEventCardsRecycleViewAdapter(mGetEventsCallback.getEvents(), this, realm);
        adapter.setActionDelete(this);
        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0f, 0f);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_events));

        imageempty = view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        return view;
    }


    public AnimalZooEventCardsRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalZooEventCardsRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns null when nothing is selected. Otherwise it returns the animals of the selected
     * events.
     */
    public OrderedRealmCollection<AnimalRealm> getSelectedItems() {
        Long[] arrayOfIDSelectedItems = getAdapter().getArrayOfIDSelectedItems();
        if (arrayOfIDSelectedItems == null || arrayOfIDSelectedItems.length == 0) {
            return null;
        } else {
            OrderedRealmCollection<ZooEventRealm> selectedEvents = realm.where(ZooEventRealm.class).in("oid", arrayOfIDSelectedItems).findAll();
            // Holds one OID per selected event, so several events of the same animal repeat that
            // OID. The in() query still returns each animal once: events 5 and 6 of animal 9 give
            // [9, 9] and a single animal.
            Long[] animalOIDs = new Long[selectedEvents.size()];
            for (int i = 0; i < selectedEvents.size(); i++) {
                animalOIDs[i] = selectedEvents.get(i).getAnimalDoEvento().getOid();
            }
            OrderedRealmCollection<AnimalRealm> allAnimalsSelecteds = realm.where(AnimalRealm.class).in("oid", animalOIDs).findAll();
            return allAnimalsSelecteds;
        }

    }

    /**
     * Detaches the adapter and drops the view references; the async callbacks here use
     * getAdapter() without a null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        adapter= null;
    }

    @Override
    public void actionDelete() {
        // The dialog opens only when at least one event id is selected; otherwise a toast asks for
        // a selection.
        Iterator<Long> listOfSelectedItemsId = getAdapter().getSelectedItems().iterator();
        if (listOfSelectedItemsId != null && listOfSelectedItemsId.hasNext()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.alert_dialog_exclusao_eventos));
            builder.setMessage(R.string.alert_dialog_confirma_exclusao_eventos_selecionados);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    deleteOrInactiveSelected();
                }
            });
            builder.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            builder.show();
        } else {
            Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
        }
    }

    private void deleteOrInactiveSelected() {

        Log.d("LOG", "Início do REMOVE " + Calendar.getInstance().getTime());

        // Captured before the transaction starts; onSuccess reads the same set to report how many
        // events were removed.
        final Set<Long> selectedEvents = getAdapter().getSelectedItems();

        realm.executeTransactionAsync(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                if (selectedEvents != null && selectedEvents.size() > 0) {
                    //Create an array with the size of all events and convert the Set of all ids to the array of ID's
                    Long[] arrayOfIDSelectedItems = new Long[selectedEvents.size()];
                    arrayOfIDSelectedItems = selectedEvents.toArray(arrayOfIDSelectedItems);

                    // Each selected event is looked up by oid and handed to ZooEventUtil together
                    // with the transaction's Realm.
                    ZooEventUtil zooEventUtil = ZooEventUtil.getInstance();
                    for (int i = 0; i < arrayOfIDSelectedItems.length; i++) {
                        // The try sits inside the loop, so an exception for one event is logged
                        // and the remaining events are still processed in the same transaction.
                        try {
                            final ZooEventRealm mZooEventRealm = realm.where(ZooEventRealm.class).equalTo("oid", arrayOfIDSelectedItems[i]).findFirst();
                            zooEventUtil.toDeleteOrInactiveZooEvent(mZooEventRealm, realm);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                            Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
                        }
                    }
                } else {
                    Toast.makeText(getContext(), R.string.toast_selecione_pelo_menos_um_evento, Toast.LENGTH_LONG).show();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The count is prefixed to the message: one event gives "1" plus a space plus the
                // singular text, and three give "3" plus a space plus the plural text.
                if (selectedEvents.size() == 1) {
                    Toast.makeText(getContext(), selectedEvents.size() + getString(R.string.white_space) + getString(R.string.toast_evento_excluido_continue), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), selectedEvents.size() + getString(R.string.white_space) + getString(R.string.toast_eventos_excluidos_continue), Toast.LENGTH_LONG).show();
                }

                //Update the adapter and destroy the conextualBar
                getAdapter().destroyActionMode();

                Log.d("LOG", "Fim do REMOVE SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Closes the contextual action mode even on failure, so the selection UI does not
                // stay open.
                getAdapter().destroyActionMode();
                Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do REMOVE ERROR" + Calendar.getInstance().getTime());
            }
        });
    }

    /**
     * getEvents feeds the adapter on creation and when the search is empty. afterTextChanged
     * receives lowercased, trimmed text and returns the collection passed to the adapter.
     */
    public interface GetEvents {
        OrderedRealmCollection<ZooEventRealm> getEvents();

        OrderedRealmCollection afterTextChanged(String text);
    }
}
