/*
 * Shows a searchable, selectable list of animal records from the Realm database and lets a
 * low-frequency RFID scan pick an animal. The host activity supplies the data through GetAnimals
 * and receives save and forward actions, so it must implement all three interfaces checked in
 * onAttach. Lifecycle order matters: onCreate builds the identifier-type list, onCreateView builds
 * the list and adapter, onActivityCreated finds the search field and spinner in the activity, and
 * onResume runs filter, which needs all of them. Text edits, spinner changes and scans all end in
 * filter, which swaps the adapter's data.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalCardsRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.rfid.RFIDAnimallTagBluetooth;
import br.com.calvedex.controller.rfid.RFIDScanHandler;
import br.com.calvedex.controller.rfid.RFIDScanThread;
import br.com.calvedex.controller.rfid.RFIDTask;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.view.AnimalProfileActivity;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import com.rscja.deviceapi.RFIDWithLF;
import com.rscja.deviceapi.entity.AnimalEntity;
import com.rscja.deviceapi.exception.ConfigurationException;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses can change the inflated layout with setLayout and tune the adapter, while search,
 * selection and scanning stay here.
 */
public abstract class AnimalSearchBaseFragment extends BaseFragment implements RecyclerViewOnClickListenerFarmin {

    /**
     * Holds the selection set; it survives view recreation because onCreateView only builds a new
     * one when this is null, and onDestroy sets it to null.
     */
    protected AnimalCardsRecycleViewAdapter adapter;
    public TextView qtdeAnimaisSelecionados;
    public EmptyRecyclerView mRecyclerView;
    private ActionForward mActionForwardCallback;
    private ActionSave mActionSaveCallback;
    GetAnimals mGetAnimalsCallback;
    protected Spinner spnIdentifierType;
    private RelativeLayout selectedAnimalCounter;

    protected List<IdentifierTypeRealm> listOfIdentifierType;
    protected EditText txtSearch;

    private ImageView imageempty;

    /**
     * Only stored by setShowAnimalSelectedCounter, which is also where the counter view is shown
     * or hidden.
     */
    private boolean showAnimalSelectedCounter = Boolean.FALSE;
    /**
     * Created lazily by getHandlers; callScanHandlers walks it when mHandler receives a tag.
     */
    private List<RFIDScanHandler> handlers;
    /**
     * Last tag delivered to mHandler, passed to every registered scan handler.
     */
    private AnimalEntity tag;
    private Handler mHandler;
    private RFIDScanThread scanThread;


    protected TextView text1, text2;
    protected View tooltipLayout;
    /**
     * Stays null when getInstance throws ConfigurationException; onPause checks for that before
     * freeing it.
     */
    protected RFIDWithLF mLF = null;
    protected boolean showImageStatus = false;
    private boolean highLightSelected = true;
    private int layout = R.layout.animal_search_fragment;
    private LinearLayoutManager llm = null;
    /**
     * Read only in initComponents, so a change after onActivityCreated does not reach the search
     * field.
     */
    private boolean showSoftInputOnFocus = true;

    @Override
    public void onClickListener(View view, int position) {
        // The position indexes the adapter's current data, so after filter swaps the data the same
        // position can name a different animal.
        Long oid = getAdapter().getItem(position).getOid();
        Intent intent = new Intent(getContext(), AnimalProfileActivity.class);
        // The profile screen receives only the animal's oid under the ANIMALOID key.
        intent.putExtra("ANIMALOID", oid);
        getActivity().startActivity(intent);

    }

    public boolean isShowAnimalSelectedCounter() {
        return showAnimalSelectedCounter;
    }

    /**
     * Before onCreateView the counter view is null, so only the flag is stored.
     */
    public void setShowAnimalSelectedCounter(boolean showAnimalSelectedCounter) {
        this.showAnimalSelectedCounter = showAnimalSelectedCounter;
        if(selectedAnimalCounter != null) {
            selectedAnimalCounter.setVisibility( (showAnimalSelectedCounter) ? View.VISIBLE : View.GONE  );
        }
    }


    public int getLayout() {
        return layout;
    }

