/*
 * Edits the stored parturition event whose oid the host activity supplies, or starts an empty form
 * dated now when that oid is null. The host must implement three callback interfaces, checked in
 * onAttach, that supply the event, animal and mating event oids. onCreateView loads the event into
 * the widgets, keeps its original values as a baseline, and lists the BornEvent records tied to
 * it. saveAction runs isValidToPersist, then hasChanged, then saveEditedEvent. That order matters
 * because validation fills matingEventOID and parturitionTypeOID, and the change checks and the
 * Realm write read those fields.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalParturitionCriaAdapter;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ParturitionTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.dialog.DialogPhotoFragment;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Fragment chamado para edicao de parto.
 */
public class 
AnimalParturitionEventEditFragment 
	extends 
		BaseFragment 
	implements DialogPhotoFragment.DialogPhotoListener{
	
	/**
	 * Supplies the oid of the event to edit. It is read once in onCreateView, and a null result
	 * leaves the form with the current date and no stored baseline.
	 */
	public interface GetParturitionEventOID {
        Long getParturitionEventOID();
	}
	/**
	 * Set in onAttach from the host context and cleared in onDestroy, as are the other two
	 * callbacks.
	 */
	GetParturitionEventOID mGetParturitionEventOIDCallback;
	
	
	/**
	 * Oid of the edited event, or null for an empty form. It also scopes the born-event query in
	 * getBornEvents.
	 */
	private Long oid;
	private MaterialSpinner spnParturitionType;
	private MaterialSpinner spnEntryBodyCondition;
	private MaterialEditText edtTxtNts;
	private MaterialEditText edtTxtDtEvnt;
	private List<ParturitionTypeRealm> parturitionTypeList;
	/**
	 * Stored date with hour, minute and second set to zero and milliseconds kept. It stays null
	 * for an empty form, which makes isDateOcurrencyChanged return false.
	 */
	private DateTime actualDataEvento;
	/**
	 * Filled by isValidToPersist from the host callback and copied by saveEditedEvent before the
	 * async transaction starts.
	 */
	private Long matingEventOID;
	private DatePicker dpDate;
	private AnimalParturitionCriaAdapter adapter = null;
	private EmptyRecyclerView mRecyclerView;
	private ImageView imageempty;
	/**
	 * Oid of the type selected in the spinner. isValidToPersist sets it, or sets it to null when
	 * the hint row is selected.
	 */
	private Long parturitionTypeOID;
	/**
	 * Type oid of the stored event, the baseline that isParturitionTypeChanged compares
	 * parturitionTypeOID against.
	 */
	private Long parturitionTypeOIDActual;
	/**
	 * Stored body condition, which may be null. isBodyConditionChanged treats null as matching the
	 * spinner's hint row.
	 */
	private Double actualBodyCondition;
	/**
	 * Stored notes, the baseline for isNotesChanged.
	 */
	private String actualNotes;
	/**
	 * Last path handed back by the photo dialog through onFinishDialog.
	 */
	private String photoPath;
	private ScrollView scrollView;
	
	public String getPhotoPath() {
		return photoPath;
	}
	/**
	 * Forwards to the adapter, so it only works after setUpRecyclerView has created it in
	 * onCreateView.
	 */
	public void setEnablePhotoOption(boolean isPhotoEnabled){
		getAdapter().setEnablePhotoOption(isPhotoEnabled);
	}

    @Override
	public void onFinishDialog(String photoPath) {
		this.photoPath = photoPath;
	}
	    
	/**
	 * Date being edited. It starts at the current time, is replaced by the stored date in
	 * initComponents, and its day, month and year are changed by the date dialog. getBirthDate and
	 * getDateOfParturitionOcurrence both return it.
	 */
	private Calendar dateOfOccurrence = Calendar.getInstance();
	
		
    public interface GetAnimalOID {
        Long getAnimalOID();
    }
    GetAnimalOID mGetAnimalOIDCallback;
    
	public interface GetMatingEventOID {
		Long getMatingEventOID();
	}
    GetMatingEventOID mGetMatingEventOIDCallback;


	/**
	 * Each cast throws a ClassCastException naming the interface the host lacks, so attaching
	 * fails unless the context implements all three.
	 */
	@Override 
	public void onAttach(Context context) {
		super.onAttach(context);
		
		try {
			mGetParturitionEventOIDCallback = (GetParturitionEventOID) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement GetParturitionEventOID");
		}
		try {
			mGetAnimalOIDCallback = (GetAnimalOID) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
		}
		try{
			mGetMatingEventOIDCallback = (GetMatingEventOID) context;
		}catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement GetMatingEventOID");
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.fragment_animal_parturition_event_edit, container, false);
		
		// The oid must be read before initComponents and setUpRecyclerView, because both query
		// Realm with it.
		oid = mGetParturitionEventOIDCallback.getParturitionEventOID();
		
		initComponents(view);
		
		setUpRecyclerView(view);
		
		return view;
	}
	/**
	 * Binds the born events of this parturition to the list. While the result is empty, the list
	 * shows the view R.id.empty_cria.
	 */
	private void setUpRecyclerView(View view) {
		
        mRecyclerView =  (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        imageempty = (ImageView) view.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));
        // The adapter gets this fragment and the fragment's realm as well as the query result.
        adapter = new AnimalParturitionCriaAdapter(
                getActivity(),this,
                getBornEvents(),
                realm );
        LinearLayoutManager layoutManagerRegistro = new LinearLayoutManager(getActivity());
        layoutManagerRegistro.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_cria));
        mRecyclerView.setLayoutManager(layoutManagerRegistro);
        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2.0F, 0.0F, 0.0F);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        
		
	}
	
	/**
	 * Returns the active BornEvent records whose nascimentoParto has the edited event's oid,
	 * newest first. The query runs on the fragment's realm and returns a Realm result rather than
	 * a copied list.
	 */
	public OrderedRealmCollection<ZooEventRealm> getBornEvents(){
		return realm.where(ZooEventRealm.class)
				.equalTo("nascimentoParto.oid", oid)
				.equalTo("active", Boolean.TRUE)
				.equalTo("type", "BornEvent")
				.findAll()
				.sort("dateOfOccurrence", Sort.DESCENDING);
	}
	
	private void initComponents(View view) {
		
		edtTxtDtEvnt = (MaterialEditText)view.findViewById(R.id.edtTxtDtEvnt);
		edtTxtNts = (MaterialEditText)view.findViewById(R.id.edtTxtNts);
		spnParturitionType = (MaterialSpinner)view.findViewById(R.id.spnEntryTipoParto);
		parturitionTypeList = ((BaseActivity)getActivity()).getListOfParturitionType();

		/*
		 * edtTxt field handling
		 */
		edtTxtDtEvnt.setKeyListener(new MyKeyListener()); 
		// A touch release opens the date dialog. Returning false lets the field still handle the
		// touch itself.
		edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {	
					showDateDialog();
				}
				return false;
			}
		});

        
		/*
		 * Spinner handling
		 */
		spnEntryBodyCondition = view.findViewById(R.id.spnEntryBodyCondition);
		ArrayAdapter<CharSequence> spinAdapter = ArrayAdapter.createFromResource(getContext(),
				R.array.bodyCondition_array,
				R.layout.spinner_item_md);
		spinAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spnEntryBodyCondition.setAdapter(spinAdapter);
		// Taking focus on touch lets the scroll view listener later find this spinner focused,
		// clear it and hide the keyboard.
		spnEntryBodyCondition.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocus();
				return false;
			}
		});

		//BINDING ITEMS TAH HAS BEEN EDITED
		if (oid == null) {
			// An empty form shows the current date, which dateOfOccurrence already holds.
			edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
		} else {

			// Looks up the edited event by oid. Its values fill the widgets and become the
			// baseline for the change checks.
			ZooEventRealm editEvent =
					realm.where(ZooEventRealm.class)
					.equalTo("oid", oid)
					.findFirst();

			/* =========== Date of occurrence =========== */
			dateOfOccurrence.setTime(editEvent.getDateOfOccurrence());
			edtTxtDtEvnt.setText(DateUtils.getTextDate(editEvent.getDateOfOccurrence()));

			//NORMALIZE DATAEVENTO TO BE A INTEGER VALUE AS MY DateOfOccurrence
			DateTime aux = new DateTime(editEvent.getDateOfOccurrence());
			// Zeroes hour, minute and second, so 14:35:20.500 becomes 00:00:00.500.
			// isDateOcurrencyChanged truncates the edited date the same way before comparing.
			this.actualDataEvento = aux.hourOfDay().withMinimumValue();
			this.actualDataEvento = actualDataEvento.minuteOfHour().withMinimumValue();
			this.actualDataEvento = actualDataEvento.secondOfMinute().withMinimumValue();

			parturitionTypeOIDActual = editEvent.getPartoTipoParto().getOid();
			// Position 0 is the hint row, hence the +1. If the stored type is not in the list,
			// indexOf returns -1 and the selection lands on the hint row.
			spnParturitionType.setSelection(parturitionTypeList.indexOf(editEvent.getPartoTipoParto())+1);
			edtTxtNts.setText(editEvent.getObs());
			actualNotes = editEvent.getObs();
			this.actualBodyCondition = editEvent.getBodyCondition();
			if (this.actualBodyCondition != null){
					// The spinner items are the strings of the resource array ("1.0" ... "5.0"), so a
					// stored 3.0 is matched as "3.0"; the +1 again skips the hint row.
					spnEntryBodyCondition.setSelection(spinAdapter.getPosition(String.valueOf(this.actualBodyCondition))+1);
			}
		}

		
		/* ============ Parturition Type ============= */
		ArrayAdapter<ParturitionTypeRealm> parturitionTypeadapter = new ArrayAdapter<ParturitionTypeRealm>(getContext(),
				R.layout.spinner_item_md, parturitionTypeList);
		
		parturitionTypeadapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spnParturitionType.setAdapter(parturitionTypeadapter);
		spnParturitionType.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocus();
				return false;
			}
		});



		// Captured by the scroll view listener to hide the soft keyboard.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		scrollView = view.findViewById(R.id.scrollView);
		// A touch on the scroll area clears focus from whichever of the date field and the two
		// spinners has it. If more than one has focus, the last one checked supplies the window
		// token. When a token was found the keyboard is hidden, then the scroll view takes focus.
		// Returning false lets the scroll proceed.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

					IBinder token = null;
					if (edtTxtDtEvnt.hasFocus()) {
						edtTxtDtEvnt.clearFocus();
						token = edtTxtDtEvnt.getWindowToken();
					}
					if (spnParturitionType.hasFocus() ){
						spnParturitionType.clearFocus();
						token = spnParturitionType.getWindowToken();
					}
					if (spnEntryBodyCondition.hasFocus()){
						spnEntryBodyCondition.clearFocus();
						token = spnEntryBodyCondition.getWindowToken();
					}


					if (token != null) {
						imm.hideSoftInputFromWindow(token, 0);
					}
					scrollView.requestFocusFromTouch();

				return false;
			}
		});
	}
	
	
	/**
	 * Runs every check without stopping at the first failure, so each bad field shows its own
	 * error at once. It also sets matingEventOID and parturitionTypeOID, which the save path reads
	 * later.
	 */
	public boolean isValidToPersist(){

		boolean isValid = true;
		
		if(edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty()){
			edtTxtDtEvnt.requestFocus();
			showError(edtTxtDtEvnt, R.string.toast_informe_data_parto);
			isValid = false;
		}else
			hideError(edtTxtDtEvnt);

		// A parturition must point to a mating event. Without one the form is invalid and only a
		// toast reports it, since no field on this form holds it.
		matingEventOID = mGetMatingEventOIDCallback.getMatingEventOID();
		if(matingEventOID == null){
			isValid = false;
			Toast.makeText(getContext(), getString(R.string.toast_informar_cobertura_parto) , Toast.LENGTH_LONG).show();
		}

		// Position 0 is the spinner's hint row, so selecting it counts as no type chosen.
		if(spnParturitionType.getSelectedItem() == null
				|| spnParturitionType.getSelectedItemPosition() == 0){
			spnParturitionType.requestFocus();
			showError(spnParturitionType, R.string.error_selecione_tipo_parto);
			parturitionTypeOID = null;
			isValid = false;
		}else{
			hideError(spnParturitionType);
			parturitionTypeOID = ((ParturitionTypeRealm)spnParturitionType.getSelectedItem()).getOid();
		}
		// The length limit comes from the max_size_text_fields integer resource. A field exactly
		// at the limit passes.
		if(edtTxtNts.getText() != null && edtTxtNts.getText().toString().length() > getResources().getInteger(R.integer.max_size_text_fields)){
			edtTxtNts.requestFocus();
			showError(edtTxtNts, R.string.error_texto_muito_longo);
			isValid = false;
		}else{
			hideError(edtTxtNts);
		}
		
		// The parturition must keep at least one born event in the list.
		if(adapter != null
				&& adapter.getItemCount() == 0){
			isValid = false;
			Toast.makeText(getContext(), getString(R.string.toast_parto_quantidade_invalida), Toast.LENGTH_LONG).show();
		}
		
		return isValid;
	}

	/**
	 * Returns true when validation passes and the async transaction starts, or when nothing has
	 * changed. A failure inside the async transaction is reported with a toast in onError and never
	 * reaches this return value.
	 */
	public boolean saveAction() {
		
		// Validation must come first, because hasChanged compares the parturitionTypeOID that
		// validation has just set.
		if(isValidToPersist()){
			boolean isOK = true;
			
			/* =================================== */
			/*				DATABASE				*/
			/* =================================== */
			try{
				// When nothing differs from the stored values, nothing is written and the method
				// still returns true.
				if (hasChanged()) {
					saveEditedEvent();
				}
	
			}catch(Exception t){
				isOK = false;
				t.printStackTrace();
				Toast.makeText(getContext() , R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
			}
			return isOK;
		}else 
			return false;
	}
	
	/**
	 * The checks are joined with a short-circuit OR, so later checks are skipped once one reports
	 * a change.
	 */
	private boolean hasChanged() {
		//VERIFIES IF ANYTHING CHANGED
		return   isBodyConditionChanged() 		||
				 isDateOcurrencyChanged() 		||  
			 	 isNotesChanged() 				|| 
				 isParturitionTypeChanged();
	}

	/**
	 * The transaction runs on a background Realm, so the change checks and widget reads are made
	 * here on the calling thread, and execute uses only these saved values.
	 */
	private void  saveEditedEvent() {

		// Keeps a context for the error toast that does not depend on the fragment still being
		// attached when onError runs.
		final Context appContext = getContext().getApplicationContext();
		final Long animalOID = mGetAnimalOIDCallback.getAnimalOID();
		final Long eventOID = oid;
		final Long matingOID = matingEventOID;
		final boolean dateChanged = isDateOcurrencyChanged();
		final Date newDate = dateOfOccurrence.getTime();
		final boolean notesChanged = isNotesChanged();
		final String newNotes = edtTxtNts.getText().toString();
		final boolean bodyConditionChanged = isBodyConditionChanged();
		// The hint row maps to null. Any other item's text is parsed, so "3.0" gives 3.0.
		final Double newBodyCondition = spnEntryBodyCondition.getSelectedItemPosition() != 0
				? Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString()) : null;
		final boolean typeChanged = isParturitionTypeChanged();
		final Long newTypeOID = parturitionTypeOID;

		realm.executeTransactionAsync(
				new Realm.Transaction(){

					@Override
					public void execute (Realm realm){
						
						// The animal is found by the host-supplied oid. The event is then picked
						// by oid among that animal's active events, so an inactive event or one
						// belonging to another animal is not found.
						AnimalRealm animal = realm.where(AnimalRealm.class)
								.equalTo("oid", animalOID)
								.findFirst(); 
						ZooEventRealm theParturitionEvent =
								realm
								.where(ZooEventRealm.class)
								.equalTo("active", Boolean.TRUE)
								.equalTo("animalDoEvento.oid", animal.getOid())
								.findAll().sort("dateOfOccurrence", Sort.DESCENDING).where()
								.equalTo("oid", eventOID)
								.findFirst();
						
						// Runs before the body-condition block, so a BodyConditionScoreEvent
						// created in the same save uses the new date.
						if (dateChanged){
							theParturitionEvent.setDateOfOccurrence(newDate);
							// Re-links the mating event by matingOID whenever the date changes,
							// even if the mating oid itself is unchanged.
							ZooEventRealm matingEvent = realm.where(ZooEventRealm.class).equalTo("oid", matingOID).findFirst();
							theParturitionEvent.setPartoCobertura(matingEvent);
							theParturitionEvent.setAbleToUpload(Boolean.TRUE);
							/*
							 *  ========= PROPAGATES THE NEW DATE OF OCCURRENCY TO ALL THE 'NEW BORN ANIMALS' ====
							 */
							for (int i=0 ; i < theParturitionEvent.getPartoNascimentos().size() ; i++) {
								theParturitionEvent.getPartoNascimentos().get(i).setDateOfOccurrence(newDate);
								theParturitionEvent.getPartoNascimentos().get(i).getAnimalDoEvento().setDateOfBirth(newDate);
								theParturitionEvent.getPartoNascimentos().get(i).getAnimalDoEvento().setFather(matingEvent == null ? null : matingEvent.getCoberturaPar() );
								theParturitionEvent.getPartoNascimentos().get(i).getAnimalDoEvento().setAbleToUpload(Boolean.TRUE);
							}
							
							
							
					
							animal.setAbleToUpload(Boolean.TRUE);
						}
						if (notesChanged) {
							theParturitionEvent.setObs(newNotes);
							theParturitionEvent.setAbleToUpload(Boolean.TRUE);
							animal.setAbleToUpload(Boolean.TRUE);
						}
						// When the new value is non-null, an active BodyConditionScoreEvent of
						// this animal on the event's date is deactivated and a new one is added
						// with the new score. Clearing the value to null changes no score event.
						if (bodyConditionChanged) {
							theParturitionEvent.setBodyCondition(newBodyCondition);
							theParturitionEvent.setAbleToUpload(Boolean.TRUE);
							animal.setAbleToUpload(Boolean.TRUE);
                            if (theParturitionEvent.getBodyCondition() != null){
                                ZooEventRealm bcsEvent = realm
                                        .where(ZooEventRealm.class)
                                        .equalTo("active", Boolean.TRUE)
                                        .equalTo("animalDoEvento.oid", animal.getOid())
                                        .equalTo("type", "BodyConditionScoreEvent")
                                        .equalTo("dateOfOccurrence", theParturitionEvent.getDateOfOccurrence())
                                        .findFirst();
                                // The old score event is marked inactive and flagged for upload
                                // instead of being deleted.
                                if (bcsEvent != null) {
									bcsEvent.setAbleToUpload(true);
									bcsEvent.setActive(false);
								}

                                animal.getEventos().add(
                                        animal.setupBodyConditionScoreEvent(
                                                realm,
                                                theParturitionEvent.getDateOfOccurrence(),
                                                theParturitionEvent.getBodyCondition()));
                            }
						}
						// Replaces the type with the one found by newTypeOID and flags the event
						// and the animal for upload.
						if (typeChanged) {
							theParturitionEvent.setPartoTipoParto(realm
									.where(ParturitionTypeRealm.class)
									.equalTo("oid", newTypeOID)
									.findFirst());
							theParturitionEvent.setAbleToUpload(Boolean.TRUE);
							animal.setAbleToUpload(Boolean.TRUE);
						}
						if (typeChanged) {
							theParturitionEvent.setPartoTipoParto(realm
									.where(ParturitionTypeRealm.class)
									.equalTo("oid", newTypeOID)
									.findFirst());
							theParturitionEvent.setAbleToUpload(Boolean.TRUE);
							animal.setAbleToUpload(Boolean.TRUE);
						}
					}

				},
				new Realm.Transaction.OnSuccess() {
					// A successful write is only logged.
					@Override
					public void onSuccess() {
						Log.d("LOG", "Fim do ADD SUCCESS" + Calendar.getInstance().getTime());
					}
				},
				new Realm.Transaction.OnError() {
					// Reports the failure with the application context captured before the
					// transaction started.
					@Override
					public void onError(Throwable error) {
						Log.d("LOG", "Fim do ADD ERROR" + Calendar.getInstance().getTime());
						Toast.makeText(appContext, R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
					}
				});
		}
	
	/**
	 * Compares dates with hour, minute and second zeroed, so two times on the same day are equal.
	 * It returns false for an empty form because actualDataEvento is null.
	 */
	public boolean isDateOcurrencyChanged() {
        /* ================= DATA DE OCORRÊNCIA ALTERADA ===================== */
		DateTime aux = new DateTime(dateOfOccurrence.getTime());
		aux = aux.hourOfDay().withMinimumValue();
		aux = aux.minuteOfHour().withMinimumValue();
		aux = aux.secondOfMinute().withMinimumValue();
        return actualDataEvento != null && (!actualDataEvento.equals(aux));
    }
	
	/**
	 * With no stored notes, only non-blank text counts as a change, so "  " returns false. With
	 * stored notes, any difference counts, whitespace included.
	 */
	private boolean isNotesChanged() {
		/* ================= NOTES ===================== */
		String str = edtTxtNts.getText().toString();
		if (actualNotes == null && str != null && ! str.trim().isEmpty())
			return true;
		return (actualNotes != null && (! actualNotes.equals(str) ) ) ;
	}
	/**
	 * Covers four cases. A null stored value matches the hint row, and null against a chosen item
	 * (or the reverse) is a change. Otherwise the parsed item is compared, so a stored 3.0 against
	 * "3.0" gives false.
	 */
	private boolean isBodyConditionChanged(){

		if (this.actualBodyCondition == null && spnEntryBodyCondition.getSelectedItemPosition() == 0){
			return false;
		}else if (this.actualBodyCondition == null && spnEntryBodyCondition.getSelectedItemPosition() > 0){
			return true;
		}else if (this.actualBodyCondition != null && spnEntryBodyCondition.getSelectedItemPosition() == 0){
			return true;
		}else {
			return !(Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString()).equals(actualBodyCondition) );
		}
	}
	/**
	 * Compares the oid selected during validation with the stored type oid.
	 */
	private boolean isParturitionTypeChanged(){
		return !parturitionTypeOID.equals(parturitionTypeOIDActual);		
	}
	
	/**
	 * Drops the host callbacks and detaches the adapter from the list before the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		mGetParturitionEventOIDCallback = null;
		mGetAnimalOIDCallback = null;
		mGetMatingEventOIDCallback = null;
		mRecyclerView.setAdapter(null);
		mRecyclerView = null;
		adapter = null;
		super.onDestroy();
	}
	/**
	 * Method that calls the dialog to change the occurrency date param
	 */
	protected void showDateDialog() {
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.alert_dialog_data_parto);
		// The picker cannot go past the current moment and opens on the date being edited.
		dpDate = new DatePicker(getContext());
		dpDate.setMaxDate(new Date().getTime());
		int dia = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
		int mes = dateOfOccurrence.get(Calendar.MONTH);
		int ano = dateOfOccurrence.get(Calendar.YEAR);

		dpDate.updateDate(ano, mes, dia);

		builder.setView(dpDate);
		builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Only day, month and year change, so the time of day from the stored or initial
				// date is kept.
				dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
				dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
				dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
				edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
				// Refreshes the male header child fragment after the new date is shown.
				updateMaleHeader();
				dialog.dismiss();

			}


		});

		builder.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}
	
	
	/***************************************************************************
	 * 
	 * 	EXTERNAL METHODS
	 ***************************************************************************/
	public Date getBirthDate(){
		// Returns the same value as getDateOfParturitionOcurrence.
		return dateOfOccurrence.getTime();
	}
	public void notifyDataSetChanged(){
		// Requires setUpRecyclerView to have run, because adapter is null before that and again
		// after onDestroy.
		adapter.notifyDataSetChanged();
	}
	
	public  AnimalParturitionCriaAdapter getAdapter(){
		return  adapter;
	}
	

	/**
	 * Looks up, in the given Realm, the event whose oid is matingEventOID, a field filled only by
	 * isValidToPersist.
	 */
	private ZooEventRealm getMatingEvent(Realm mRealm) {
		return mRealm.where(ZooEventRealm.class).equalTo("oid", matingEventOID).findFirst();
	}
	/**
	 * Expects the child fragment manager to hold an AnimalMaleHeaderFragment under
	 * R.id.fragmentMale.
	 */
	private void updateMaleHeader(){
		AnimalMaleHeaderFragment aux = 
				(AnimalMaleHeaderFragment) getChildFragmentManager().findFragmentById(R.id.fragmentMale);
		aux.setupHeader();
	}
	
	public Date getDateOfParturitionOcurrence() {
		return dateOfOccurrence.getTime();
	}
	
}
