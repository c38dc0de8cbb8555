/*
 * Builds and saves a newborn animal from a form whose birth date, parent OIDs and parturition
 * event come from the host activity. onAttach binds the host as both callback interfaces,
 * onCreateView inflates the layout, and initComponents fills the spinners from lists the host
 * supplies when cast to BaseActivity. saveAction runs isValidToPersist first, then inside one
 * Realm transaction getNewAnimal creates the AnimalRealm with its events, identifiers, relations
 * and lot membership; any exception cancels the whole transaction. The field occurrenceDateTime
 * starts at the birth date and moves forward one second for each event after the birth event, so
 * one animal's events get distinct, ordered timestamps.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.CategoryNotFoundException;
import br.com.calvedex.exception.FarmNotFoundException;
import br.com.calvedex.exception.GeneroNotFoundException;
import br.com.calvedex.exception.ParturitionEventNotFoundException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.IZooEvent;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalLotNewActivity;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.util.AnimalUtil;
import br.com.calvedex.view.util.TextWatcherWeight;
import br.com.ixnebex.DateUtils;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The host must implement GetAnimalOID and GetParturitionEvent and also extend BaseActivity. All
 * Realm work uses the realm inherited from BaseFragment, and every method that calls createObject
 * must run inside a write transaction opened on it, as saveAction does.
 */
public class CriaFormFragment extends BaseFragment {

    // Entrada de dados.
    private MaterialEditText edtTxtDtEvnt;
    /**
     * Tapping this image opens AnimalLotNewActivity with request code 115, and onActivityResult
     * checks for that same code to pick up the lot that was created.
     */
    private ImageView imgVwNwLt;
    /**
     * The identifier text in this field and in txtEntryID2 is persisted only when the matching
     * identifier type spinner has a choice past position 0.
     */
    private MaterialEditText txtEntryID1;
    private MaterialEditText txtEntryID2;
    /**
     * getWeight reads this text after the TextWatcherWeight attached in initComponents has handled
     * the input.
     */
    private MaterialEditText txtEntryWeight;
    private MaterialSpinner spnEntryBreed;
    private MaterialSpinner spnEntryLot;
    private MaterialSpinner spnEntryIdentifierType1;
    private MaterialSpinner spnEntryIdentifierType2;
    /**
     * Its items come from the bodyCondition_array resource and getScore parses them as numbers, so
     * every entry after position 0 must be numeric text.
     */
    private MaterialSpinner spnEntryBodyCondition;
    private MaterialSpinner spnEntryCategory;
    /**
     * Offers two choices built from the nascido_vivo and nascido_morto strings. Choosing
     * nascido_morto makes setupNewAnimal add a death event and mark the animal inactive.
     */
    private MaterialSpinner spnEntryNascido;

    /**
     * Both callbacks are the host activity itself, assigned in onAttach. GetAnimalOID supplies the
     * birth date and parent OIDs, and GetParturitionEvent supplies the event the birth is linked
     * to.
     */
    GetAnimalOID mGetAnimalOIDCallback;
    GetParturitionEvent mGetParturitionEvent;

    private List<BreedRealm> entryBreed;
    /**
     * Two separate lists are fetched from the host, so each identifier spinner gets its own
     * adapter data.
     */
    private List<IdentifierTypeRealm> entryIdentifierType1;
    private List<IdentifierTypeRealm> entryIdentifierType2;
    private List<CategoryRealm> entryCategory;
    private List<AnimalLotRealm> entryLot;
    private String[] entryNascido = null;
    private ScrollView scrollView;
    /**
     * Unlike the other adapters, this one is kept in a field because onActivityResult must refresh
     * it and look up the new lot's position.
     */
    private ArrayAdapter<AnimalLotRealm> lotAdapter = null;

    // Fields
    // ------
    private DateTime occurrenceDateTime;