    /**
     * Read once in onCreateView to inflate the view, so it must be set before then, as the lot
     * subclass does in its constructor.
     */
    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each cast fails fast with a message naming the missing interface; the callbacks must
        // exist before onCreateView, which asks GetAnimals for the first list and hands ActionSave
        // and ActionForward to the adapter.
        try {
            mGetAnimalsCallback = (GetAnimals) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimals");
        }

        try {
            mActionSaveCallback = (ActionSave) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ActionSave");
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the fragment's views are already in the activity's view tree
        // and the findViewById calls in initComponents can reach them.
        initComponents();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned list is a mutable copy, which allows the insert at index 0 below.
        listOfIdentifierType = getIdentifiersType();
        IdentifierTypeRealm identifierTypeRealm = new IdentifierTypeRealm();
        identifierTypeRealm.setDescription(getString(R.string.tag_type_todos));
        // The synthetic first entry carries the "all types" string as its description; filter
        // compares the selected description with that same string to drop the type restriction.
        listOfIdentifierType.add(0,identifierTypeRealm);

        try {
            mLF =  RFIDWithLF.getInstance();
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages with arg1 and arg2 both equal to 1 carry a tag in obj; the tag is
                // stored and then passed to every registered scan handler.
                if (msg.arg1 == 1 && msg.arg2 == 1) {
                    tag = (AnimalEntity)msg.obj;
                    callScanHandlers();
                }
            }

        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops scanning, releases the reader and empties the local handler list while the
        // fragment is not in the foreground.
        if (scanThread!=null) scanThread.cancel();

        if( mLF!=null)  mLF.free();

        removeHandlers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list from the host on every resume, so data changed on another screen
        // shows up.
        filter();
        // The reader freed in onPause is handed to RFIDTask again on each resume, and may be null.
        new RFIDTask().execute(mLF);
    }

    private void addOnScanHandler(RFIDScanHandler handler){
        RFIDAnimallTagBluetooth animallTag = ((BaseActivity) getActivity()).getAnimallTag();
        // The handler is kept only when RFID reading and the Bluetooth tag option are both enabled
        // in preferences and the activity has a tag reader; otherwise it is dropped. The host must
        // be a BaseActivity or the cast throws.
        if(Preferences.getInstance(getContext()).isRFIDReaderEnabled() && Preferences.getInstance(getContext()).isAnimallTag() && animallTag != null) {
            animallTag.setOnScanHandler(getActivity(), handler);
            this.getHandlers().add(handler);
            Log.d("ScanHandler", "Handler adicionado: " + getClass().getName());
        }
    }

    private void callScanHandlers(){
        // Handlers run in the order they were added, all with the tag last stored by mHandler.
        for(RFIDScanHandler handle : getHandlers()){
            handle.onScan(this.tag);
            Log.d("ScanHandler", "Handler executado!");
        }
    }

    protected void removeHandlers(){
        // Removing the list's own elements from itself empties it, while the list object stays for
        // reuse.
        if(handlers!=null)
            handlers.removeAll(getHandlers());
    }

    private List<RFIDScanHandler> getHandlers(){
        if(handlers==null){
            handlers = new ArrayList<RFIDScanHandler>();
        }
        return handlers;
    }

