/*
 * Shows a list of medication cards supplied by the hosting activity and filters it as the user
 * types in a search field found in the activity's layout rather than in the fragment's own view.
 * The host must implement both GetMedicines and ActionForward. onAttach casts the host to them,
 * onCreateView builds the adapter from the full collection, and onStart hooks the search field so
 * each edit calls filter, which swaps the adapter's data. Selected cards are read back with a
 * Realm query on their ids.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.MedicineCardsRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;

import io.realm.OrderedRealmCollection;

public class MedicineSearchFragment extends BaseFragment {

    // UI references.
    public EmptyRecyclerView mRecyclerView;
    protected EditText txtSearch;
    protected View tooltipLayout;
    protected MedicineCardsRecycleViewAdapter adapter;

    private LinearLayoutManager llm = null;
    private ActionForward mActionForwardCallback;
    private TextWatcher mSearchWatcher;

    /**
     * Host activity, cast in onAttach; it supplies both the full list and the filtered results.
     */
    GetMedicines mGetMedicinesCallback;

    /**
     * Contract for the host: getMedicines returns the unfiltered collection, and afterTextChanged
     * returns matches for filter text that is already lowercased and trimmed.
     */
    public interface GetMedicines {
        OrderedRealmCollection<MedicationRealm> getMedicines();

        OrderedRealmCollection afterTextChanged(String txtfilter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The two casts are separate so the exception message names the interface the host lacks;
        // the fragment needs both.
        try {
            mGetMedicinesCallback = (GetMedicines) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetMedicines");
        }
        try {
            mActionForwardCallback = (ActionForward) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ActionForward");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.txtSearch != null && this.mSearchWatcher != null) {
            this.txtSearch.removeTextChangedListener(this.mSearchWatcher);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any card selection when the fragment returns to the foreground; the adapter is
        // null before onCreateView and after onDestroy.
        if (getAdapter() != null) {
            getAdapter().clearSelected();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The search field and tooltip come from the activity's layout, so that layout must
        // contain searchField, or txtSearch is null and addTextChangedListener throws.
        this.txtSearch = (EditText) getActivity().findViewById(R.id.searchField);
        // A new watcher is added on each onStart and removed again in onStop, so one edit runs
        // filter() once.
        this.mSearchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter();
            }
        };
        this.txtSearch.addTextChangedListener(this.mSearchWatcher);
        this.tooltipLayout = getActivity().findViewById(R.id.tooltip_layout);
        this.txtSearch.requestFocus();
    }

    /**
     * Example: text "  Dip" becomes "dip" and is passed to afterTextChanged, while text "   "
     * trims to "" and reloads the full list from getMedicines.
     */
    private void filter() {
        String txt = getParamValue();
        if (txt != null && !txt.equals("")) {
            adapter.updateData(mGetMedicinesCallback.afterTextChanged(txt));
        } else {
            adapter.updateData(mGetMedicinesCallback.getMedicines());
        }
    }

    private String getParamValue() {
        String value = this.txtSearch.getText().toString();
        if (value == null) {
            return null;
        }
        return value.toLowerCase().trim();
    }

    /**
     * Hides the soft keyboard for the window that owns the given token; flag 0 requests no extra
     * hide options.
     */
    public void hideKeyboard(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.medicine_search_fragment, container, false);
        mRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.rv_list);
        //using a linear layout manager for the recycleView.
        mRecyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        // The adapter starts on the full collection, so onAttach must already have set the
        // callback before the view is created.
        adapter = new MedicineCardsRecycleViewAdapter(getActivity(), mGetMedicinesCallback.getMedicines());
        int mDividerColor = getResources().getColor(R.color.dividerColor);
        SeparatorDecoration decoration = new SeparatorDecoration(mDividerColor, 2.0f,0,0);

        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        View emptyListView = rootView.findViewById(R.id.empty_medicines);
        mRecyclerView.setEmptyView(emptyListView);
        // Card actions reach the host through the ActionForward callback taken in onAttach.
        adapter.setActionForward(mActionForwardCallback);

        return rootView;
    }

    public MedicineCardsRecycleViewAdapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(MedicineCardsRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter before the references are dropped, so the fragment no longer holds
        // the list or adapter after destruction.
        this.mRecyclerView.setAdapter(null);
        this.adapter = null;
        this.mRecyclerView = null;
    }

    public void clearTxtSearch() {
        if (this.txtSearch != null) {
            // Setting empty text fires the watcher while it is attached (between onStart and
            // onStop), which returns the list to the full collection.
            this.txtSearch.setText("");
        }
    }

    public void prepareForNextSearch() {
        this.clearTxtSearch();
        // Relies on txtSearch having been set in onStart; if it is called earlier, requestFocus
        // throws.
        this.txtSearch.requestFocus();
    }

    /**
     * Returns null rather than an empty collection when nothing is selected; otherwise it finds
     * the MedicationRealm rows whose oid is among the selected ids, using the realm field that
     * this class does not declare.
     */
    public OrderedRealmCollection<MedicationRealm> getSelectedMedicines() {
        Long[] ids = this.adapter.getArrayOfIDSelectedItems();
        if (ids == null || ids.length == 0) {
            return null;
        }

        return this.realm.where(MedicationRealm.class)
                .in("oid", ids)
                .findAll();

    }
}
