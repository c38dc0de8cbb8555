/*
 * Records a female animal's parturition together with the calf it produced. A form gathers the
 * date, parturition type, father, mating type and the calf's breed, category, tags, weight, lot
 * and live or dead status. The host activity supplies the mother's and the mating event's OIDs and
 * learns of the chosen father through three callback interfaces cast in onAttach. The caller runs
 * saveAction, which validates the form and caches the selected OIDs in fields. It then queues one
 * async Realm transaction that builds the calf and its events, adds any missing mating and
 * pregnancy-result events and finally adds the parturition event to the mother, whose new OID
 * getNewOID returns.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.CategoryNotFoundException;
import br.com.calvedex.exception.FarmNotFoundException;
import br.com.calvedex.exception.GeneroNotFoundException;
import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingEventInvalidException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.exception.MatingResultEventInvalidException;
import br.com.calvedex.exception.MatingTypeInvalidException;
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
import br.com.calvedex.modelRealm.ParturitionTypeRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalLotNewActivity;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.ChooseFatherActivity;
import br.com.calvedex.view.util.AnimalUtil;
import br.com.calvedex.view.util.TextWatcherWeight;
import br.com.calvedex.view.util.ZooEventUtil;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;

/**
 * All input stays in the widgets until save. isValidToPersist turns spinner choices into the OID
 * fields below, and the async transaction reads those fields and the widgets again, so validation
 * has to run before the transaction.
 */
public class AnimalParturitionEventNewFragment extends BaseFragment {
    /**
     * Request code for ChooseFatherActivity; onActivityResult matches it to read the chosen
     * father's OID from the result extras.
     */
    private static final int REQUEST_CODE_PAI = 113;
    /**
     * Request code for AnimalLotNewActivity; onActivityResult matches it to select the newly
     * created lot in the lot spinner.
     */
    private static final int REQUEST_CODE_LOT = 115;

    /**
     * Birth and parturition moment. It starts at the fragment's creation time, including the time
     * of day, and the date dialog replaces only year, month and day. During save, each event
     * created after the born event advances it by one second, so the events of one save get
     * distinct, ordered timestamps.
     */
    private DateTime occurrenceDateTime = DateTime.now();

    /**
     * Mother's OID, read once from the host in onCreateView; every Realm lookup of the mother uses
     * it.
     */
    private Long animalMaeOID;
    /**
     * Chosen father's OID, set by setupFatherInfo and cleared by the remove button; setupNewAnimal
     * throws MaleNotFoundException when it is null.
     */
    private Long animalPaiOID;

    private MaterialSpinner spnParturitionType;
    /**
     * Parturition types from the host activity. The code treats spinner position 0 as no choice,
     * so validation reads the selected item only when the position is above 0.
     */
    private List<ParturitionTypeRealm> parturitionTypeList;
    private MaterialEditText edtTxtDtEvntPrt;
    private MaterialEditText edtTxtNts;
    private MaterialSpinner spnEntryBodyConditionParir;

    private MaterialSpinner spnEntryBodyCondition;
    private MaterialSpinner spnEntryBreed;
    private MaterialEditText txtEntryID1;
    private MaterialEditText txtEntryID2;
    private MaterialEditText txtEntryIDPai;
    private MaterialEditText txtEntryWeight;
    private MaterialSpinner spnEntryNascido;
    private MaterialSpinner spnEntryCategory;
    private MaterialSpinner spnEntryIdentifierType1;
    private MaterialSpinner spnEntryIdentifierType2;
    private MaterialSpinner spnEntryLot;

    /**
     * Localized live and dead labels; setupNewAnimal compares the chosen spinner item with
     * nascidoMorto to decide whether the calf gets a death event.
     */
    private String nascidoVivo;
    private String nascidoMorto;

    /**
     * OID of the parturition event created by the save transaction; stays null until that
     * transaction has run.
     */
    private Long newOID;

    private ImageView imgVwNwLt;
    /**
     * Lot adapter kept as a field so onActivityResult can refresh it and find a newly created
     * lot's position.
     */
    private ArrayAdapter<AnimalLotRealm> lR = null;

    private String[] entryNascido = null;
    /**
     * Mating type labels. Their order matches getFertilizationType, where spinner position 1 maps
     * to the first entry and 2 to the second. A stored mating type is shown by looking up its text
     * in this array.
     */
    private String[] tipos = {"Monta Natural", "Insemina\u00e7\u00e3o Artificial"};
    private ImageView imageViewSelecionarPai;
    private ImageView imageViewRemoverPai;
    private List<BreedRealm> entryBreed;
    private List<CategoryRealm> entryCategory;
    private List<IdentifierTypeRealm> entryIdentifierType1;
    private List<IdentifierTypeRealm> entryIdentifierType2;
    private List<AnimalLotRealm> entryLot;
    /**
     * Calf's birth date, copied from occurrenceDateTime inside the transaction after the entry,
     * weighing, score and tag events have each advanced it.
     */
    private Date dateOfBirth;
    /**
     * These OIDs are filled by isValidToPersist from the spinners and read inside the save
     * transaction, where they select the breed, category, parturition type, tag types and lot by
     * Realm lookup; most failed checks reset the matching one to null.
     */
    private Long breedOID;
    private Long categoryOID;
    private Long parturitionTypeOID;
    private Long tagType1OID;
    private Long tagType2OID;
    private Long lotOID;

    private DatePicker dpDate;

    /**
     * Returns the current occurrenceDateTime, so after a save it includes the seconds added for
     * each created event.
     */
    public Date getDateOfParturitionOcurrence() {
        return occurrenceDateTime.toDate();
    }