    private void initComponents() {

        spnIdentifierType = (Spinner) getActivity().findViewById(R.id.spnIdentifierType);
        // The synthetic "all" entry is shown first, followed by the types sorted by description.
        spnIdentifierType.setAdapter(new ArrayAdapter(getContext(),
                R.layout.spinner_item, listOfIdentifierType));

        txtSearch = (EditText) getActivity().findViewById(R.id.searchField);

        //Habilitando ou não o clan da virtual kb
        txtSearch.setShowSoftInputOnFocus(showSoftInputOnFocus);
        // TYPE_NULL also keeps the field from opening an input method when it is touched.
        if(!showSoftInputOnFocus){
            txtSearch.setInputType(InputType.TYPE_NULL);
        }

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from a scan or from clearTxtSearch, re-runs
                // filter.
                filter();
            }
        });

        tooltipLayout = getActivity().findViewById(R.id.tooltip_layout);

        txtSearch.requestFocus();

        // Keeps a selection past the "all" entry if one already exists, otherwise selects entry 0.
        if (spnIdentifierType.getSelectedItemPosition() > 0) {
            spnIdentifierType
                    .setSelection(spnIdentifierType.getSelectedItemPosition());
        } else {
            spnIdentifierType.setSelection(0);
        }

        addOnScanHandler(new RFIDScanHandler() {
            @Override
            public void onScan(AnimalEntity tag) {
                // Zero-pads the national ID to twelve digits, for example 12345 becomes
                // 000000012345, the form compared with identifier locators below.
                String valueRfid = String.format("%1$012d", tag.getNationalID());
                // Setting the text fires the watcher, so the list is already filtered by the
                // scanned value before the lookup runs.
                txtSearch.setText(valueRfid);
                // Matches only an active animal with an active identifier carrying this locator,
                // on the current farm and species; findFirst yields null when nothing matches.
                AnimalRealm animal  = realm.where(AnimalRealm.class).equalTo("identifiers.locator",valueRfid)
                        .equalTo("identifiers.active", true)
                        .equalTo("active", true)
                        .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .findFirst();


                hideKeyboard(txtSearch.getWindowToken());

                if(animal == null){
                    Toast.makeText(getContext(),getString(R.string.toast_animal_nao_encontrado)+valueRfid,Toast.LENGTH_SHORT).show();
                }else{
                    // Replaces the whole selection with the scanned animal, so a successful scan
                    // leaves exactly one animal selected.
                    adapter.getSelectedItems().clear();
                    Set<Long> set = new HashSet<>();
                    set.add(animal.getOid());
                    adapter.getSelectedItems().addAll(set);
                }


            }
        });

        // Hints are hidden only when the preference is off and the layout has a tooltip view.
        if(!Preferences.getInstance(getContext()).isShowHints() && tooltipLayout != null) {
            tooltipLayout.setVisibility(View.GONE);
        }

        spnIdentifierType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Three cases: empty text shows the host's full list; with the "all" type selected, the text
     * is searched across every identifier type; otherwise the search is limited to the selected
     * type's description. For example, typing " AB12 " with "all" selected calls
     * afterTextChanged("ab12").
     */
    private void filter() {
        String paramValue = getParamValue();
        String paramType = ((IdentifierTypeRealm) spnIdentifierType.getSelectedItem())
                .getDescription();

        if (paramValue == null || paramValue.equals("")) {
            adapter.updateData(mGetAnimalsCallback.getAnimals());
        } else if (paramType.equals(getString(R.string.tag_type_todos))){
            adapter.updateData(mGetAnimalsCallback.afterTextChanged(paramValue));
        }else{
            adapter.updateData(mGetAnimalsCallback.afterTextChanged(paramValue, paramType));
        }
    }

    private String getParamValue() {
        String value = txtSearch.getText().toString();
        // Lowercasing and trimming means padded or mixed-case input reaches the host as one
        // normalized value.
        return (value == null) ? null : value.toLowerCase().trim();
    }

    public void hideKeyboard(IBinder windowToken){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    protected List<IdentifierTypeRealm> getIdentifiersType() {

        List<IdentifierTypeRealm> identifiersType = new ArrayList<>();

        // Loads active types whose species is the current one or the ANY species, sorted by
        // description from A to Z, into a plain list.
        identifiersType.addAll(
                realm.where(IdentifierTypeRealm.class)
                .equalTo("active", true)
                .beginGroup()
                    .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                    .or()
                    .equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll()
                .sort("description", Sort.ASCENDING)
        );

        return identifiersType;
    }

    public boolean isShowImageStatus() {
        return showImageStatus;
    }

    public void setShowImageStatus(boolean showImageStatus) {
        this.showImageStatus = showImageStatus;
    }

    public boolean isHighLightSelected() {
        return highLightSelected;
    }

    public void setHighLightSelected(boolean highLightSelected) {
        this.highLightSelected = highLightSelected;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(layout, container, false);

        selectedAnimalCounter = (RelativeLayout) view.findViewById(R.id.selectedAnimalCounter);


        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        mRecyclerView.setHasFixedSize(true);

        /**
         * LinearLayoutManager is responsible for measuring and positioning item views
         * within a RecyclerView into a linear list.
         */
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        // The adapter is built only when absent, so a rebuilt view keeps the existing selection.
        if (adapter == null) {
            // setAdapter wires the click, forward and save callbacks and attaches the adapter to
            // mRecyclerView, which is assigned above.
            setAdapter(new AnimalCardsRecycleViewAdapter(mGetAnimalsCallback.getAnimals(), realm ));
        }


        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2, 0, 0);
        mRecyclerView.addItemDecoration(decoration);

        // Attaches again here so a reused adapter, for which setAdapter was not called, is shown
        // in the new view.
        mRecyclerView.setAdapter(adapter);
        // The empty_animals view is shown in place of the list when the adapter has no items.
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_animals));

        imageempty = (ImageView) view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));


        qtdeAnimaisSelecionados = (TextView) view.findViewById
                (R.id.textViewQuantidade);

        qtdeAnimaisSelecionados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list: with nothing selected it shows every animal, otherwise only
                // the selected ones.
                if (adapter == null) {
                } else if (adapter.getSelectedItems().isEmpty()) {
                    showAbleToBeSelected();
                } else {
                    showSelected();
                }
            }
        });

        return view;
    }

    public AnimalCardsRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalCardsRecycleViewAdapter adapter) {
        this.adapter = adapter;

        // Null only clears the field; otherwise mRecyclerView must already be assigned, so this
        // works only from onCreateView on.
        if(adapter != null){
            this.adapter.setRecyclerViewOnClickListenerFarmin(this);
            this.adapter.setActionForward(mActionForwardCallback);
            this.adapter.setActionSave(mActionSaveCallback);
            mRecyclerView.setAdapter(this.adapter);
        }
    }

    public OrderedRealmCollection<AnimalRealm> getSelectedAnimals() {
        // Returns null rather than an empty result when nothing is selected; otherwise loads every
        // animal whose oid is in the selected set with a single "in" query.
        Long[] arrayOfIDsAnimalsSelected = adapter.getArrayOfIDSelectedItems();
        if ((arrayOfIDsAnimalsSelected == null)
                || (arrayOfIDsAnimalsSelected.length == 0)) {
            return null;
        } else {
            return realm.where(AnimalRealm.class).in("oid", arrayOfIDsAnimalsSelected).findAll();
        }
    }

    protected void showSelected() {
        // Does nothing with an empty selection, so the list is never replaced with null.
        if (adapter != null && !adapter.getSelectedItems().isEmpty()) {
            mRecyclerView.invalidate();
            adapter.updateData(getSelectedAnimals());
        }
    }

    public void showAbleToBeSelected() {
        if (adapter != null) {
            // Restores the host's full list without touching the selection.
            adapter.updateData(mGetAnimalsCallback.getAnimals());
        }
    }

    public boolean selectOrUnselectAnimal(AnimalRealm animal) {
        return adapter.selectOrUnselectAnimal(animal);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the adapter from the view; filter and the selection methods must not run
        // afterwards, since these fields are now null.
        mRecyclerView.setAdapter(null);
        this.adapter = null;
        mRecyclerView = null;
        listOfIdentifierType = null;
    }

    public LinearLayoutManager getRecyclerViewLinearLayoutManager(){
        return this.llm;
    }

    public void clearTxtSearch(){
        if(txtSearch != null){
            txtSearch.setText("");
        }
    }

    public void prepareForNextSearch(){
        // Clearing fires the watcher, so the full list is shown again before focus returns to the
        // field.
        clearTxtSearch();
        txtSearch.requestFocus();
    }

    public void setShowSoftInputOnFocusForTxtSearch(boolean showSoftInputOnFocus){
        // Must be called before onActivityCreated, where initComponents reads it.
        this.showSoftInputOnFocus = showSoftInputOnFocus;
    }

    /**
     * The host's data source: the full list, a text search across all identifier types, and a
     * search limited to one type's description.
     */
    public interface GetAnimals {
        OrderedRealmCollection<AnimalRealm> getAnimals();

        OrderedRealmCollection afterTextChanged(String paramValue, String paramType);

        OrderedRealmCollection afterTextChanged(String paramValue);
    }

}