    /**
     * Casts the context to each callback interface in turn. A host that lacks either one fails
     * here with a ClassCastException naming the missing interface, instead of failing later during
     * a save.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
        try {
            mGetParturitionEvent = (GetParturitionEvent) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetParturitionEvent");
        }
    }


    /**
     * Only forwards to the superclass; the callback checks are in the Context overload.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Resets occurrenceDateTime before initComponents replaces it with the host's birth date, so
     * every new view starts its event clock from that date.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Initialize.
        occurrenceDateTime = DateTime.now();
        // Inflate the layout.
        final View view = inflater.inflate(R.layout.fragment_cria_form, container, false);
        initComponents(view);
        return view;
    }

    /**
     * Initializes the components.
     *
     * @param view
     */
    private void initComponents(final View view) {

        // Precondition: the host must return a non-null birth date before the view is built, or
        // getTime throws a NullPointerException. The born event uses this instant unchanged, and
        // each later event adds one second. Example: a birth at 08:00:00 with a weight, a score
        // and one tag gives the entry event 08:00:01, weighing 08:00:02, score 08:00:03 and
        // identification 08:00:04.
        occurrenceDateTime = occurrenceDateTime.withMillis(mGetAnimalOIDCallback.getBirthDate().getTime());

        edtTxtDtEvnt = (MaterialEditText) view.findViewById(R.id.edtTxtDtEvnt);
        // edtTxtDtEvnt must be assigned before this call, because updateBornDate does nothing
        // while the field is still null.
        updateBornDate();

        txtEntryID1 = (MaterialEditText) view.findViewById(R.id.txtEntryID1);
        txtEntryID2 = (MaterialEditText) view.findViewById(R.id.txtEntryID2);
        txtEntryWeight = (MaterialEditText) view.findViewById(R.id.txtEntryWeight);
        txtEntryWeight.addTextChangedListener(new TextWatcherWeight(txtEntryWeight));

        spnEntryBreed = (MaterialSpinner) view.findViewById(R.id.spnEntryBreed);
        spnEntryLot = (MaterialSpinner) view.findViewById(R.id.spnEntryLot);
        spnEntryIdentifierType1 = (MaterialSpinner) view.findViewById(R.id.spnEntryIdentifierType1);
        spnEntryIdentifierType2 = (MaterialSpinner) view.findViewById(R.id.spnEntryIdentifierType2);
        spnEntryBodyCondition = (MaterialSpinner) view.findViewById(R.id.spnEntryBodyCondition);
        spnEntryCategory = (MaterialSpinner) view.findViewById(R.id.spnEntryCategory);
        spnEntryNascido = (MaterialSpinner) view.findViewById(R.id.spnEntryNascido);
        imgVwNwLt = (ImageView) view.findViewById(R.id.imgVwNwLt);
        imgVwNwLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newLotIntent = new Intent(getContext(), AnimalLotNewActivity.class);
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(newLotIntent, 115);
            }
        });

        // The host is cast to BaseActivity here, so a host that only implements the two callback
        // interfaces fails with a ClassCastException on this line.
        entryBreed = ((BaseActivity) getActivity()).getBreeds();
        entryIdentifierType1 = ((BaseActivity) getActivity()).getListOfIdentifiersType();
        entryIdentifierType2 = ((BaseActivity) getActivity()).getListOfIdentifiersType();
        entryLot = ((BaseActivity) getActivity()).getAnimalLots();
        entryCategory = ((BaseActivity) getActivity()).getCategories();
        entryNascido = new String[]{getString(R.string.nascido_vivo), getString(R.string.nascido_morto)};

        ArrayAdapter<IdentifierTypeRealm> arrayAdapterIdentifierType1 = new ArrayAdapter<>(getContext(), R.layout.spinner_item_md, entryIdentifierType1);
        arrayAdapterIdentifierType1.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryIdentifierType1.setAdapter(arrayAdapterIdentifierType1);

        ArrayAdapter<IdentifierTypeRealm> arrayAdapterIdentifierType2 = new ArrayAdapter<>(getContext(), R.layout.spinner_item_md, entryIdentifierType2);
        arrayAdapterIdentifierType2.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryIdentifierType2.setAdapter(arrayAdapterIdentifierType2);

        ArrayAdapter<BreedRealm> arrayAdapterBreed = new ArrayAdapter<>(getContext(), R.layout.spinner_item_md, entryBreed);
        arrayAdapterBreed.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBreed.setAdapter(arrayAdapterBreed);

        lotAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_md, entryLot);
        lotAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(lotAdapter);

        // Body condition choices come from a resource array, not from Realm.
        ArrayAdapter<CharSequence> arrayAdapterBodyCondition = ArrayAdapter.createFromResource(getActivity(),
                R.array.bodyCondition_array, R.layout.spinner_item_md);
        arrayAdapterBodyCondition.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBodyCondition.setAdapter(arrayAdapterBodyCondition);

        ArrayAdapter<CategoryRealm> arrayAdapterCategory = new ArrayAdapter<>(getContext(), R.layout.spinner_item_md, entryCategory);
        arrayAdapterCategory.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryCategory.setAdapter(arrayAdapterCategory);

        ArrayAdapter<String> arrayAdapterNascido = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_md, entryNascido);
        arrayAdapterNascido.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryNascido.setAdapter(arrayAdapterNascido);

        // Touching a spinner gives it focus. The scroll view's touch handler can then find that
        // spinner through hasFocus, clear its focus and hide the keyboard using its window token.
        // The same applies to every spinner listener below.
        spnEntryNascido.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false; // Must be 'false' to allow future processing; 'true' will prevent further handling.
            }
        });

        spnEntryCategory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false; // Must be 'false' to allow future processing; 'true' will prevent further handling.
            }
        });

        spnEntryBreed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false; // Must be 'false' to allow future processing; 'true' will prevent further handling.
            }
        });

        spnEntryLot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false; // Must be 'false' to allow future processing; 'true' will prevent further handling.
            }
        });

        spnEntryIdentifierType1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false; // Must be 'false' to allow future processing; 'true' will prevent further handling.
            }
        });

        spnEntryIdentifierType2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false; // Must be 'false' to allow future processing; 'true' will prevent further handling.
            }
        });

        spnEntryBodyCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false; // Must be 'false' to allow future processing; 'true' will prevent further handling.
            }
        });
        // Fetched once and captured by the scroll view listener below.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // A touch on the scroll view clears focus from whichever input holds it and keeps that
        // input's window token. It hides the soft keyboard with the token and then moves focus to
        // the scroll view. Returning false lets the scroll view still process the touch and
        // scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Stays null when none of the listed controls has focus, and in that case the
                // keyboard is left alone.
                IBinder token = null;
                if (txtEntryID1.hasFocus()) {
                    txtEntryID1.clearFocus();
                    token = txtEntryID1.getWindowToken();
                }

                if (txtEntryID2.hasFocus()) {
                    txtEntryID2.clearFocus();
                    token = txtEntryID2.getWindowToken();
                }

                if (txtEntryWeight.hasFocus()) {
                    txtEntryWeight.clearFocus();
                    token = txtEntryWeight.getWindowToken();
                }

                if (spnEntryBreed.hasFocus()) {
                    spnEntryBreed.clearFocus();
                    token = spnEntryBreed.getWindowToken();
                }

                if (spnEntryNascido.hasFocus()) {
                    spnEntryNascido.clearFocus();
                    token = spnEntryNascido.getWindowToken();
                }

                if (spnEntryCategory.hasFocus()) {
                    spnEntryCategory.clearFocus();
                    token = spnEntryCategory.getWindowToken();
                }

                if (spnEntryLot.hasFocus()) {
                    spnEntryLot.clearFocus();
                    token = spnEntryLot.getWindowToken();
                }

                if (spnEntryIdentifierType1.hasFocus()) {
                    spnEntryIdentifierType1.clearFocus();
                    token = spnEntryIdentifierType1.getWindowToken();
                }
                if (spnEntryIdentifierType2.hasFocus()) {
                    spnEntryIdentifierType2.clearFocus();
                    token = spnEntryIdentifierType2.getWindowToken();
                }

                if (spnEntryBodyCondition.hasFocus()) {
                    spnEntryBodyCondition.clearFocus();
                    token = spnEntryBodyCondition.getWindowToken();
                }

                if (token != null) {

                    // hide the soft keyboard
                    imm.hideSoftInputFromWindow(token, 0);
                }
                // request focus on scrollView
                scrollView.requestFocusFromTouch();

                return false;
            }

        });

    }

    /**
     * Checks the validation of the filled in data.
     *
     * @return
     */
    public boolean isValidToPersist() {
        // Every check runs without returning early, so all invalid fields show their errors at
        // once. Each failing field also requests focus, so focus moves through the failing fields
        // in this order.
        boolean isValidToPersist = true;

        // Position 0 counts as no choice, the convention every spinner in this class follows, so
        // real items start at position 1.
        if (spnEntryBreed.getSelectedItem() == null || spnEntryBreed.getSelectedItemPosition() == 0) {
            spnEntryBreed.requestFocus();
            showError(spnEntryBreed, R.string.error_selecione_raca);
            isValidToPersist = false;
        } else {
            hideError(spnEntryBreed);
        }

        if (spnEntryCategory.getSelectedItem() == null || spnEntryCategory.getSelectedItemPosition() == 0) {
            spnEntryCategory.requestFocus();
            showError(spnEntryCategory, R.string.error_selecione_categoria);
            isValidToPersist = false;
        } else {
            hideError(spnEntryCategory);
        }

        if (spnEntryNascido.getSelectedItem() == null || spnEntryNascido.getSelectedItemPosition() == 0) {
            spnEntryNascido.requestFocus();
            showError(spnEntryNascido, R.string.error_selecione_nascido);
            isValidToPersist = false;
        } else {
            hideError(spnEntryNascido);
        }

        // Typed identifier text with no type selected is an error. A type with no identifier text
        // is accepted and ignored when saving.
        if (txtEntryID1.getText() != null && !(txtEntryID1.getText().toString().isEmpty()) && spnEntryIdentifierType1.getSelectedItemPosition() == 0) {
            showError(spnEntryIdentifierType1, R.string.toast_informe_tipo_tag1);
            isValidToPersist = false;
        } else {
            hideError(spnEntryIdentifierType1);
        }
        if (txtEntryID2.getText() != null && !(txtEntryID2.getText().toString().isEmpty()) && spnEntryIdentifierType2.getSelectedItemPosition() == 0) {
            showError(spnEntryIdentifierType2, R.string.toast_informe_tipo_tag1);
            isValidToPersist = false;
        } else {
            hideError(spnEntryIdentifierType2);
        }

        // Uniqueness is checked only when both the text and a type are present. AnimalUtil
        // decides, using the inherited realm, whether this value can be added for the chosen
        // type's OID.
        if (txtEntryID1.getText() != null && !(txtEntryID1.getText().toString().isEmpty()) && spnEntryIdentifierType1.getSelectedItemPosition() > 0) {
            if (!AnimalUtil.getInstance().isIdentifierAbleToBeAdded(realm, txtEntryID1.getText().toString(), ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid(), getContext())) {
                txtEntryID1.requestFocus();
                showError(txtEntryID1, R.string.toast_tag1_ja_utilizada);
                isValidToPersist = false;
            } else {
                hideError(txtEntryID1);
            }
        }

        if (txtEntryID2.getText() != null && !(txtEntryID2.getText().toString().isEmpty()) && spnEntryIdentifierType2.getSelectedItemPosition() > 0) {
            if (!AnimalUtil.getInstance().isIdentifierAbleToBeAdded(realm, txtEntryID2.getText().toString(), ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid(), getContext())) {
                txtEntryID2.requestFocus();
                showError(txtEntryID2, R.string.toast_tag2_ja_utilizada);
                isValidToPersist = false;
            } else {
                hideError(txtEntryID2);
            }
        }

        return isValidToPersist;
    }

    /**
     * Gets a new animal.
     *
     * @return
     * @throws FarmNotFoundException
     * @throws GeneroNotFoundException
     * @throws CategoryNotFoundException
     * @throws ParturitionEventNotFoundException
     */
    public AnimalRealm getNewAnimal() throws FarmNotFoundException, GeneroNotFoundException, CategoryNotFoundException, ParturitionEventNotFoundException {
        // Creates the animal with the next id that RealmAutoIncrement gives for AnimalRealm. An
        // exception from setupNewAnimal leaves the objects already created for the caller's
        // transaction to roll back.
        final AnimalRealm animal = realm.createObject(AnimalRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalRealm.class));
        setupNewAnimal(animal);
        // Lot assignment comes last, and setupAnimalLot skips it when the lot spinner is at
        // position 0.
        setupAnimalLot(animal);
        return animal;
    }


    /**
     * Saves the animal.
     */
    public boolean saveAction() {
        boolean success = false;
        // Validation runs before any transaction is opened, so an invalid form returns false
        // without touching the realm.
        if (!isValidToPersist()) {
            return success;
        }
        try {
            // Insert animal
            realm.beginTransaction();
            // The return value is not needed, because the animal and everything linked to it
            // belong to the realm as soon as they are created inside the transaction.
            getNewAnimal();
            realm.commitTransaction();
            // Finish
            Toast.makeText(getContext(), R.string.toast_fantastico_rebanho_crescendo, Toast.LENGTH_LONG).show();

            success = true;
        } catch (Exception eAnimal) {
            // Any exception lands here, including the not-found exceptions and a
            // NumberFormatException from getWeight or getScore. Cancelling discards every object
            // created since beginTransaction, so no partial animal, event or identifier is stored.
            realm.cancelTransaction();
            eAnimal.printStackTrace();
            Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
        }
        return success;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host reference. updateBornDate and the save path both dereference it, so they
        // must not run after destruction.
        mGetAnimalOIDCallback = null;
    }


    /**
     * Sets up the new animal's attributes.
     *
     * @param animal
     */
    private void setupNewAnimal(final AnimalRealm animal) throws FarmNotFoundException, GeneroNotFoundException, CategoryNotFoundException, ParturitionEventNotFoundException {
        // New assoc BornEvent
        final ZooEventRealm biEvt = setupBornEvent();
        // Each event is linked in both directions: it is added to the animal's event list and
        // points back to the animal.
        if (biEvt != null) {
            animal.getEventos().add(biEvt);
            biEvt.setAnimalDoEvento(animal);
        }
        // New assoc EntryEvent
        final ZooEventRealm eeEvt = setupEntryEvent();
        if (eeEvt != null) {
            animal.getEventos().add(eeEvt);
            eeEvt.setAnimalDoEvento(animal);
        }
        // Weight
        final ZooEventRealm eweightEvent = setupWeighingEvent();
        // Null when the weight field is empty or not positive. Otherwise the weighing event also
        // sets the animal's current weight.
        if (eweightEvent != null) {
            animal.getEventos().add(eweightEvent);
            eweightEvent.setAnimalDoEvento(animal);
            animal.setWeight(eweightEvent.getPesagemPeso());
        }
        // Body Condition Score("Escore Corporal")
        final ZooEventRealm ewcsEvent = setupBodyConditionScoreEvent();
        // Present only when a body condition score other than position 0 was chosen.
        if (ewcsEvent != null) {
            animal.getEventos().add(ewcsEvent);
            ewcsEvent.setAnimalDoEvento(animal);
        }
        // Identifiers
        IdentifierRealm identifier;
        ZooEventRealm identificationEvent;
        // Follows the validation rule: an identifier is stored only when both its text and a type
        // are present. Each stored identifier gets its own IdentificationEvent, stamped one second
        // after the previous event.
        if (txtEntryID1.getText() != null && !txtEntryID1.getText().toString().isEmpty() && spnEntryIdentifierType1.getSelectedItemPosition() > 0) {
            identifier = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
                // The identifier links to the realm result found by the OID of the chosen spinner
                // item.
                identifier.setIdentifierType(realm.where(IdentifierTypeRealm.class).equalTo("oid", ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid()).findFirst());
            identifier.setLocator(txtEntryID1.getText().toString());
            identifier.setAnimalDoIdentificador(animal);
            animal.getIdentifiers().add(identifier);

            // IdentificationEvent
            identificationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            identificationEvent.setType("IdentificationEvent");
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            identificationEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
            identificationEvent.setAbleToUpload(true);
            identificationEvent.setIdentificacaoIdentificador(identifier);
            identificationEvent.setAnimalDoEvento(animal);
            animal.getEventos().add(identificationEvent);
        }
        // Same steps as for the first identifier, using the second text field and the second type
        // spinner.
        if (txtEntryID2.getText() != null && !txtEntryID2.getText().toString().isEmpty() && spnEntryIdentifierType2.getSelectedItemPosition() > 0) {
            identifier = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
            identifier.setIdentifierType(realm.where(IdentifierTypeRealm.class).equalTo("oid", ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid()).findFirst());
            identifier.setLocator(txtEntryID2.getText().toString());
            identifier.setAnimalDoIdentificador(animal);
            animal.getIdentifiers().add(identifier);

            // IdentificationEvent
            identificationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            identificationEvent.setType("IdentificationEvent");
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            identificationEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
            identificationEvent.setAbleToUpload(true);
            identificationEvent.setIdentificacaoIdentificador(identifier);
            identificationEvent.setAnimalDoEvento(animal);
            animal.getEventos().add(identificationEvent);
        }
        // Get f- and m-animal.
        final AnimalRealm fatherAnimal = realm.where(AnimalRealm.class).equalTo("oid", mGetAnimalOIDCallback.getAnimalPaiOID()).findFirst();
        if (fatherAnimal != null) {
            animal.setFather(fatherAnimal);
        }
        final AnimalRealm motherAnimal = realm.where(AnimalRealm.class).equalTo("oid", mGetAnimalOIDCallback.getAnimalMaeOID()).findFirst();
        if (motherAnimal != null) {
            animal.setMother(motherAnimal);
        }
        // Origin.
        animal.setOrigin("Plantel");
        // Gender.
        final GeneroRealm zg = realm.where(GeneroRealm.class).equalTo("description", Preferences.getInstance(getActivity()).getSpecie()).findFirst();
        if (zg == null) {
            throw new GeneroNotFoundException();
        }
        animal.setGenero(zg);
        // Category.
        final CategoryRealm category = realm.where(CategoryRealm.class).equalTo("oid", ((CategoryRealm) spnEntryCategory.getSelectedItem()).getOid()).findFirst();
        animal.setCategory(category);

        if (category == null) {
            throw new CategoryNotFoundException();
        }

        // Set mating situation based on category
        if (animal.getCategory().getSexo().equals(Animal.MALE))
            animal.setMatingSituation(MatingSituation.getText(MatingSituation.NOT_APPLICABLE));
        else
            animal.setMatingSituation(MatingSituation.getText(MatingSituation.AVALIABLE));

        // Breed.
        final BreedRealm breed = realm.where(BreedRealm.class).equalTo("oid", ((BreedRealm) spnEntryBreed.getSelectedItem()).getOid()).findFirst();
        animal.setBreed(breed);
        // Farm.
        final FarmRealm farm = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(getActivity()).getFarmCode()).findFirst();
        // This is the same farm-code lookup as in setupBornEvent, which runs earlier, so a missing
        // farm normally throws there first.
        if (farm == null) {
            throw new FarmNotFoundException();
        }
        animal.setFarm(farm);
        // General.
        animal.setAbleToUpload(true);
        // The stored birth date comes straight from the host. Event timestamps come from
        // occurrenceDateTime, which was seeded from the host's date when the view was built.
        animal.setDateOfBirth(mGetAnimalOIDCallback.getBirthDate());
        // Condition
        if (spnEntryNascido.getSelectedItem().equals(getString(R.string.nascido_morto))) {
            // Compared by text: the selected item equals the nascido_morto string only for that
            // choice. The death event takes the next second, and its note repeats that string.
            final ZooEventRealm deathEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            deathEvent.setType("DeathEvent");
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            deathEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
            deathEvent.setObs(getString(R.string.nascido_morto));
            deathEvent.setAbleToUpload(true);
            deathEvent.setAnimalDoEvento(animal);
            animal.getEventos().add(deathEvent);
            animal.setActive(false);
        } else {
            animal.setActive(true);
        }
    }

    /**
     * Setup up weight
     *
     * @return
     */
    private ZooEventRealm setupWeighingEvent() {
        ZooEventRealm eweightEvent = null;
        // An empty field, zero or a negative weight produces no event. The event is tagged with
        // the WeighingTypeRealm whose code is TIPO_PESAGEM_NASCIMENTO, and if none exists
        // findFirst returns null and the type link stays null. The caller links the event to the
        // animal.
        final Double weight = getWeight();
        if (weight != null && weight > 0) {
            eweightEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            eweightEvent.setType("WeighingEvent");
            eweightEvent.setPesagemPeso(weight);
            eweightEvent.setAbleToUpload(true);
            eweightEvent.setPesagemTipo(realm.where(WeighingTypeRealm.class).equalTo("code", IZooEvent.TIPO_PESAGEM_NASCIMENTO).findFirst());
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            eweightEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
        }
        return eweightEvent;
    }

    /**
     * Setup up EntryEvent
     *
     * @return
     */
    private ZooEventRealm setupEntryEvent() {
        // Always created, with no lookups, one second after the born event. The caller links it to
        // the animal.
        ZooEventRealm entryEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
        entryEvent.setType("EntryEvent");
        occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
        entryEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
        entryEvent.setAbleToUpload(true);
        return entryEvent;
    }

    /**
     * Setup up BornEvent
     *
     * @return
     */
    private ZooEventRealm setupBornEvent() throws ParturitionEventNotFoundException, FarmNotFoundException {
        final ZooEventRealm bornEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
        bornEvent.setType("BornEvent");
        // Uses occurrenceDateTime unchanged, so the birth event carries exactly the birth date
        // while every other event is stamped later.
        bornEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
        bornEvent.setAbleToUpload(true);
        // The farm is found by the farm code in Preferences, and if none matches
        // FarmNotFoundException aborts the save.
        final FarmRealm farm = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(getActivity().getApplicationContext()).getFarmCode()).findFirst();
        if (farm == null) {
            throw new FarmNotFoundException();
        }
        bornEvent.setFarm(farm);
        // Links the birth to the host's parturition event in both directions: the born event
        // points to it and is appended to that event's list of births. A null event throws
        // ParturitionEventNotFoundException.
        final ZooEventRealm parturitionEvent = mGetParturitionEvent.getParturitionEvent();
        if (parturitionEvent == null) {
            throw new ParturitionEventNotFoundException();
        }
        if (parturitionEvent != null) {
            bornEvent.setNascimentoParto(parturitionEvent);
            parturitionEvent.getPartoNascimentos().add(bornEvent);
        }
        return bornEvent;
    }

    /**
     * Activity result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the result of the new-lot activity started from imgVwNwLt, and only when it
        // returns RESULT_OK with extras, from which the 'oid' long is read.
        if (requestCode == 115 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            long oid = data.getExtras().getLong("oid");
            AnimalLotRealm lot = realm.where(AnimalLotRealm.class).equalTo("oid", oid).findFirst();
            if (lot != null) {
                lotAdapter.notifyDataSetChanged();
                // The adapter index is shifted by one because position 0 is the unselected slot.
                // If the adapter does not contain the lot, getPosition returns -1 and the
                // selection lands on 0.
                spnEntryLot.setSelection(lotAdapter.getPosition(lot) + 1);
            }
        }
    }

    /**
     * Sets up animal's lot.
     *
     * @param animal
     */
    private void setupAnimalLot(final AnimalRealm animal) {
        // AnimalLot
        if (spnEntryLot.getSelectedItemPosition() > 0) {
            // The lot is looked up by the chosen item's OID. If the animal is not already in it,
            // the host first removes the animal from all lots, then the animal is added to this
            // one and the lot is flagged for upload.
            final AnimalLotRealm al = realm.where(AnimalLotRealm.class).equalTo("oid", ((AnimalLotRealm) spnEntryLot.getSelectedItem()).getOid()).findFirst();
            if (al != null && (al.getAnimals().indexOf(animal) == -1)) {
                ((BaseActivity) getActivity()).removeAnimalFromAllLots(animal, realm);
                al.getAnimals().add(animal);
                al.setAbleToUpload(true);
            }
        }
    }


    /**
     * Updates the born date
     */
    public void updateBornDate() {
        // Does nothing when the host's birth date is null or when the date field has not been
        // bound yet.
        if (mGetAnimalOIDCallback.getBirthDate() != null) {
            if (edtTxtDtEvnt != null) {
                edtTxtDtEvnt.setText(DateUtils.getTextDate(mGetAnimalOIDCallback.getBirthDate()));
            }
        }
    }

    // Animal's Weight
    // ---------------
    private Double getWeight() {
        // Returns null for a missing or blank field. Otherwise every comma and dot is removed and
        // the digits are read as hundredths: "12,50" becomes 1250 and then 12.5, and "3" becomes
        // 0.03. Text that parseDouble rejects, such as letters, throws NumberFormatException,
        // which saveAction catches.
        if (txtEntryWeight.getText() == null) {
            return null;
        }
        if (txtEntryWeight.getText().toString().trim().isEmpty()) {
            return null;
        }
        final String weightStr = txtEntryWeight.getText().toString();
        if (weightStr == null) {
            return null;
        }
        return (Double) (Double.parseDouble(weightStr.replaceAll("[,.]", "")) / 100);
    }

    // Animal's Body Condition Score
    // -----------------------------

    /**
     * Sets up ewcs event.
     *
     * @return
     */
    private ZooEventRealm setupBodyConditionScoreEvent() {
        ZooEventRealm ewcsEvent = null;
        // The event exists only when getScore returns a value. Its timestamp is one second after
        // the previous event, which is the weighing event if one was created.
        final Double score = getScore();
        if (score != null) {
            ewcsEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            ewcsEvent.setType("BodyConditionScoreEvent");
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            ewcsEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
            ewcsEvent.setEscoreCorporalScore(score);
            ewcsEvent.setAbleToUpload(true);
        }
        return ewcsEvent;
    }

    /**
     * Gets the score
     *
     * @return
     */
    private Double getScore() {
        // Position 0 means no score. Otherwise the chosen item's text is parsed with
        // Double.valueOf, which throws NumberFormatException during the save for non-numeric text.
        return (spnEntryBodyCondition.getSelectedItemPosition() == 0) ? null : Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString());
    }

    // Interfaces
    // ----------
    public interface GetParturitionEvent {
        /**
         * Returns the parturition event the new animal is born from. A null result makes
         * setupBornEvent throw ParturitionEventNotFoundException, and the save fails.
         */
        ZooEventRealm getParturitionEvent();
    }

    // Interfaces
    // ----------
    public interface GetAnimalOID {
        /**
         * Matched against AnimalRealm oid, and an OID with no match leaves the mother unset.
         */
        Long getAnimalMaeOID();
        /**
         * Matched against AnimalRealm oid, and an OID with no match leaves the father unset.
         */
        Long getAnimalPaiOID();
        /**
         * Must be non-null when the view is created. It supplies the displayed date, the animal's
         * stored birth date and the start of the event clock.
         */
        Date getBirthDate();
    }
}
