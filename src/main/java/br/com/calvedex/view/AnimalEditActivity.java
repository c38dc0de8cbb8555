/*
 * Lets the user edit an animal stored in Realm. onCreate loads the animal by the ANIMALOID extra,
 * fills the category, origin, identifier, parent, date and body-condition fields, and wires the
 * listeners. The save button runs isValidToPersist and then saveAction. saveAction opens one Realm
 * transaction and calls the resolve steps in setupEditedAnimal in a fixed order; these record
 * identifier, category, entry and birth changes as ZooEventRealm objects and flag the animal for
 * upload. actualID1 and actualID2, captured at load, are the baseline for detecting removed or
 * replaced identifiers.
 */
package br.com.calvedex.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.BornEventNotFoundException;
import br.com.calvedex.exception.IdentifierNotFoundException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.IdentifierType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.AnimalUtil;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class AnimalEditActivity extends BaseActivity {
	
	private FloatingActionButton btnSave;

	/**
	 * Primary key of the animal being edited; null when the intent has no extras or ANIMALOID is
	 * 0. Every lookup of the animal in this class filters oid against this value.
	 */
	private Long animalOID;
	private List<CategoryRealm> entryCategory;
	/**
	 * Active identifiers loaded by prepareIDComponents at start and kept as the baseline, so
	 * isID1Changed, isID1Removed and their slot-2 twins compare the screen against what was stored
	 * before editing.
	 */
	private IdentifierRealm actualID1;
	private IdentifierRealm actualID2;
	/**
	 * Two lists built by the same query, so that each identifier spinner has its own adapter and
	 * its own placeholder entry, which initComponents inserts at index 0.
	 */
	private List<IdentifierTypeRealm> listOfIdentifierType1;
	private List<IdentifierTypeRealm> listOfIdentifierType2;
	private DatePicker dpEntryDate;
	private DatePicker dpBornDate;
	/**
	 * Origin labels for the origin spinner, built in initComponents with the acquisition label
	 * first and the herd label second.
	 */
	private ArrayList<String> entryOrigin;
	private TextView txtEntryDate;
	private TextView txtBornDate;
	private MaterialEditText txtEntryID1;
	private MaterialEditText txtEntryID2;
	private MaterialEditText txtEntryIDPai;
	private MaterialEditText txtEntryIDMae;
	private TextView txtEntryAge;
	private MaterialSpinner spnEntryCategory;
	private MaterialSpinner spnEntryIdentifierType1;
	private MaterialSpinner spnEntryIdentifierType2;
	private TextView txtLessMore;
	private Button btnLess;
	private Button btnMore;
	/**
	 * Increment for the body-condition counter; with the 0 and 5 bounds in the listeners the shown
	 * value moves in half steps, e.g. 4.5 to 5.0.
	 */
	private Double step = 0.5;
	private ProgressDialog ringProgressDialog;
	/**
	 * Starts as the moment the activity is created. After a confirmed date dialog it holds the
	 * chosen day, month and year with that original time of day kept; resolveDateOfEntryChanged
	 * writes it as the entry date.
	 */
	private Calendar cDateOfEntry = Calendar.getInstance();
	private MaterialSpinner spnEntryOrigin;
	/**
	 * Same role for the birth date; isDateOfBornChanged compares its full timestamp against the
	 * stored date of birth.
	 */
	private Calendar cDateOfBorn = Calendar.getInstance();
	/**
	 * Timestamp put on every event created during save; it is captured when the activity is
	 * created, not when save runs.
	 */
	private Calendar dateOfOccurrence = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();

		if (extras == null) {
			animalOID = null;
		} else {
			animalOID = extras.getLong("ANIMALOID");
			// Bundle.getLong gives 0 when the key is missing, so a bundle without ANIMALOID is
			// handled the same as no bundle.
			if (animalOID.intValue() == 0) {
				animalOID = null;
			}
		}

		// The layout must be set before initComponents looks up the views by id.
		setContentView(R.layout.animal_edit_layout);
		AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
		
		// Offers only categories of the animal's own sex, for the species in Preferences or for
		// the ANY species, sorted by description.
		this.entryCategory = realm.where(CategoryRealm.class)
									.equalTo("sexo", animalRealm.getCategory().getSexo())
									.beginGroup()
										.equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
										.or()
										.equalTo("genero.description", Specie.getText(Specie.ANY))
									.endGroup()
									.findAll()
									.sort("description", Sort.ASCENDING);

		this.listOfIdentifierType1 = realm.where(IdentifierTypeRealm.class)
											.equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
											.or()
											.equalTo("genero.description", Specie.getText(Specie.ANY))
											.findAll()
											.sort("description", Sort.ASCENDING);

		this.listOfIdentifierType2 = realm.where(IdentifierTypeRealm.class)
											.equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
											.or()
											.equalTo("genero.description", Specie.getText(Specie.ANY))
											.findAll()
											.sort("description", Sort.ASCENDING);

		setTitle(R.string.alteracao);
		// Must run before the listeners and adapters below, because it binds every view field and
		// builds entryOrigin.
		initComponents();

		// Listeners
		btnLess.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The counter text is parsed as a Double, so it must always hold a number;
				// lowering is only allowed while the value is above 0.
				Double actualValue = Double.valueOf(txtLessMore.getText().toString());
				if (actualValue > 0) {
					actualValue -= step;
					txtLessMore.setText(actualValue.toString());
				}
			}
		});

		btnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Double actualValue = Double.valueOf(txtLessMore.getText().toString());
				// Raising is only allowed while the value is below 5, so 4.5 becomes 5.0 and 5.0
				// stays put.
				if (actualValue < 5) {
					actualValue += step;
					txtLessMore.setText(actualValue.toString());
				}
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// saveAction runs only when every check passes; isValidToPersist shows its own
				// toast for the first failure it finds.
				if (isValidToPersist()) {
					saveAction();
				}
				Toast.makeText(AnimalEditActivity.this, R.string.mensagem_em_breve , Toast.LENGTH_LONG).show();
			}
		});

		txtEntryDate.setKeyListener(new MyKeyListener());
		txtEntryDate.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, android.view.MotionEvent event) {
				// Only the finger-up event opens the dialog, so one tap opens one dialog;
				// returning false leaves the event to the view's normal handling.
				if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					showDateOfEntryDialog();
				}
				return false;
			};
		});
		
		txtBornDate.setKeyListener(new MyKeyListener());
		txtBornDate.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, android.view.MotionEvent event) {
				// Same handling for the birth date field.
				if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					showDateOfBornDialog();
				}
				return false;
			};
		});

		// Hidratando os campos

		ArrayAdapter<IdentifierTypeRealm> spinnerAdapter1 = new ArrayAdapter<IdentifierTypeRealm>(AnimalEditActivity.this, R.layout.spinner_item_md,listOfIdentifierType1);
		// Each spinner gets its own ArrayAdapter over its own list; the identifier lists already
		// hold the placeholder that initComponents added at index 0.
		spinnerAdapter1.setDropDownViewResource(br.com.calvedex.R.layout.spinner_item_dropdown);
		spnEntryIdentifierType1.setAdapter(spinnerAdapter1);

		ArrayAdapter<IdentifierTypeRealm> spinnerAdapter2 = new ArrayAdapter<IdentifierTypeRealm>(AnimalEditActivity.this, R.layout.spinner_item_md,listOfIdentifierType2);
		spinnerAdapter2.setDropDownViewResource(br.com.calvedex.R.layout.spinner_item_dropdown);
		spnEntryIdentifierType2.setAdapter(spinnerAdapter2);

		ArrayAdapter<CategoryRealm> spinnerAdapter = new ArrayAdapter<CategoryRealm>( AnimalEditActivity.this, R.layout.spinner_item_md, entryCategory);
		spinnerAdapter.setDropDownViewResource(br.com.calvedex.R.layout.spinner_item_dropdown);
		spnEntryCategory.setAdapter(spinnerAdapter);

		ArrayAdapter<String> spinnerAdapter00 = new ArrayAdapter<String>( AnimalEditActivity.this, R.layout.spinner_item_md, entryOrigin);
		spinnerAdapter00.setDropDownViewResource(br.com.calvedex.R.layout.spinner_item_dropdown);
		spnEntryOrigin.setAdapter(spinnerAdapter00);

		spnEntryIdentifierType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i,long l) {
				
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		spnEntryIdentifierType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i,long l) {
				// Choosing the first position in the second identifier type spinner clears the
				// second identifier text.
				if (i == 0) {
					txtEntryID2.setText("");
				}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		spnEntryCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i,long l) {
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		spnEntryOrigin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i,long l) {
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// Selects the category's index in entryCategory plus one; a category missing from the list
		// gives indexOf -1 and so position 0.
		spnEntryCategory.setSelection(entryCategory.indexOf(animalRealm.getCategory()) + 1);
		// Stored origin codes map to labels: P or Plantel gives the herd label, E or Externo the
		// external label, anything else the acquisition label. The label's index plus one is
		// selected, so the external label, which entryOrigin does not contain, gives -1 + 1 = 0.
		spnEntryOrigin.setSelection(entryOrigin.indexOf((animalRealm.getOrigin().equals("P") || animalRealm.getOrigin().equals("Plantel") ? getString(R.string.origem_plantel)  : (animalRealm.getOrigin().equals("E") || animalRealm.getOrigin().equals("Externo") ? getString(R.string.origem_externo) : getString(R.string.origem_aquisicao)))) + 1);
		// Replaces the 0.0 default set in initComponents only when a body condition is stored.
		if (animalRealm.getBodyCondition() != null) {
			txtLessMore.setText(animalRealm.getBodyCondition().toString());
		}

		AnimalRealm father = animalRealm.getFather();
		List<IdentifierRealm> listOfFatherID = null;
		if (father != null) {
			listOfFatherID = father.getIdentifiers();
		}
		// Only the parent's first identifier locator is shown; a parent with no identifiers leaves
		// the field empty.
		if ((father != null) && (listOfFatherID != null) && (listOfFatherID.size() > 0)) {
			txtEntryIDPai.setText(listOfFatherID.get(0).getLocator());
		}

		AnimalRealm mother = animalRealm.getMother();
		List<IdentifierRealm> listOfMotherID = null;
		if (mother != null) {
			listOfMotherID = mother.getIdentifiers();
		}
		if ((mother != null) && (listOfMotherID != null) && (listOfMotherID.size() > 0)) {
			txtEntryIDMae.setText(listOfMotherID.get(0).getLocator());
		}

		this.invalidateOptionsMenu(new int[] { R.id.action_settings, R.id.action_filter });
	}

	/**
	 * Recupera os identificadores ativos do animal
	 */
	private void prepareIDComponents() {
		// Active identifiers of this animal, in result order. The first fills slot 1 and the
		// second fills slot 2; any further ones are neither shown nor tracked.
		List<IdentifierRealm> listOfIDs = realm.where(IdentifierRealm.class)
												.equalTo("animalDoIdentificador.oid", animalOID)
												.equalTo("active", Boolean.TRUE)
												.findAll();

		if ((listOfIDs != null) && (listOfIDs.size() > 0)) {
			actualID1 = listOfIDs.get(0);
			if (actualID1 != null) {
				txtEntryID1.setText(actualID1.getLocator());
				// indexOf works on a list that already has the placeholder at index 0, and one
				// more is added for the spinner position, as with the category spinner.
				spnEntryIdentifierType1.setSelection(listOfIdentifierType1.indexOf(actualID1.getIdentifierType()) + 1);
			}
			if (listOfIDs.size() > 1) {
				actualID2 = listOfIDs.get(1);
				if (actualID2 != null) {
					txtEntryID2.setText(actualID2.getLocator());
					spnEntryIdentifierType2.setSelection(listOfIdentifierType2.indexOf(actualID2.getIdentifierType()) + 1);
				}
			}
		}
	}

	/**
	 * Prepara os componentes para exibicao
	 */
	private void initComponents() {
		// Re-reads the animal by animalOID; onCreate has already run the same query.
		AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
		String sexoAnimal = animalRealm.getCategory().getSexo();

		// Removendo as categorias cujo sexo eh diferente do animal em
		// referencia
		List<CategoryRealm> listDeVetar = new ArrayList<>();
		// Collects every category whose sex differs from the animal's and removes them; the query
		// in onCreate already filters on the same sex value.
		for (int i = 0; i < this.entryCategory.size(); i++) {
			if (!this.entryCategory.get(i).getSexo().equals(sexoAnimal)) {
				listDeVetar.add(this.entryCategory.get(i));
			}
		}
		this.entryCategory.removeAll(listDeVetar);

		// Built here because onCreate creates the origin adapter from this list after this method
		// returns.
		this.entryOrigin = new ArrayList<>();
		this.entryOrigin.add(getString(R.string.origem_aquisicao));
		this.entryOrigin.add(getString(R.string.origem_plantel));
		
		txtEntryAge = (TextView) findViewById(R.id.txtEntryAge);
		txtEntryID1 = (MaterialEditText) findViewById(R.id.txtEntryID1);
		txtEntryID2 = (MaterialEditText) findViewById(R.id.txtEntryID2);
		txtEntryIDPai = (MaterialEditText) findViewById(R.id.txtEntryIDPai);
		txtEntryIDMae = (MaterialEditText) findViewById(R.id.txtEntryIDMae);

		txtEntryDate = (TextView) findViewById(R.id.txtEntryDate);
		txtBornDate = (TextView) findViewById(R.id.txtBornDate);
		
		spnEntryCategory = (MaterialSpinner) findViewById(R.id.spnEntryCategory);
		spnEntryIdentifierType1 = (MaterialSpinner) findViewById(R.id.spnEntryIdentifierType1);
		spnEntryIdentifierType2 = (MaterialSpinner) findViewById(R.id.spnEntryIdentifierType2);

		txtLessMore = (TextView) findViewById(R.id.txtLessMore);

		btnLess = (Button) findViewById(R.id.btnLess);
		btnMore = (Button) findViewById(R.id.btnMore);

		btnSave = (FloatingActionButton) findViewById(R.id.btnSaveEditAnimal);

		spnEntryOrigin = (MaterialSpinner) findViewById(R.id.spnEntryOrigin);

		Double bodyCondition = animalRealm.getBodyCondition();
		// A missing body condition shows 0.0, the lowest value the counter buttons allow.
		txtLessMore.setText(bodyCondition == null ? "0.0" : bodyCondition.toString());

		// The animal's active EntryEvent supplies the shown entry date; an event with no date
		// leaves the text empty.
		ZooEventRealm eventoEntrada = realm.where(ZooEventRealm.class)
											.equalTo("type", "EntryEvent")
											.equalTo("active", Boolean.TRUE)
											.equalTo("animalDoEvento.oid", animalRealm.getOid())
											.findFirst();

		Date dateOfEntry = eventoEntrada.getDateOfOccurrence();
		txtEntryDate.setText(dateOfEntry == null ? "" : DateUtils.getTextDate(dateOfEntry));

		// The active BornEvent supplies the birth date; the age text is computed only when that
		// event has a date.
		ZooEventRealm eventoNascimento = realm.where(ZooEventRealm.class)
											.equalTo("type", "BornEvent")
											.equalTo("active", Boolean.TRUE)
											.equalTo("animalDoEvento.oid", animalRealm.getOid())
											.findFirst();

		Date dateOfBorn = eventoNascimento.getDateOfOccurrence();
		if (dateOfBorn != null) {
			txtBornDate.setText(DateUtils.getTextDate(dateOfBorn));
			showIdade(new DateTime(dateOfBorn));
		}
		
		// Piece de Hardcode para adicao do item nulo nos tipos de identificadores
		IdentifierTypeRealm idtFarm = new IdentifierTypeRealm();
		// A blank IdentifierTypeRealm with the sem_identificacao description goes to index 0 of
		// each list. Every later index into these lists is therefore shifted by one, and position
		// 0 means no identifier.
		idtFarm.setDescription(getString(br.com.calvedex.R.string.sem_identificacao));
		listOfIdentifierType1.add(0, idtFarm);

		IdentifierTypeRealm idtNational = new IdentifierTypeRealm();
		idtNational.setDescription(getString(br.com.calvedex.R.string.sem_identificacao));
		listOfIdentifierType2.add(0, idtNational);

		// Both spinners start on the placeholder. prepareIDComponents then moves them to the
		// stored types, so it must run after the placeholders are inserted and the views are
		// bound.
		spnEntryIdentifierType1.setSelection(0);
		spnEntryIdentifierType2.setSelection(0);
		prepareIDComponents();
	}

	protected void showDateOfEntryDialog() {
		android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
		alert.setTitle(R.string.title_alert_data_entrada);
		// A new DatePicker is built on each opening; it cannot go past the current moment and
		// starts at the day, month and year in cDateOfEntry.
		dpEntryDate = new DatePicker(AnimalEditActivity.this);
		dpEntryDate.setMaxDate(new Date().getTime());
		int day = cDateOfEntry.get(Calendar.DAY_OF_MONTH);
		int month = cDateOfEntry.get(Calendar.MONTH);
		int year = cDateOfEntry.get(Calendar.YEAR);
		dpEntryDate.updateDate(year, month, day);
		alert.setView(dpEntryDate);
		alert.setPositiveButton(R.string.positive_button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Only day, month and year are copied, so cDateOfEntry keeps its original time of
				// day; nothing reaches Realm until save.
				cDateOfEntry.set(Calendar.DAY_OF_MONTH, dpEntryDate.getDayOfMonth());
				cDateOfEntry.set(Calendar.MONTH, dpEntryDate.getMonth());
				cDateOfEntry.set(Calendar.YEAR, dpEntryDate.getYear());
				txtEntryDate.setText(DateUtils.getTextDate(cDateOfEntry));
				dialog.dismiss();
			}
		});
		alert.setNegativeButton(R.string.negative_button_cancelar, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	protected void showDateOfBornDialog() {
		android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
		alert.setTitle(R.string.title_alert_data_nascimento);
		// Same flow as the entry dialog, using cDateOfBorn.
		dpBornDate = new DatePicker(AnimalEditActivity.this);
		dpBornDate.setMaxDate(new Date().getTime());
		int day = cDateOfBorn.get(Calendar.DAY_OF_MONTH);
		int month = cDateOfBorn.get(Calendar.MONTH);
		int year = cDateOfBorn.get(Calendar.YEAR);
		dpBornDate.updateDate(year, month, day);
		alert.setView(dpBornDate);
		alert.setPositiveButton(R.string.positive_button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				cDateOfBorn.set(Calendar.DAY_OF_MONTH, dpBornDate.getDayOfMonth());
				cDateOfBorn.set(Calendar.MONTH, dpBornDate.getMonth());
				cDateOfBorn.set(Calendar.YEAR, dpBornDate.getYear());
				txtBornDate.setText(DateUtils.getTextDate(cDateOfBorn));
				// The age text is refreshed at once from the chosen birth date.
				showIdade(new DateTime(cDateOfBorn));
				dialog.dismiss();
			}
		});
		alert.setNegativeButton(R.string.negative_button_cancelar, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	private void showIdade(DateTime dob) {
		
		// Fetches the animal again and lets AnimalRealm.getAgeDMA turn the given birth date into
		// the age text.
		AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
		txtEntryAge.setText(animalRealm.getAgeDMA(dob));
	}

	/**
	 * Valida se os componentes de tela estao consistentes com o objetivo a ser
	 * persitido
	 * 
	 * @return true para persistencia apta, false caso contrario com msg Toast
	 */
	protected boolean isValidToPersist() {
		// Checks run in a fixed order and stop at the first failure, which takes focus and shows a
		// short toast: entry date, category, origin, identifier 1 validators, identifier
		// availability, then father and mother.
		if ((txtEntryDate.getText() == null) || (txtEntryDate.getText().toString().isEmpty())) {
			txtEntryDate.requestFocus();
			Toast.makeText(AnimalEditActivity.this, R.string.toast_informar_data_entrada, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (spnEntryCategory.getSelectedItem() == null) {
			spnEntryCategory.requestFocus();
			Toast.makeText(AnimalEditActivity.this, R.string.toast_informar_categoria, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if (spnEntryOrigin.getSelectedItem() == null) {
			spnEntryOrigin.requestFocus();
			Toast.makeText(AnimalEditActivity.this, R.string.toast_informar_origem, Toast.LENGTH_SHORT).show();
			return false;
		}

		// Relies on validators attached to the field outside this method; a rejection returns
		// false without a toast here.
		if (!this.txtEntryID1.validate()) {
			return false;
		}
				
		// A non-blank identifier with a real type is checked for availability only when
		// isID1Changed is true. That requires an identifier already stored in slot 1, so an
		// unchanged locator and type are never checked against themselves.
		if ((txtEntryID1.getText() != null) && (!txtEntryID1.getText().toString().trim().isEmpty())) {
			if (!((IdentifierType)spnEntryIdentifierType1.getSelectedItem()).getDescription().equals(getString(R.string.sem_identificacao))) {
				if (isID1Changed() && !AnimalUtil.getInstance().isIdentifierAbleToBeAdded(realm, this.txtEntryID1.getText().toString(), ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid(), this.getApplicationContext())) {
					txtEntryID1.requestFocus();
					Toast.makeText(this, R.string.toast_tag1_ja_utilizada, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}	
		
		// Same rule for the second identifier slot.
		if ((txtEntryID2.getText() != null) && (!txtEntryID2.getText().toString().trim().isEmpty())) {
			if (!((IdentifierType)spnEntryIdentifierType2.getSelectedItem()).getDescription().equals(getString(R.string.sem_identificacao))) {
				if (isID2Changed() && !AnimalUtil.getInstance().isIdentifierAbleToBeAdded(realm, this.txtEntryID2.getText().toString(), ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid(), this.getApplicationContext())) {
					txtEntryID2.requestFocus();
					Toast.makeText(this, R.string.toast_tag2_ja_utilizada, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}

		IdentifierRealm idFather = null;

		// A father locator must match an active identifier whose animal is active, male, on the
		// farm and of the species stored in Preferences; resolveFatherChanged repeats the same
		// query at save time.
		if ((txtEntryIDPai.getText() != null) && (!txtEntryIDPai.getText().toString().trim().isEmpty())) {
			idFather = realm.where(IdentifierRealm.class)
									.equalTo("locator", txtEntryIDPai.getText().toString())
									.equalTo("active", Boolean.TRUE)
									.equalTo("animalDoEvento.active", Boolean.TRUE)
									.equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
									.equalTo("animalDoEvento.category.sexo", Animal.MALE)
									.equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
									.findFirst();
			if (idFather == null) {
				txtEntryIDPai.requestFocus();
				Toast.makeText(this, R.string.toast_macho_nao_localizado_identificador, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		IdentifierRealm idMother = null;

		// Same rule for the mother, requiring a female animal.
		if ((txtEntryIDMae.getText() != null) && (!txtEntryIDMae.getText().toString().trim().isEmpty())) {
			idMother = realm.where(IdentifierRealm.class)
							.equalTo("locator", txtEntryIDMae.getText().toString())
							.equalTo("active", Boolean.TRUE)
							.equalTo("animalDoEvento.active", Boolean.TRUE)
							.equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
							.equalTo("animalDoEvento.category.sexo", Animal.FEMALE)
							.equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
							.findFirst();
			if (idMother == null) {
				txtEntryIDMae.requestFocus();
				Toast.makeText(this, R.string.toast_femea_nao_localizada_identificador, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;
	}

	private boolean isID1Changed() {
		// True only when slot 1 had an identifier at load and either the trimmed text or the
		// selected type differs; e.g. stored 123 and typed " 123 " with the same type gives false.
		String currentID1 = txtEntryID1.getText() != null ? txtEntryID1.getText().toString().trim() : null;
		return ((actualID1 != null) && ((!actualID1.getLocator().equals(currentID1)) || (!actualID1.getIdentifierType().equals(spnEntryIdentifierType1.getSelectedItem()))));
	}

	private boolean isID2Changed() {
		// Same comparison for slot 2.
		String currentID2 = txtEntryID2.getText() != null ? txtEntryID2.getText().toString().trim() : null;
		return ((actualID2 != null) && ((!actualID2.getLocator().equals(currentID2)) || (!actualID2.getIdentifierType().equals(spnEntryIdentifierType2.getSelectedItem()))));
	}

	protected void saveAction() {
		try {
			// The transaction opens before the progress dialog and the edits, so an exception from
			// any later step cancels every change made so far.
			realm.beginTransaction();
			ringProgressDialog = ProgressDialog.show(AnimalEditActivity.this,
					getString(R.string.progress_dialog_title_atualizando),
					getString(R.string.progress_dialog_detail_atualizando), true);
			ringProgressDialog.setCancelable(false);

			setupEditedAnimal();

			realm.commitTransaction();
			Toast.makeText(AnimalEditActivity.this, R.string.toast_alteracoes_gravadas, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// Any failure, such as IdentifierNotFoundException from removeID, discards the whole
			// edit rather than leaving part of it written.
			realm.cancelTransaction();
			e.printStackTrace();
			Toast.makeText(AnimalEditActivity.this, R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
		} finally {
			if ((ringProgressDialog != null) && ringProgressDialog.isShowing()) {
				ringProgressDialog.dismiss();
			}
			// The activity closes after both success and failure.
			finish();
		}
	}

	private void setupEditedAnimal() throws IdentifierNotFoundException, BornEventNotFoundException {
		// Each resolve step works on this one managed object inside the open transaction. Entry
		// and birth dates go first, then slot 1 and slot 2 identifiers, each old one removed
		// before its replacement is added, then origin, category and parents.
		AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();

		resolveDateOfEntryChanged(animalRealm);

		resolveDateOfBornChanged(animalRealm);

		resolveID1Changed(animalRealm);

		resolveID2Changed(animalRealm);

		resolveOrigemChanged(animalRealm);

		resolveCategoryChanged(animalRealm);

		resolveFatherChanged(animalRealm);

		resolveMotherChanged(animalRealm);
	}

	private void resolveFatherChanged(AnimalRealm animalRealm) throws BornEventNotFoundException {

		// A blank father field clears the father. A filled one sets the father only when a
		// matching identifier is found and its animal differs from the current father; otherwise
		// the father is left as it was.
		if ((txtEntryIDPai.getText() != null) && (!txtEntryIDPai.getText().toString().trim().isEmpty())) {
			IdentifierRealm idFather = realm.where(IdentifierRealm.class)
											.equalTo("locator", txtEntryIDPai.getText().toString())
											.equalTo("active", Boolean.TRUE)
											.equalTo("animalDoEvento.active", Boolean.TRUE)
											.equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
											.equalTo("animalDoEvento.category.sexo", Animal.MALE)
											.equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
											.findFirst();
			if ((idFather != null) && ((animalRealm.getFather() == null) || !animalRealm.getFather().getOid().equals(idFather.getAnimalDoIdentificador().getOid()))) {
				animalRealm.setFather(idFather.getAnimalDoIdentificador());
				animalRealm.setAbleToUpload(Boolean.TRUE);
				return;
			}
		} else {
			animalRealm.setFather(null);
			animalRealm.setAbleToUpload(Boolean.TRUE);
			return;
		}
	}

	private void resolveMotherChanged(AnimalRealm animalRealm) throws BornEventNotFoundException {

		// Same rule as resolveFatherChanged, applied to the mother.
		if ((txtEntryIDMae.getText() != null) && (!txtEntryIDMae.getText().toString().trim().isEmpty())) {
			IdentifierRealm idMother = realm.where(IdentifierRealm.class)
											.equalTo("locator", txtEntryIDMae.getText().toString())
											.equalTo("active", Boolean.TRUE)
											.equalTo("animalDoEvento.active", Boolean.TRUE)
											.equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
											.equalTo("animalDoEvento.category.sexo", Animal.FEMALE)
											.equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
											.findFirst();
			if ((idMother != null) && ((animalRealm.getMother() == null) || (!animalRealm.getMother().getOid().equals(idMother.getAnimalDoIdentificador().getOid())))) {
				animalRealm.setMother(idMother.getAnimalDoIdentificador());
				animalRealm.setAbleToUpload(Boolean.TRUE);
				return;
			}
		} else {
			animalRealm.setMother(null);
			animalRealm.setAbleToUpload(Boolean.TRUE);
			return;
		}
	}

	private void resolveCategoryChanged(AnimalRealm animalRealm) {

		// A change is detected by description. When it differs, a CategoryChangeEvent records the
		// old and new categories; the new one is fetched by the selected item's code, and that
		// fetched object becomes the animal's category.
		if (!animalRealm.getCategory().getDescription().equals(((CategoryRealm) spnEntryCategory.getSelectedItem()).getDescription())) {

			// RealmAutoIncrement supplies the next primary key for ZooEventRealm, as for every
			// event created in this class.
			ZooEventRealm categoryChangeEvent = realm.createObject(ZooEventRealm.class,	RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
			categoryChangeEvent.setType("CategoryChangeEvent");

			categoryChangeEvent.setMudancaEraCategoriaDe(realm.where(CategoryRealm.class)
																.equalTo("oid", animalRealm.getCategory().getOid())
																.findFirst());

			categoryChangeEvent.setMudancaEraCategoriaPara(realm.where(CategoryRealm.class)
																	.equalTo("code", ((CategoryRealm) spnEntryCategory.getSelectedItem()).getCode())
																	.findFirst());
			// Uses the activity's creation time, not any date picked on screen.
			categoryChangeEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
			categoryChangeEvent.setAbleToUpload(Boolean.TRUE);
			categoryChangeEvent.setAnimalDoEvento(animalRealm);
			animalRealm.setCategory(categoryChangeEvent.getMudancaEraCategoriaPara());
			animalRealm.getEventos().add(categoryChangeEvent);
			animalRealm.setAbleToUpload(Boolean.TRUE);
		}
	}

	private void resolveOrigemChanged(AnimalRealm animalRealm) {

		// Position 0 stores the acquisition text, 1 stores Externo and anything else stores
		// Plantel; the upload flag is set even when the origin is unchanged.
		if (spnEntryOrigin.getSelectedItemPosition() == 0) {
			animalRealm.setOrigin("Aquisi\u00e7\u00e3o");
		} else if (spnEntryOrigin.getSelectedItemPosition() == 1) {
			animalRealm.setOrigin("Externo");
		} else {
			animalRealm.setOrigin("Plantel");
		}

		animalRealm.setAbleToUpload(Boolean.TRUE);
	}

	private void resolveID1Changed(AnimalRealm animalRealm) throws IdentifierNotFoundException {

		// Removal wins over change: blank text or type position 0 only deactivates the old
		// identifier, while a new locator or type deactivates it and adds a new one. Both checks
		// need actualID1, so a slot that was empty at load gets nothing added here.
		if (isID1Removed()) {
			removeID(animalRealm, actualID1);
		} else if (isID1Changed()) {
			removeID(animalRealm, actualID1);
			addID(animalRealm, txtEntryID1.getText().toString(), (IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem());
		}
	}

	private void addID(AnimalRealm animalRealm, String entryID1, IdentifierTypeRealm entryIdType) {
		// The new identifier gets the next key and a type re-fetched by oid, so it points to the
		// stored type object rather than the spinner's item. An IdentificationEvent linked to it
		// is added to the animal's events.
		IdentifierRealm newIdentifier = realm.createObject(IdentifierRealm.class,
				RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
		newIdentifier.setLocator(entryID1);
		newIdentifier.setIdentifierType(realm.where(IdentifierTypeRealm.class).equalTo("oid", entryIdType.getOid()).findFirst());
		animalRealm.getIdentifiers().add(newIdentifier);
		animalRealm.setAbleToUpload(Boolean.TRUE);

		ZooEventRealm addIDEvent = realm.createObject(ZooEventRealm.class,
				RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
		addIDEvent.setType("IdentificationEvent");
		addIDEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
		addIDEvent.setAbleToUpload(Boolean.TRUE);
		addIDEvent.setIdentificacaoIdentificador(newIdentifier);
		addIDEvent.setAnimalDoEvento(animalRealm);
		animalRealm.getEventos().add(addIDEvent);
	}

	private void removeID(AnimalRealm animalRealm, IdentifierRealm idToRemove) throws IdentifierNotFoundException {
		// Re-reads the identifier by oid; if it no longer exists, IdentifierNotFoundException
		// aborts the save and saveAction cancels the transaction.
		IdentifierRealm removedIdentifier = realm.where(IdentifierRealm.class).equalTo("oid", idToRemove.getOid()).findFirst();
		if (removedIdentifier == null) {
			throw new IdentifierNotFoundException();
		}
		ZooEventRealm removeIDEvent = realm.createObject(ZooEventRealm.class,
				RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
		removeIDEvent.setType("RemoveIdentificationEvent");
		removeIDEvent.setRemocaoTagIdentificadorRemovido(removedIdentifier);
		removeIDEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
		removeIDEvent.setAbleToUpload(Boolean.TRUE);
		removeIDEvent.setAnimalDoEvento(animalRealm);
		animalRealm.getEventos().add(removeIDEvent);
		// The old identifier is marked inactive, not deleted, so the RemoveIdentificationEvent
		// still points to it while queries filtering on active skip it.
		removedIdentifier.setActive(Boolean.FALSE);
		animalRealm.setAbleToUpload(Boolean.TRUE);
	}

	private void resolveID2Changed(AnimalRealm animalRealm) throws IdentifierNotFoundException {

		// Same handling as resolveID1Changed, for slot 2.
		if (isID2Removed()) {
			removeID(animalRealm, actualID2);
		} else if (isID2Changed()) {
			removeID(animalRealm, actualID2);
			addID(animalRealm, txtEntryID2.getText().toString(), (IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem());
		}
	}

	private boolean isID1Removed() {
		// True when slot 1 had an identifier at load and now has blank text or the type spinner at
		// position 0.
		return ((actualID1 != null) && ((txtEntryID1.getText() == null || (txtEntryID1.getText().toString().trim().isEmpty())) || (spnEntryIdentifierType1.getSelectedItemPosition() == 0)));
	}

	private boolean isID2Removed() {
		return ((actualID2 != null) && ((txtEntryID2.getText() == null || (txtEntryID2.getText().toString().trim().isEmpty())) || (spnEntryIdentifierType2.getSelectedItemPosition() == 0)));
	}

	private void resolveDateOfEntryChanged(AnimalRealm animalRealm) {

		// Runs on every save. The active EntryEvent, or a new one if none exists, gets
		// cDateOfEntry, is added to the animal's events and is flagged for upload.
		ZooEventRealm entryEvent = realm.where(ZooEventRealm.class)
											.equalTo("type", "EntryEvent")
											.equalTo("active", Boolean.TRUE)
											.equalTo("animalDoEvento.oid", animalRealm.getOid())
											.findFirst();

		if (entryEvent == null) {
			entryEvent = realm.createObject(ZooEventRealm.class,
					RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
			entryEvent.setType("EntryEvent");
		}

		entryEvent.setDateOfOccurrence(cDateOfEntry.getTime());
		entryEvent.setAbleToUpload(Boolean.TRUE);
		entryEvent.setAnimalDoEvento(animalRealm);
		animalRealm.getEventos().add(entryEvent);
		animalRealm.setAbleToUpload(Boolean.TRUE);
	}

	private void resolveDateOfBornChanged(AnimalRealm animalRealm) {
		// Only a birth date that differs from the stored one updates or creates the BornEvent and
		// also sets the animal's date of birth.
		if (isDateOfBornChanged()) {
			ZooEventRealm bornEvent = realm.where(ZooEventRealm.class)
											.equalTo("type", "BornEvent")
											.equalTo("active", Boolean.TRUE)
											.equalTo("animalDoEvento.oid", animalRealm.getOid())
											.findFirst();

			if (bornEvent == null) {
				bornEvent = realm.createObject(ZooEventRealm.class,
						RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
				bornEvent.setType("BornEvent");
			}

			bornEvent.setDateOfOccurrence(cDateOfBorn.getTime());
			bornEvent.setAbleToUpload(Boolean.TRUE);
			bornEvent.setAnimalDoEvento(animalRealm);
			animalRealm.getEventos().add(bornEvent);
			animalRealm.setAbleToUpload(Boolean.TRUE);
			// This stored date of birth is what isDateOfBornChanged compares against on the next
			// save.
			animalRealm.setDateOfBirth(cDateOfBorn.getTime());
		}
	}

	private boolean isDateOfBornChanged() {
		AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
		// Compares full timestamps, so the same day with a different time of day counts as
		// changed.
		return (cDateOfBorn != null) && (!cDateOfBorn.getTime().equals(animalRealm.getDateOfBirth()));
	}

}