    /**
     * Null until a save transaction has set it.
     */
    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Casts the host context to all three callback interfaces. A host missing any of them fails
     * here with a ClassCastException naming the interface, before any view is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
        try {
            mGetMatingEventOIDCallback = (GetMatingEventOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetMatingEventOID");
        }
        try {
            mSetAnimalMaleOIDCallback = (SetAnimalMaleOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SetAnimalMaleOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Host hook giving the OID of the mother whose parturition is recorded.
     */
    public interface GetAnimalOID
    {
        public Long getAnimalOID();
    }

    /**
     * Host hook giving the OID of an existing mating event, or null when there is none. It takes
     * the Realm so it can be asked both on the UI thread and inside the save transaction, each
     * time with that thread's instance.
     */
    public interface GetMatingEventOID
    {
        public Long getMatingEventOID(Realm realm);
    }

    /**
     * Host hook told of each father change, including null when the father is removed.
     */
    public interface SetAnimalMaleOID
    {
        public void setAnimalMaleOID(Long oid);
    }

    /**
     * Set in onAttach; the first two are cleared in onDestroy.
     */
    GetAnimalOID mGetAnimalOIDCallback;
    GetMatingEventOID mGetMatingEventOIDCallback;
    SetAnimalMaleOID mSetAnimalMaleOIDCallback;
    /**
     * Mating type spinner backed by tipos; locked when the host already has a mating event.
     */
    private MaterialSpinner mSFrtlztnTyp;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_animal_parturition_event_new, container, false);
        // Read once here, before initComponents builds the form; later changes on the host side
        // are not picked up by this fragment.
        animalMaeOID = mGetAnimalOIDCallback.getAnimalOID();
        initComponents(v);
        return v;
    }

    /**
     * Binds every widget and fills each spinner from the host's lists or from resources. It wires
     * the touch and click handlers and, when the host already has a mating event, locks the mating
     * type and father to that event's values.
     */
    private void initComponents(final View pV) {
        edtTxtDtEvntPrt = (MaterialEditText) pV.findViewById(R.id.edtTxtDtEvntPrt);
        edtTxtNts = (MaterialEditText) pV.findViewById(R.id.edtTxtNts);
        spnParturitionType = ((MaterialSpinner) pV.findViewById(R.id.spnEntryTipoParto));
        parturitionTypeList = ((BaseActivity)getActivity()).getListOfParturitionType();
        edtTxtDtEvntPrt.setKeyListener(new MyKeyListener());
        // MyKeyListener is set on the date field, and lifting a finger opens the date dialog;
        // returning false lets the field handle the touch as usual.
        edtTxtDtEvntPrt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        spnEntryBodyConditionParir = (MaterialSpinner) pV.findViewById(R.id.spnEntryBodyConditionParir);
        // Body condition score for the mother, from bodyCondition_array; the calf has its own
        // score spinner further down.
        ArrayAdapter<CharSequence> adapterBCS = ArrayAdapter.createFromResource(getContext(),
                R.array.bodyCondition_array, R.layout.spinner_item_md);
        adapterBCS.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBodyConditionParir.setAdapter(adapterBCS);
        // Spinners take focus on touch so the scroll view's handler can later find the focused
        // one, clear it and hide the keyboard; returning false keeps the normal dropdown
        // behaviour.
        spnEntryBodyConditionParir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // Shows the initial date, which is the moment the fragment was created.
        edtTxtDtEvntPrt.setText(DateUtils.getTextDate(occurrenceDateTime.toDate()));
        ArrayAdapter aAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item_md, parturitionTypeList);
        aAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnParturitionType.setAdapter(aAdapter);
        spnParturitionType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        txtEntryID1 = (MaterialEditText) pV.findViewById(R.id.txtEntryID1);
        txtEntryID2 = (MaterialEditText) pV.findViewById(R.id.txtEntryID2);
        txtEntryWeight = (MaterialEditText) pV.findViewById(R.id.txtEntryWeight);
        // TextWatcherWeight formats the typed weight; getWeight later strips the separators and
        // divides by 100.
        txtEntryWeight.addTextChangedListener(new TextWatcherWeight(txtEntryWeight));

        //Spinners
        spnEntryBreed = (MaterialSpinner) pV.findViewById(R.id.spnEntryBreed);
        spnEntryLot = (MaterialSpinner) pV.findViewById(R.id.spnEntryLot);
        spnEntryIdentifierType1 = (MaterialSpinner) pV.findViewById(R.id.spnEntryIdentifierType1);
        spnEntryIdentifierType2 = (MaterialSpinner) pV.findViewById(R.id.spnEntryIdentifierType2);

        spnEntryBodyCondition = (MaterialSpinner) pV.findViewById(R.id.spnEntryBodyCondition);
        // Calf's body condition score, read by getScore during save.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.bodyCondition_array, R.layout.spinner_item_md);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBodyCondition.setAdapter(adapter);
        spnEntryBodyCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        spnEntryCategory = (MaterialSpinner) pV.findViewById(R.id.spnEntryCategory);
        spnEntryNascido = (MaterialSpinner) pV.findViewById(R.id.spnEntryNascido);
        imgVwNwLt = (ImageView)pV.findViewById(R.id.imgVwNwLt);
        // Opens the new-lot screen; its result selects the new lot in onActivityResult.
        imgVwNwLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnimalParturitionEventNewFragment.this.getContext(), AnimalLotNewActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOT);
            }
        });
        entryBreed = ((BaseActivity)getActivity()).getBreeds();
        entryCategory = ((BaseActivity)getActivity()).getCategories();
        // Two separate lists for the two tag type spinners, each backing its own adapter.
        entryIdentifierType1 = ((BaseActivity)getActivity()).getListOfIdentifiersType();
        entryIdentifierType2 = ((BaseActivity)getActivity()).getListOfIdentifiersType();
        entryLot = ((BaseActivity)getActivity()).getAnimalLots();

        nascidoVivo = getString(R.string.nascido_vivo);
        nascidoMorto = getString(R.string.nascido_morto);
        // Same labels as nascidoVivo and nascidoMorto, so the selected item can be compared with
        // nascidoMorto by equals.
        entryNascido = new String[]{getString(R.string.nascido_vivo), getString(R.string.nascido_morto)};

        ArrayAdapter<IdentifierTypeRealm> adapter1 = new ArrayAdapter<>(this.getContext(),
                R.layout.spinner_item_md, this.entryIdentifierType1);
        adapter1.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryIdentifierType1.setAdapter(adapter1);

        ArrayAdapter<IdentifierTypeRealm> adapter1b = new ArrayAdapter<>(this.getContext(),
                R.layout.spinner_item_md, this.entryIdentifierType2);
        adapter1b.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryIdentifierType2.setAdapter(adapter1b);


        ArrayAdapter<BreedRealm> adapter2 = new ArrayAdapter<>(this.getContext(),
                R.layout.spinner_item_md, this.entryBreed);
        adapter2.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBreed.setAdapter(adapter2);

        ArrayAdapter<CategoryRealm> adapter3 = new ArrayAdapter<>(this.getContext(),
                R.layout.spinner_item_md, this.entryCategory);
        adapter3.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryCategory.setAdapter(adapter3);

        lR = new ArrayAdapter<>(this.getContext(),
                R.layout.spinner_item_md, this.entryLot);
        lR.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(lR);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<>(this.getActivity(),
                R.layout.spinner_item_md, this.entryNascido);
        adapter4.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryNascido.setAdapter(adapter4);
        spnEntryNascido.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        spnEntryCategory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        spnEntryBreed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        spnEntryLot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        spnEntryIdentifierType1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        spnEntryIdentifierType2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        mSFrtlztnTyp = (MaterialSpinner) pV.findViewById(R.id.spnFertilizationType);
        // Adapter over tipos, reused below to find the position of a stored mating type by its
        // text.
        ArrayAdapter<String> tiposAdapter = new ArrayAdapter<>(pV.getContext(),
                R.layout.spinner_item_md, tipos);
        tiposAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSFrtlztnTyp.setAdapter(tiposAdapter);
        mSFrtlztnTyp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // Captured for the scroll view handler, which hides the soft keyboard through it.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        scrollView = (ScrollView) pV.findViewById(R.id.scrollView);
        // On any touch of the scroll area, clears focus from each form widget that holds it and
        // keeps the window token of the last such widget. It then hides the soft keyboard with
        // that token and moves focus to the scroll view; returning false lets scrolling go on.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                IBinder binder = null;
                if(AnimalParturitionEventNewFragment.this.edtTxtDtEvntPrt.hasFocus()){
                    AnimalParturitionEventNewFragment.this.edtTxtDtEvntPrt.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.edtTxtDtEvntPrt.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnParturitionType.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnParturitionType.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnParturitionType.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnEntryBodyConditionParir.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnEntryBodyConditionParir.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnEntryBodyConditionParir.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.txtEntryID1.hasFocus()){
                    AnimalParturitionEventNewFragment.this.txtEntryID1.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.txtEntryID1.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.txtEntryID2.hasFocus()){
                    AnimalParturitionEventNewFragment.this.txtEntryID2.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.txtEntryID2.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.txtEntryWeight.hasFocus()){
                    AnimalParturitionEventNewFragment.this.txtEntryWeight.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.txtEntryWeight.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.txtEntryIDPai.hasFocus()){
                    AnimalParturitionEventNewFragment.this.txtEntryIDPai.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.txtEntryIDPai.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnEntryBreed.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnEntryBreed.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnEntryBreed.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnEntryNascido.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnEntryNascido.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnEntryNascido.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnEntryCategory.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnEntryCategory.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnEntryCategory.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnEntryLot.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnEntryLot.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnEntryLot.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnEntryIdentifierType1.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnEntryIdentifierType1.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnEntryIdentifierType1.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnEntryIdentifierType2.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnEntryIdentifierType2.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnEntryIdentifierType2.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.spnEntryBodyCondition.hasFocus()){
                    AnimalParturitionEventNewFragment.this.spnEntryBodyCondition.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.spnEntryBodyCondition.getWindowToken();
                }
                if(AnimalParturitionEventNewFragment.this.mSFrtlztnTyp.hasFocus()) {
                    AnimalParturitionEventNewFragment.this.mSFrtlztnTyp.clearFocus();
                    binder = AnimalParturitionEventNewFragment.this.mSFrtlztnTyp.getWindowToken();
                }

                // Null when no widget had focus, in which case the keyboard is left alone.
                if (binder != null) {
                    imm.hideSoftInputFromWindow(binder, 0);
                }

                AnimalParturitionEventNewFragment.this.scrollView.requestFocusFromTouch();
                return false;
            }
        });

        // Bound after the scroll handler is registered; that handler reads it only on a touch, by
        // which time this assignment has run.
        txtEntryIDPai = (MaterialEditText) pV.findViewById(R.id.txtEntryIDPai);
        txtEntryIDPai.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        imageViewRemoverPai = (ImageView) pV.findViewById(R.id.imageViewRemoverPai);
        // Clears the father: the host is told null, the header is refreshed and the text is
        // emptied, so validation will ask for a father. The button is then greyed and disabled
        // until a new father is picked.
        imageViewRemoverPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimalParturitionEventNewFragment.this.animalPaiOID = null;
                AnimalParturitionEventNewFragment.this.mSetAnimalMaleOIDCallback.setAnimalMaleOID(AnimalParturitionEventNewFragment.this.animalPaiOID);
                AnimalParturitionEventNewFragment.this.updateMaleHeader();
                AnimalParturitionEventNewFragment.this.txtEntryIDPai.setText("");
                imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_disable_32);
                imageViewRemoverPai.setEnabled(false);
            }
        });

        imageViewSelecionarPai = (ImageView) pV.findViewById(R.id.imageViewSelecionarPai);
        // Starts the father picker; onActivityResult handles REQUEST_CODE_PAI.
        imageViewSelecionarPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AnimalParturitionEventNewFragment.this.getActivity(), ChooseFatherActivity.class);
                AnimalParturitionEventNewFragment.this.startActivityForResult(i, REQUEST_CODE_PAI);
            }
        });

        // With an existing mating event, the father and mating type come from it and both pickers
        // are disabled. Example: a stored type "Monta Natural" is at adapter index 0 and is
        // selected at position 1; a text not in tipos gives -1 and selects position 0, the empty
        // choice.
        final ZooEventRealm fertilization = getFertilizationEvent();
        if (fertilization != null)
        {
            this.mSFrtlztnTyp.setSelection(tiposAdapter.getPosition(fertilization.getCoberturaTipo()) + 1);
            this.mSFrtlztnTyp.setEnabled(false);
            setupFatherInfo(fertilization.getCoberturaPar());
            this.imageViewRemoverPai.setEnabled(false);
            this.imageViewSelecionarPai.setImageResource(R.drawable.ic_magnify_hint_32);
            this.imageViewSelecionarPai.setEnabled(false);
        }
    }

    /**
     * Looks up the host's mating event in the fragment's own Realm instance, for use on the UI
     * thread; returns null when the host has no mating event OID.
     */
    private ZooEventRealm getFertilizationEvent(){
        Long oid = mGetMatingEventOIDCallback.getMatingEventOID(realm);
        if (oid == null) return null;
        ZooEventRealm animalFertilization = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
        return animalFertilization;
    }

    /**
     * Checks each field in turn, shows or clears that field's error and caches the selected OIDs
     * for the save transaction. All field checks run, so every error shows at once. The
     * birth-interval check comes last and returns false by itself when it fails.
     */
    public boolean isValidToPersist() {
        //DataPart
        boolean valid = true;
        if(edtTxtDtEvntPrt.getText() == null || edtTxtDtEvntPrt.getText().toString().isEmpty()) {
            edtTxtDtEvntPrt.requestFocus();
            showError(edtTxtDtEvntPrt, R.string.toast_informe_data_parto);
            valid = false;
        } else {
            hideError(edtTxtDtEvntPrt);
        }

        // Position 0 is the spinner's empty choice, so it counts as nothing selected.
        if(spnParturitionType.getSelectedItem() == null || spnParturitionType.getSelectedItemPosition() == 0) {
            spnParturitionType.requestFocus();
            showError(spnParturitionType, R.string.error_selecione_tipo_parto);
            parturitionTypeOID = null;
            valid = false;
        } else {
            hideError(spnParturitionType);
            parturitionTypeOID = (((ParturitionTypeRealm) spnParturitionType.getSelectedItem()).getOid());
        }

        // The father field is filled only through setupFatherInfo, so empty text means no father
        // was picked or the picked animal is not in a male category.
        if(txtEntryIDPai.getText() == null || txtEntryIDPai.getText().toString().isEmpty()) {
            txtEntryIDPai.requestFocus();
            showError(txtEntryIDPai, R.string.toast_informe_pai);
            valid = false;
        } else {
            hideError(txtEntryIDPai);
        }

        if(mSFrtlztnTyp.getSelectedItem() == null || mSFrtlztnTyp.getSelectedItemPosition() == 0) {
            mSFrtlztnTyp.requestFocus();
            showError(mSFrtlztnTyp, R.string.error_selecione_tipo_fertilizacao);
            valid = false;
        } else {
            hideError(mSFrtlztnTyp);
        }

        // The notes length limit is max_size_text_fields.
        if(edtTxtNts.getText() != null && edtTxtNts.getText().toString().length() > getResources().getInteger(R.integer.max_size_text_fields)) {
            edtTxtNts.requestFocus();
            showError(edtTxtNts, R.string.error_texto_muito_longo);
            valid = false;
        } else {
            hideError(edtTxtNts);
        }

        //Animal Part
        if(spnEntryBreed.getSelectedItem() == null || spnEntryBreed.getSelectedItemPosition() == 0) {
            spnEntryBreed.requestFocus();
            showError(spnEntryBreed, R.string.error_selecione_raca);
            breedOID = null;
            valid = false;
        } else {
            hideError(spnEntryBreed);
            breedOID = ((BreedRealm) spnEntryBreed.getSelectedItem()).getOid();
        }

        if(spnEntryCategory.getSelectedItem() == null || spnEntryCategory.getSelectedItemPosition() == 0) {
            spnEntryCategory.requestFocus();
            showError(spnEntryCategory, R.string.error_selecione_categoria);
            categoryOID = null;
            valid = false;
        } else {
            hideError(spnEntryCategory);
            categoryOID = ((CategoryRealm) spnEntryCategory.getSelectedItem()).getOid();
        }

        // The live or dead choice is required; setupNewAnimal reads the selected item without a
        // null check.
        if(spnEntryNascido.getSelectedItem() == null || spnEntryNascido.getSelectedItemPosition() == 0) {
            spnEntryNascido.requestFocus();
            showError(spnEntryNascido, R.string.error_selecione_nascido);
            valid = false;
        } else {
            hideError(spnEntryNascido);
        }

        // Tag text without a tag type is an error on the type spinner; a type without text is
        // accepted and creates no tag. The cached OID changes only when a type is selected.
        if (txtEntryID1.getText() != null && !txtEntryID1.getText().toString().isEmpty() &&
                spnEntryIdentifierType1.getSelectedItemPosition() == 0) {
            showError(spnEntryIdentifierType1, R.string.toast_informe_tipo_tag1);
            tagType1OID = null;
            valid = false;
        } else {
            hideError(spnEntryIdentifierType1);
            if(spnEntryIdentifierType1.getSelectedItemPosition() > 0) {
                tagType1OID = ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid();
            }
        }

        if (txtEntryID2.getText() != null && !txtEntryID2.getText().toString().isEmpty() &&
                spnEntryIdentifierType2.getSelectedItemPosition() == 0) {
            showError(spnEntryIdentifierType2, R.string.toast_informe_tipo_tag1);
            tagType2OID = null;
            valid = false;
        } else {
            hideError(spnEntryIdentifierType2);
            if(spnEntryIdentifierType2.getSelectedItemPosition() > 0) {
                tagType2OID = ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid();
            }
        }

        // Uniqueness is checked only when both text and type are present, by asking AnimalUtil
        // whether that locator can be added for that identifier type.
        if (txtEntryID1.getText() != null && !txtEntryID1.getText().toString().isEmpty() &&
                spnEntryIdentifierType1.getSelectedItemPosition() > 0) {
            boolean isTag1AbleToBeAdded = AnimalUtil.getInstance().isIdentifierAbleToBeAdded(realm,
                    txtEntryID1.getText().toString(), ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid(), getContext());
            if (!isTag1AbleToBeAdded) {
                txtEntryID1.requestFocus();
                showError(txtEntryID1, R.string.toast_tag1_ja_utilizada);
                valid = false;
            } else {
                hideError(txtEntryID1);
            }
        }

        if (txtEntryID2.getText() != null && !txtEntryID2.getText().toString().isEmpty() &&
                spnEntryIdentifierType2.getSelectedItemPosition() > 0) {
            boolean isTag2AbleToBeAdded = AnimalUtil.getInstance().isIdentifierAbleToBeAdded(realm,
                    txtEntryID2.getText().toString(), ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid(), getContext());
            if (!isTag2AbleToBeAdded) {
                txtEntryID2.requestFocus();
                showError(txtEntryID2, R.string.toast_tag2_ja_utilizada);
                valid = false;
            } else {
                hideError(txtEntryID2);
            }
        }

        // The lot OID is taken only when a lot item exists and the breed spinner is past position
        // 0; otherwise it is cleared. setupAnimalLot separately checks the lot spinner's own
        // position.
        if (spnEntryLot.getSelectedItem() != null &&
                spnEntryBreed.getSelectedItemPosition() > 0) {
            lotOID = ((AnimalLotRealm) spnEntryLot.getSelectedItem()).getOid();
        } else
        {
            lotOID = null;
        }

        // Compares the new date with the mother's last active parturition, both cut to midnight,
        // against the breed's minimum gap.
        DateTime oLastParturition = getDateTimeLastParturiton();
        if (oLastParturition != null)
        {
            oLastParturition = oLastParturition.withTime(0, 0, 0, 0);
            DateTime dateNow = occurrenceDateTime.withTime(0, 0,0, 0);

            Integer intervalo = getIntervaloEntrePartos();
            if (intervalo != null && intervalo > 0) {
                // The duration from the new date to the last one is negative when the last
                // parturition lies earlier, so the sign is dropped. Example: a last parturition
                // 300 days earlier with a gap of 285 gestation plus 60 days gives 345; since 300 <
                // 345, the alert shows and false is returned.
                Duration o = new Duration(dateNow, oLastParturition);
                long days = o.getStandardDays();

                if (days < 0) {
                    days *= -1;
                }
                if (days < intervalo) {
                    // The alert's OK button only closes it; the message names the last date, the
                    // days between and the required gap.
                    new AlertDialog.Builder(this.getContext())
                            .setCancelable(false)
                            .setTitle(R.string.title_atencao)
                            .setMessage(getString(R.string.intervalo_entre_partos_invalido,
                                    oLastParturition.toString(DateTimeFormat.shortDate()), Long.toString(days), Integer.toString(intervalo)))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.positive_button_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();


                    // Returns at once, so a too-short gap blocks saving even when every other
                    // field is valid.
                    return false;
                }
            }
        }

        return valid;
    }

    /**
     * Returns the date of the mother's last active parturition event, or null when she has none or
     * it has no date.
     */
    private DateTime getDateTimeLastParturiton() {
        AnimalRealm oMom = realm.where(AnimalRealm.class).equalTo("oid", animalMaeOID).findFirst();
        ZooEventRealm eventPartition = oMom.getLastActiveParturiton(realm);
        DateTime oDateTime = null;
        if ((oMom != null) && (eventPartition != null) && (eventPartition.getDateOfOccurrence() != null))
        {
            oDateTime = new DateTime(eventPartition.getDateOfOccurrence());
        }
        return oDateTime;
    }

    /**
     * Minimum gap in days between two parturitions: the breed's gestation days plus its days until
     * fertilization after parturition, each counted as 0 when unset. Yields 0 when the mother or
     * her breed is missing, which makes isValidToPersist skip the gap check.
     */
    private Integer getIntervaloEntrePartos()
    {
        int dias = 0;
        AnimalRealm oMom = realm.where(AnimalRealm.class).equalTo("oid", animalMaeOID).findFirst();
        if (oMom != null && oMom.getBreed() != null)
        {
            dias = (oMom.getBreed().getGestationDays() == null ? 0 : oMom.getBreed().getGestationDays()) +
                    (oMom.getBreed().getFertilizationAfterParturitionDays() == null ? 0 : oMom.getBreed().getFertilizationAfterParturitionDays());
        }
        return dias;
    }

    /**
     * Validates, then queues the save. True means the transaction was queued, not that it
     * committed; the outcome is reported later by a toast from the success or error callback. An
     * exception while queueing is printed and shown as a generic failure toast.
     */
    public boolean saveAction() {
        if(isValidToPersist()) {
            try {
                this.addEvent();
                return true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();

            }
        }
        return false;
    }

    /**
     * Runs all writes in one async Realm transaction, so the calf, its events, any added mating
     * events and the parturition are either all stored or, when execute throws, none are.
     */
    private void addEvent() throws GeneroNotFoundException, CategoryNotFoundException, ParturitionEventNotFoundException, FarmNotFoundException {

            // Taken now so the callbacks, which run later, use the context from the moment the
            // save started.
            final Context aContext = getContext();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Inside execute every lookup uses the transaction's own Realm parameter,
                    // since Realm objects are bound to the thread and instance that loaded them.
                    AnimalRealm oMom = realm.where(AnimalRealm.class).equalTo("oid", animalMaeOID).findFirst();
                    try {
                        // The calf is built first so its born event's date, the parturition time
                        // before any seconds were added, can date a newly added mating event.
                        ZooEventRealm bEvent = AnimalParturitionEventNewFragment.this.getNewAnimal(realm).getBornEvent();

                        ParturitionTypeRealm parturitionType = realm.where(ParturitionTypeRealm.class).equalTo("oid", parturitionTypeOID).findFirst();
                        ZooEventRealm fertilization = getFertilizationEvent(realm);
                        // Without a host mating event, a new one is added to the mother with the
                        // chosen father and mating type, dated before the birth by the days
                        // ZooEventUtil gives for MatingEvent.
                        if (fertilization == null) {
                            fertilization = oMom.addFertilizationEventByFemale(realm, getString(R.string.obs_auto_fertilization), animalPaiOID, getFertilizationDateOfOcurrence(bEvent.getDateOfOccurrence()), getFertilizationType(), null);
                        }

                        // The mating must be active and have a partner; otherwise the whole
                        // transaction is aborted.
                        if (!fertilization.getActive() || fertilization.getCoberturaPar() == null) {
                            throw new MatingEventInvalidException();
                        }

                        ZooEventRealm coberturaExamePrenhez = fertilization.getCoberturaExamePrenhez();
                        // Without a pregnancy exam on the mating, one is added with result
                        // PREGNANT, dated after the mating by the days ZooEventUtil gives for
                        // MatingResultEvent.
                        if (coberturaExamePrenhez == null) {
                            coberturaExamePrenhez = oMom.addMatingResultEventByFemale(realm,
                                    getString(R.string.obs_auto_exam_pregnancy),
                                    fertilization,
                                    MatingSituation.PREGNANT,
                                    getFertilizationResultDateOfOcurrence(fertilization.getDateOfOccurrence()));
                        }

                        // The exam must be active, have result PREGNANT and point back to a
                        // mating, or the transaction aborts.
                        if (!coberturaExamePrenhez.getActive() || !coberturaExamePrenhez.getExamePrenhezResultado().equals(MatingSituation.getText(MatingSituation.PREGNANT)) || coberturaExamePrenhez.getExamePrenhezCobertura() == null) {
                            throw new MatingResultEventInvalidException();
                        }


                        // The parturition event carries the notes, the mother's body condition
                        // score (null when its spinner is at position 0), the parturition type,
                        // the calf's born event and the mating.
                        ZooEventRealm newEvent = oMom.addParturitionEventByFemale(realm,
                                edtTxtNts.getText().toString(),
                                spnEntryBodyConditionParir.getSelectedItemPosition() == 0 ? null : Double.valueOf(spnEntryBodyConditionParir.getSelectedItem().toString()),
                                parturitionType,
                                bEvent,
                                fertilization
                        );
                        // Set inside the transaction; readers should wait for the success
                        // callback.
                        AnimalParturitionEventNewFragment.this.newOID = newEvent.getOid();
                    } catch (MatingEventNotFoundException e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    } catch (MaleNotFoundException e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                   } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The success and error callbacks only toast and log; they neither refresh the
                    // form nor leave the screen.
                    Toast.makeText(aContext, aContext.getString(R.string.toast_parto_registrado), Toast.LENGTH_LONG).show();
                    Log.d("LOG", "Fim do ADD SUCCESS" + Calendar.getInstance().getTime());
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Toast.makeText(aContext, aContext.getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                    Log.d("LOG", "Fim do ADD ERROR" + Calendar.getInstance().getTime());
                }
            });
    }

    @Override
    public void onDestroy() {
        // Drops two of the host references set in onAttach.
        mGetAnimalOIDCallback = null;
        mGetMatingEventOIDCallback = null;
        super.onDestroy();
    }

    /**
     * Shows a DatePicker limited to today and preset to occurrenceDateTime. OK copies the picked
     * day into it, keeping its time of day, shows the new date and refreshes the male header.
     */
    protected void showDateDialog(){
        final AlertDialog.Builder dateDialog = new AlertDialog.Builder(this.getContext());
        dateDialog.setTitle(R.string.alert_dialog_data_parto);
        dpDate = new DatePicker(this.getContext());
        Date oDate = new Date();
        dpDate.setMaxDate(oDate.getTime());
        int aiDay = occurrenceDateTime.getDayOfMonth();
        // DatePicker months are zero-based
        int aiMonth = occurrenceDateTime.getMonthOfYear() - 1;
        int aiYear = occurrenceDateTime.getYear();
        dpDate.updateDate(aiYear, aiMonth, aiDay);
        dateDialog.setView(dpDate);
        dateDialog.setPositiveButton(getString(R.string.positive_button_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Year, month and day are replaced one after another; DatePicker months
                        // start at 0, so 1 is added back.
                        occurrenceDateTime = occurrenceDateTime.withYear(dpDate.getYear());
                        occurrenceDateTime = occurrenceDateTime.withMonthOfYear(dpDate.getMonth() + 1);
                        occurrenceDateTime = occurrenceDateTime.withDayOfMonth(dpDate.getDayOfMonth());
                        edtTxtDtEvntPrt.setText(DateUtils.getTextDate(occurrenceDateTime.toDate()));
                        updateMaleHeader();
                        dialog.dismiss();
                    }
                });
        dateDialog.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dateDialog.show();
    }

    /**
     * Asks the embedded male header fragment, found by R.id.fragmentMale, to redraw after the
     * father or the date has changed.
     */
    private void updateMaleHeader()
    {
        AnimalMaleHeaderFragment fragment = (AnimalMaleHeaderFragment) getChildFragmentManager().findFragmentById(R.id.fragmentMale);
        fragment.setupHeader();
    }

    /**
     * Null until the save transaction has run.
     */
    public Long getNewOID()
    {
        return newOID;
    }

    /**
     * Creates the calf with the next OID from RealmAutoIncrement, fills its data and events and
     * puts it in the chosen lot. It creates objects, so it must run inside a write transaction.
     */
    public AnimalRealm getNewAnimal(Realm realm) throws FarmNotFoundException, GeneroNotFoundException, CategoryNotFoundException, ParturitionEventNotFoundException, MaleNotFoundException {
        AnimalRealm animal = realm.createObject(AnimalRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalRealm.class));
        setupNewAnimal(animal, realm);
        setupAnimalLot(animal, realm);
        return animal;
    }

    /**
     * Builds the calf's events in a fixed order, then links parents, species, category, breed and
     * farm. Example with a weight, a score and one tag: born at T, entry T+1s, weighing T+2s,
     * score T+3s, tag T+4s, birth date T+4s, and death T+5s if born dead.
     */
    private void setupNewAnimal(final AnimalRealm animal, final Realm realm) throws FarmNotFoundException, GeneroNotFoundException, CategoryNotFoundException, ParturitionEventNotFoundException, MaleNotFoundException {
        ZooEventRealm bornEvent = setupBornEvent(realm, "Plantel");
        if (bornEvent != null) {
            // Each event is linked both ways: added to the animal's list and pointed back at the
            // animal.
            animal.getEventos().add(bornEvent);
            bornEvent.setAnimalDoEvento(animal);
        }

        ZooEventRealm entryEvent = setupEntryEvent(realm);
        if (entryEvent != null) {
            animal.getEventos().add(entryEvent);
            entryEvent.setAnimalDoEvento(animal);
        }

        ZooEventRealm weighingEvent = setupWeighingEvent(realm);
        if (weighingEvent != null) {
            animal.getEventos().add(weighingEvent);
            weighingEvent.setAnimalDoEvento(animal);
            // The animal's current weight is taken from its birth weighing.
            animal.setWeight(weighingEvent.getPesagemPeso());
        }

        ZooEventRealm bodyConditionEvent = setupBodyConditionScoreEvent(realm);
        if (bodyConditionEvent != null) {
            animal.getEventos().add(bodyConditionEvent);
            bodyConditionEvent.setAnimalDoEvento(animal);
        }

        if (txtEntryID1.getText() != null && !txtEntryID1.getText().toString().isEmpty() &&
                spnEntryIdentifierType1.getSelectedItemPosition() > 0) {
            // Each tag becomes an IdentifierRealm of the type cached by validation, plus an
            // IdentificationEvent one second after the previous event.
            IdentifierRealm identifier = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
            identifier.setIdentifierType(realm.where(IdentifierTypeRealm.class).equalTo("oid", tagType1OID).findFirst());
            identifier.setLocator(txtEntryID1.getText().toString());
            identifier.setAnimalDoIdentificador(animal);
            animal.getIdentifiers().add(identifier);

            ZooEventRealm identificationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            identificationEvent.setType("IdentificationEvent");
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            identificationEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
            identificationEvent.setAbleToUpload(true);
            identificationEvent.setIdentificacaoIdentificador(identifier);
            identificationEvent.setAnimalDoEvento(animal);
            animal.getEventos().add(identificationEvent);
        }

        if (txtEntryID2.getText() != null && !txtEntryID2.getText().toString().isEmpty() &&
                spnEntryIdentifierType2.getSelectedItemPosition() > 0) {
            IdentifierRealm identifier = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
            identifier.setIdentifierType(realm.where(IdentifierTypeRealm.class).equalTo("oid", tagType2OID).findFirst());
            identifier.setLocator(txtEntryID2.getText().toString());
            identifier.setAnimalDoIdentificador(animal);
            animal.getIdentifiers().add(identifier);

            ZooEventRealm identificationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            identificationEvent.setType("IdentificationEvent");
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            identificationEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
            identificationEvent.setAbleToUpload(true);
            identificationEvent.setIdentificacaoIdentificador(identifier);
            identificationEvent.setAnimalDoEvento(animal);
            animal.getEventos().add(identificationEvent);
        }

        // Thrown after the events are created; it aborts the transaction, so nothing of this calf
        // is kept.
        if (this.animalPaiOID == null) throw new MaleNotFoundException();
        AnimalRealm pai = realm.where(AnimalRealm.class).equalTo("oid", animalPaiOID).findFirst();
        animal.setFather(pai);

        // The mother is linked only when found; a missing mother is not an error here.
        AnimalRealm mae = realm.where(AnimalRealm.class).equalTo("oid", animalMaeOID).findFirst();
        if (mae != null)
        {
            animal.setMother(mae);
        }

        animal.setOrigin("Plantel");

        // The species is matched by the description stored in Preferences; no match aborts the
        // save.
        GeneroRealm genero = realm.where(GeneroRealm.class).equalTo("description", Preferences.getInstance(getActivity()).getSpecie()).findFirst();
        if (genero == null) {
            throw new GeneroNotFoundException();
        } else {
            animal.setGenero(genero);
        }

        // The category is set before the null check; a null category still aborts the transaction.
        CategoryRealm category = realm.where(CategoryRealm.class).equalTo("oid", this.categoryOID).findFirst();
        animal.setCategory(category);
        if (category == null) {
            throw new CategoryNotFoundException();
        }

        // Male calves get NOT_APPLICABLE as mating situation; every other calf gets AVALIABLE.
        if (animal.getCategory().getSexo().equals(Animal.MALE)) {
            animal.setMatingSituation(MatingSituation.getText(MatingSituation.NOT_APPLICABLE));
        }
        else
        {
            animal.setMatingSituation(MatingSituation.getText(MatingSituation.AVALIABLE));
        }

        animal.setBreed(realm.where(BreedRealm.class).equalTo("oid", this.breedOID).findFirst());

        // The farm is matched by the farm code in Preferences; a missing farm aborts the save.
        FarmRealm farm = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(getActivity()).getFarmCode()).findFirst();
        if (farm == null) {
            throw new FarmNotFoundException();
        } else {
            animal.setFarm(farm);
        }
        animal.setAbleToUpload(Boolean.TRUE);
        // Taken after the earlier events advanced occurrenceDateTime, so it lies one second after
        // the born event for each event created since.
        animal.setDateOfBirth(occurrenceDateTime.toDate());
        this.dateOfBirth = occurrenceDateTime.toDate();
        // A stillborn calf gets a DeathEvent one second later, with the dead label as its note,
        // and is stored inactive.
        if (spnEntryNascido.getSelectedItem().equals(nascidoMorto))
        {
            ZooEventRealm deathEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            deathEvent.setType("DeathEvent");
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            deathEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
            deathEvent.setObs(nascidoMorto);
            deathEvent.setAbleToUpload(Boolean.TRUE);
            deathEvent.setAnimalDoEvento(animal);
            animal.getEventos().add(deathEvent);
            animal.setActive(Boolean.FALSE);
        } else {
            animal.setActive(Boolean.TRUE);
        }
    }

    /**
     * Same lookup as the no-argument version but in the Realm passed in, used inside the save
     * transaction.
     */
    private ZooEventRealm getFertilizationEvent(Realm realm){
        Long oid = mGetMatingEventOIDCallback.getMatingEventOID(realm);
        if (oid == null) return null;
        ZooEventRealm event = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
        return event;
    }

    /**
     * Creates a birth-type weighing only for a positive parsed weight; an empty or zero weight
     * yields null and no event.
     */
    private ZooEventRealm setupWeighingEvent(Realm realm) {
        ZooEventRealm mEvent = null;
        Double w = getWeight();
        if (w != null && w > 0) {
            mEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            mEvent.setType("WeighingEvent");
            mEvent.setPesagemPeso(w);
            mEvent.setAbleToUpload(Boolean.TRUE);
            WeighingTypeRealm tipo = realm.where(WeighingTypeRealm.class).equalTo("code", IZooEvent.TIPO_PESAGEM_NASCIMENTO).findFirst();
            mEvent.setPesagemTipo(tipo);
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            mEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
        }
        return mEvent;
    }

    /**
     * Always creates an entry event, one second after the previous event.
     */
    private ZooEventRealm setupEntryEvent(Realm realm) {
        ZooEventRealm mEvent = null;
        mEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
        mEvent.setType("EntryEvent");
        occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
        mEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
        mEvent.setAbleToUpload(Boolean.TRUE);
        return mEvent;
    }

    /**
     * Creates the born event at the parturition time without adding a second. For hint "P" or
     * "Plantel" it also links the farm from Preferences and throws FarmNotFoundException when none
     * matches.
     */
    private ZooEventRealm setupBornEvent(Realm realm, String hint) throws ParturitionEventNotFoundException, FarmNotFoundException {
        ZooEventRealm mEvent = null;
        mEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
        mEvent.setType("BornEvent");
        mEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
        mEvent.setAbleToUpload(Boolean.TRUE);
        if (hint.equals("P") || hint.equals("Plantel")) {
            FarmRealm farm = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(getActivity().getApplicationContext()).getFarmCode()).findFirst();
            if (farm == null) {
                throw new FarmNotFoundException();
            } else {
                mEvent.setFarm(farm);
            }
        }
        return mEvent;
    }


    /**
     * When the lot spinner has a choice, puts the calf into the lot cached as lotOID. It first
     * calls BaseActivity's removeAnimalFromAllLots, then marks the lot for upload; a lot already
     * holding the calf is left as is.
     */
    private void setupAnimalLot(AnimalRealm animal, Realm realm) {
        if (this.spnEntryLot.getSelectedItemPosition() > 0) {
            AnimalLotRealm lot = realm.where(AnimalLotRealm.class).equalTo("oid", this.lotOID).findFirst();
            if ((lot != null) && (lot.getAnimals().indexOf(animal) == -1)) {
                ((BaseActivity) getActivity()).removeAnimalFromAllLots(animal, realm);
                lot.getAnimals().add(animal);
                lot.setAbleToUpload(Boolean.TRUE);
            }
        }
    }

    /**
     * Parses the weight as a count of hundredths: all commas and dots are removed and the result
     * is divided by 100. Example: "12,50" becomes "1250", then 12.5; blank text gives null.
     */
    private Double getWeight() {
        if (txtEntryWeight.getText() == null) {
            return null;
        } else if (txtEntryWeight.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            String weightValue = txtEntryWeight.getText().toString();
            if (weightValue == null) {
                return null;
            } else {
                weightValue = weightValue.replaceAll("[,.]", ""); // apenas numeros
                Double pesoValor = Double.parseDouble(weightValue);
                pesoValor /= 100; // divide centavo para calc weight correto

                return pesoValor;
            }
        }
    }

    /**
     * Maps the mating type spinner to the stored text: positions 1 and 2 follow tipos, and
     * position 0 or any other throws MatingTypeInvalidException, which aborts the save.
     */
    private String getFertilizationType() throws MatingTypeInvalidException {
        String fertilizationType = null;
        switch (mSFrtlztnTyp.getSelectedItemPosition()){
            case 1:
                fertilizationType = "Monta Natural";
                break;
            case 2:
                fertilizationType = "Inseminação Artificial";
                break;
            default:
                throw new MatingTypeInvalidException();
        }
        return fertilizationType;
    }

    /**
     * Dates a newly added mating back from the parturition by the days ZooEventUtil gives for
     * MatingEvent.
     */
    private Date getFertilizationDateOfOcurrence(Date dateOfParturition){
        DateTime bornDateTime = new DateTime(dateOfParturition);
        bornDateTime = bornDateTime.minusDays(ZooEventUtil.getInstance().getDaysByEvent("MatingEvent"));
        return bornDateTime.toDate();
    }

    /**
     * Dates a newly added pregnancy exam forward from the mating by the days ZooEventUtil gives
     * for MatingResultEvent.
     */
    private Date getFertilizationResultDateOfOcurrence(Date dateOfFertilization){
        DateTime fertilizationDateTime = new DateTime(dateOfFertilization);
        fertilizationDateTime = fertilizationDateTime.plusDays(ZooEventUtil.getInstance().getDaysByEvent("MatingResultEvent"));
        return fertilizationDateTime.toDate();
    }

    /**
     * Stores the father's OID, tells the host and refreshes the header, then fills the father text
     * only for a male category. The text is the active locators code. When that code is empty or
     * equals the identificar label, " - " is appended, followed by the animal's code, or by the
     * sincronizar label when it has no code.
     */
    private void setupFatherInfo(AnimalRealm father) {
        this.animalPaiOID = father.getOid();
        mSetAnimalMaleOIDCallback.setAnimalMaleOID(animalPaiOID);
        updateMaleHeader();

        if (father.getCategory().getSexo().equals(Animal.MALE)){
            String paiID = father.getActiveLocatorsCode();
            if((paiID != null) && (paiID.isEmpty())) paiID = getString(R.string.identificar);
            if ((paiID != null) && (paiID.equals(getString(R.string.identificar)))) {
                if (father.getCode() == null) {
                    paiID = paiID.concat(" - " + getString(R.string.sincronizar));
                } else {
                    paiID = paiID.concat(" - " + father.getCode());
                }
            }
            this.txtEntryIDPai.setText(paiID);}
    }

    /**
     * Looks up the father by OID in the fragment's Realm and hands the result to the AnimalRealm
     * overload.
     */
    private void setupFatherInfo(Long animalPaiOID) {
        AnimalRealm father = realm.where(AnimalRealm.class).equalTo("oid", animalPaiOID).findFirst();
        setupFatherInfo(father);
    }

    /* Chamado ao retornar da seleção do Pai ou do cadastro de lote. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_PAI) {
            if(resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    // getLong returns 0 when the extra is missing, so a result without an OID
                    // looks up OID 0.
                    Long fatherOID = bundle.getLong("oid");
                    setupFatherInfo(fatherOID);
                    // A picked father can be removed again, so the remove button is re-enabled.
                    this.imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_32);
                    this.imageViewRemoverPai.setEnabled(true);
                }
            }
        }
        else

        if(requestCode == REQUEST_CODE_LOT) {
            if(resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    Long lotOID = bundle.getLong("oid");
                    AnimalLotRealm lot = realm.where(AnimalLotRealm.class).equalTo("oid", lotOID).findFirst();
                    if (lot != null) {
                        // Refreshes the adapter so a lot created in the other screen can be found.
                        // The position is shifted by one for the empty choice; a lot not in the
                        // list gives -1 and so selects position 0.
                        lR.notifyDataSetChanged();
                        spnEntryLot.setSelection(lR.getPosition(lot) + 1);
                    }
                }
            }
        }
    }

    /**
     * Adds a body condition score event for the calf, one second after the previous event, only
     * when a score is chosen.
     */
    private ZooEventRealm setupBodyConditionScoreEvent(Realm realm) {
        ZooEventRealm mEvent = null;
        Double score = getScore();
        if ((score != null)) {
            mEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            mEvent.setType("BodyConditionScoreEvent");
            occurrenceDateTime = occurrenceDateTime.plusSeconds(1);
            mEvent.setDateOfOccurrence(occurrenceDateTime.toDate());
            mEvent.setEscoreCorporalScore(score);
            mEvent.setAbleToUpload(Boolean.TRUE);
        }
        return mEvent;
    }

    /**
     * Position 0 means no score; otherwise the selected bodyCondition_array entry is parsed as a
     * Double.
     */
    private Double getScore() {
        return spnEntryBodyCondition.getSelectedItemPosition() == 0 ? null : Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString());
    }

}
