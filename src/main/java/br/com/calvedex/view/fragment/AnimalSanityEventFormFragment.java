/*
 * Records vaccination and medication events for one or more animals chosen by the hosting
 * activity. The host supplies three things through callback interfaces that are cast in onAttach:
 * the event oid when editing, the selected animal oids and the preselected medicine oids.
 * onCreateView fills the date field, then onActivityCreated builds the chip input and seeds
 * medicationsRealm, which the chip add and remove listeners keep matched to the screen. saveAction
 * validates the form and, in one Realm transaction, creates up to two events per animal: one
 * holding every chosen vaccine and one holding every other medication, both dated with
 * dateOfOccurrence.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.MedicationNotFoundException;
import br.com.calvedex.model.MedicationType;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.chip.MedicineChip;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Classes que utilizarao esse fragment deverao implementar a interface
 * {@link GetSanityEventOID}
 */
public class AnimalSanityEventFormFragment extends BaseFragment
{
	/***** VIEWS *****************************/

	private MaterialEditText edtTxtNts;
	/**
	 * Date field whose key listener is replaced with MyKeyListener; a tap opens showDateDialog,
	 * and that dialog's OK button writes the formatted dateOfOccurrence back here.
	 */
	private MaterialEditText edtTxtDtEvnt;
	/**
	 * Created anew on each call to showDateDialog and kept as a field so the OK listener reads the
	 * picker of the dialog currently open.
	 */
	private DatePicker dpDate;

	/***** BEANS *****************************/

	private ArrayList<MedicationRealm> medicationsRealm = new ArrayList<>();

	/**
	 * Data de ocorrencia do evento antes de eventuais alteracoes
	 */
	private Date actualEventDate;

	/***** OID *****************************/

	/**
	 * Oid quando for edicao
	 */
	private Long oid;

	/***** INTERFACES *****************************/

	GetSanityEventOID mGetSanityEventOIDCallback;

	/**
	 * Returns the oid of the event being edited, or null for a new entry; initComponents branches
	 * on that null to choose how the date is loaded.
	 */
	public interface GetSanityEventOID
	{
		Long getSanityEventOID();
	}

	GetAnimalOID mGetAnimalOIDCallback;

	/**
	 * Returns the oids of the animals to register; exactly one oid shows the animal header, and
	 * null or empty blocks saving.
	 */
	public interface GetAnimalOID
	{
		long[] getAnimalOID();
	}

	GetMedicinesOID mGetMedicinesOIDCallback;

	/**
	 * Returns medicine oids chosen before this screen; they pre-fill the chips and must be
	 * non-empty for isValidToPersist to pass.
	 */
	public interface GetMedicinesOID
	{
		long[] getMedicinesOID();
	}


	/***** METHODS *****************************/

	/**
	 * Construtor padrao vazio
	 */
	public AnimalSanityEventFormFragment()
	{
		super();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// The hosting context must implement all three interfaces; each failed cast is rethrown
		// naming the missing interface, so attaching fails immediately instead of later on a null
		// callback.
		try
		{
			mGetSanityEventOIDCallback = (GetSanityEventOID) context;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must implement GetSanityEventOID");
		}

		try
		{
			mGetAnimalOIDCallback = (GetAnimalOID) context;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
		}

		try
		{
			mGetMedicinesOIDCallback = (GetMedicinesOID) context;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must implement GetMedicinesOID");
		}
	}

	/**
	 * Only delegates to the superclass; the callbacks are wired in the Context overload.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_animal_sanity_event_form, container, false);
		// The oid must be read before initComponents, which uses its nullness to choose between
		// the new-entry and edit paths.
		oid = mGetSanityEventOIDCallback.getSanityEventOID();
		initComponents(view);

		return view;
	}

	/**
	 * Realiza o setup da tela de acordo com as informacoes passadas
	 *
	 * @param view View referente aos compontes que serao configurados
	 */
	private void initComponents(View view)
	{
		long[] animalsOID = mGetAnimalOIDCallback.getAnimalOID();

		// The header with the animal's image and name is shown only for a single animal; a batch
		// of two or more, or none at all, hides it.
		if (animalsOID != null && animalsOID.length == 1)
		{
			this.showAnimalHeader(view);
		}
		else
		{
			this.hideAnimalHeader(view);
		}

		edtTxtNts = view.findViewById(R.id.edtTxtNts);
		edtTxtDtEvnt = view.findViewById(R.id.edtTxtDtEvnt);

		edtTxtDtEvnt.setKeyListener(new MyKeyListener());
		// Only ACTION_UP opens the dialog, so one tap opens it once rather than on both down and
		// up; returning false lets the field still process the touch.
		edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_UP:
						showDateDialog();
						break;
				}
				return false;
			}
		});

		/****** CONFIG ************************/

		if (oid == null)
		{
			// New entry: show the date saved in Preferences if there is one, otherwise the current
			// value of dateOfOccurrence; adjustDateOfOcurrence receives the stored string, which
			// may be null.
			String eventDateSetuped = Preferences.getInstance(getContext()).getEventDate();
			edtTxtDtEvnt.setText(eventDateSetuped != null ? eventDateSetuped : DateUtils.getTextDate(dateOfOccurrence.getTime()));
			adjustDateOfOcurrence(eventDateSetuped);
		}
		else
		{
			// Edit: copy the stored event's date into dateOfOccurrence and keep the original in
			// actualEventDate, which isDateOcurrencyChanged compares against.
			ZooEventRealm tmpEvent = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
			dateOfOccurrence.setTime(tmpEvent.getDateOfOccurrence());
			edtTxtDtEvnt.setText(DateUtils.getTextDate(tmpEvent.getDateOfOccurrence()));
			actualEventDate = tmpEvent.getDateOfOccurrence();
		}
	}

	/**
	 * Realiza o setup da lista de medicamentos/vacinas
	 */
	private void setupMedicineChips()
	{
		// Looked up in the activity's view tree rather than the fragment's own view, so the
		// activity's views must already be in place.
		ChipsInput chipsInput = getActivity().findViewById(R.id.sanity);
		chipsInput.addChipsListener(new ChipsInput.ChipsListener()
		{
			@Override
			public void onChipAdded(ChipInterface chipInterface, int i)
			{
				// A chip whose id is already in medicationsRealm is skipped, so the list never
				// holds the same medication twice; otherwise its MedicationRealm is loaded by oid
				// and appended.
				if (medicationsRealm.size() > 0)
				{
					for (int indice = 0; indice < medicationsRealm.size(); indice++)
					{
						if (medicationsRealm.get(indice).getOid().equals(((MedicineChip) chipInterface).getId()))
						{
							return;
						}
					}
				}

				medicationsRealm.add(realm.where(MedicationRealm.class).equalTo("oid", ((MedicineChip) chipInterface).getId()).findFirst());
			}

			@Override
			public void onChipRemoved(ChipInterface chipInterface, int i)
			{
				// Removes only the first entry with the chip's id; returning at once avoids
				// reading indices that shifted after the removal.
				for (int indice = 0; indice < medicationsRealm.size(); indice++)
				{
					if (medicationsRealm.get(indice).getOid().equals(((MedicineChip) chipInterface).getId()))
					{
						medicationsRealm.remove(indice);
						return;
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence charSequence)
			{
			}
		});

		// Every medicine from the activity becomes a filterable chip; type VACCINE gets the
		// vaccine label and syringe icon, and any other type gets the medication label and icon.
		final List<MedicationRealm> medications = ((BaseActivity) getActivity()).getMedicines();

		List<ChipInterface> chips = new ArrayList<>();

		for (int indice = 0; indice < medications.size(); indice++)
		{
			chips.add(new MedicineChip(medications.get(indice).getOid(),
					medications.get(indice).getDescription(),
					medications.get(indice).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name()) ? getString(R.string.vacina_uppercase) : getString(R.string.medicacao_uppercase),
					medications.get(indice).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name()) ? ContextCompat.getDrawable(getContext(), R.drawable.ic_syringe_chip_24) : ContextCompat.getDrawable(getContext(), R.drawable.ic_medicine_chip_24)));
		}

		chipsInput.setFilterableList(chips);

		// The host's preselected oids are loaded into medicationsRealm before any chip is added.
		Long[] arrayIDSelecetedMedicines = getArrayOfIDSelectedMedicinesForSetup();

		if (arrayIDSelecetedMedicines != null && arrayIDSelecetedMedicines.length > 0)
		{
			medicationsRealm.addAll(realm.where(MedicationRealm.class).in("oid", arrayIDSelecetedMedicines).findAll());
		}

		// Each preselected medication becomes a chip; if adding it triggers onChipAdded, its oid
		// is already in medicationsRealm, so the duplicate check returns without adding it again.
		for (int indice = 0; indice < medicationsRealm.size(); indice++)
		{
			String description = medicationsRealm.get(indice).getDescription();
			String type = medicationsRealm.get(indice).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name()) ? getString(R.string.vacina_uppercase) : getString(R.string.medicacao_uppercase);
			Long oid = medicationsRealm.get(indice).getOid();
			Drawable iconChip = medicationsRealm.get(indice).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name()) ? ContextCompat.getDrawable(getContext(), R.drawable.ic_syringe_chip_24) : ContextCompat.getDrawable(getContext(), R.drawable.ic_medicine_chip_24);
			MedicineChip mChip = new MedicineChip(oid, description, type, iconChip);
			chipsInput.addChip(mChip);
		}
	}

	/**
	 * @return Retorna o ultimo evento sanitario (vacinacao/medicacao) valido
	 * registrado no sistema para a fazenda/especie selecionada.
	 */
	private ZooEventRealm getLastRegisteredSanityEvent()
	{
		// Keeps active events whose type is MedicationEvent or VaccinationEvent, on animals
		// matching the species and farm code stored in Preferences; sorting by dateOfRegistry
		// descending makes first() the most recently registered one.
		RealmResults<ZooEventRealm> tmpResult = realm
				.where(ZooEventRealm.class)
				.equalTo("active", true)
				.beginGroup()
				.equalTo("type", "MedicationEvent")
				.or()
				.equalTo("type", "VaccinationEvent")
				.endGroup()
				.equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
				.equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
				.findAll()
				.sort("dateOfRegistry", Sort.DESCENDING);

		// An empty result returns null instead of calling first(), which throws on an empty Realm
		// collection.
		return tmpResult.isEmpty() ? null : tmpResult.first();
	}

	/**
	 * Esconde o componente que mostra a imagem/nome do animal
	 *
	 * @param view View referente aos componentes
	 */
	private void hideAnimalHeader(View view)
	{
		View wrapperAnimalData = view.findViewById(R.id.header);

		if (wrapperAnimalData != null)
		{
			wrapperAnimalData.setVisibility(View.GONE);
		}
	}

	/**
	 * Mostra o componente que mostra a imagem/nome do animal
	 *
	 * @param view View referente aos componentes
	 */
	private void showAnimalHeader(View view)
	{
		View wrapperAnimalData = view.findViewById(R.id.header);

		if (wrapperAnimalData != null)
		{
			wrapperAnimalData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checa se o layout esta corretamente preenchido para ser persistido
	 *
	 * @return True se for valido / False se estiver invalido
	 */
	public boolean isValidToPersist()
	{
		// The date and notes checks both run, so both fields can show their errors together; the
		// medicine and animal checks return false immediately with a toast.
		boolean hasNoError = true;

		if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty())
		{
			edtTxtDtEvnt.requestFocus();
			showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
			hasNoError = false;
		}
		else
		{
			hideError(edtTxtDtEvnt);
		}

		// Notes are optional; only text longer than the max_size_text_fields integer resource is
		// rejected.
		if (edtTxtNts.getText() != null && edtTxtNts.getText().toString().length() > getResources().getInteger(R.integer.max_size_text_fields))
		{
			edtTxtNts.requestFocus();
			showError(edtTxtNts, R.string.error_texto_muito_longo);
			hasNoError = false;
		}
		else
		{
			hideError(edtTxtNts);
		}

		long[] selectedMedicinesOID = mGetMedicinesOIDCallback.getMedicinesOID();

		// Both the host's medicine oids and the chip list must be non-empty, so removing every
		// chip blocks saving even when the host passed oids.
		if (selectedMedicinesOID == null || selectedMedicinesOID.length == 0 || medicationsRealm.isEmpty())
		{
			Toast.makeText(getContext(), R.string.toast_selecione_medicamentos_vacinas, Toast.LENGTH_LONG).show();
			return false;
		}

		long[] selectedAnimalsOID = mGetAnimalOIDCallback.getAnimalOID();

		if (selectedAnimalsOID == null || selectedAnimalsOID.length == 0)
		{
			Toast.makeText(getContext(), R.string.toast_selecione_animais_manejados, Toast.LENGTH_SHORT).show();
			return false;
		}

		return hasNoError;
	}

	/**
	 * Retorna um array contendo o oid dos animais que estao selecionados
	 */
	public Long[] getArrayOfIDSelectedAnimals()
	{
		long[] selectedAnimalsID = mGetAnimalOIDCallback.getAnimalOID();

		if (selectedAnimalsID == null || selectedAnimalsID.length == 0)
		{
			return null;
		}

		// Boxes each long into a Long for Realm's in() filter; for example {3, 7} becomes
		// Long[]{3L, 7L}.
		Long[] arrayIDSelecetedAnimals = new Long[selectedAnimalsID.length];
		int indice = 0;

		for (long animalId : selectedAnimalsID)
		{
			arrayIDSelecetedAnimals[indice] = animalId;
			indice++;
		}

		return arrayIDSelecetedAnimals;
	}

	/**
	 * Retorna os animais que estao selecionados
	 *
	 * @return Colecao com os animais selecionados; ou null caso nenhum
	 * animal esteja selecionado
	 */
	public OrderedRealmCollection<AnimalRealm> getSelectedAnimals()
	{
		Long[] arrayOfIDSelectedAnimals = getArrayOfIDSelectedAnimals();
		// Returning null for no selection lets callers tell it apart from a query that matched
		// nothing.
		return arrayOfIDSelectedAnimals != null && arrayOfIDSelectedAnimals.length != 0 ? realm.where(AnimalRealm.class).in("oid", arrayOfIDSelectedAnimals).findAll() : null;
	}

	/**
	 * Retorna um array contendo todos os oids dos medicamentos que estao
	 * selecionados
	 *
	 * @return Array de OIDs caso haja pelo menos um medicamento selecionado;
	 * ou null caso nenhum medicamento esteja selecionado
	 */
	private Long[] getArrayOfIDSelectedMedicinesForSetup()
	{
		long[] arrayOIDMedicines = mGetMedicinesOIDCallback.getMedicinesOID();

		if (arrayOIDMedicines == null || arrayOIDMedicines.length == 0)
		{
			return null;
		}

		// Same boxing as for animals; null when the host gave no oids, so setupMedicineChips skips
		// the query.
		Long[] arrayIDSelecetedMedicines = new Long[arrayOIDMedicines.length];
		int indice = 0;

		for (long medicineOID : arrayOIDMedicines)
		{
			arrayIDSelecetedMedicines[indice] = medicineOID;
			indice++;
		}

		return arrayIDSelecetedMedicines;
	}

	/**
	 * Retorna os medicamentos que estao selecionados na lista de chips
	 *
	 * @return Colecao com os medicamentos selecionados
	 */
	public OrderedRealmCollection<MedicationRealm> getSelectedMedicines()
	{
		// Built from the chips, so a medicine the user removed from the chip list is left out even
		// if the host preselected it.
		Long[] selectedMedicinesID = new Long[medicationsRealm.size()];

		for (int i = 0; i < medicationsRealm.size(); i++)
		{
			selectedMedicinesID[i] = medicationsRealm.get(i).getOid();
		}

		return realm.where(MedicationRealm.class).in("oid", selectedMedicinesID).findAll();
	}

	/**
	 * Cria os eventos de medicacao/vacinacao para os animais que
	 * receberam os medicamentos selecionados e atualiza os animais manejados
	 *
	 * @return True caso tenha sucesso na criacao dos eventos ou false
	 * caso contrario
	 */
	public boolean saveAction()
	{
		boolean persisted = true;

		try
		{
			if (isValidToPersist())
			{
				// All events and animal updates share one transaction, so an exception thrown
				// inside leaves nothing half written once the catch cancels it.
				realm.beginTransaction();

				OrderedRealmCollection<AnimalRealm> selectedAnimals = getSelectedAnimals();
				// This is built from the chip list (medicationsRealm), not from
				// mGetMedicinesOIDCallback. isValidToPersist checks that both the callback and the
				// chip list are non-empty.
				OrderedRealmCollection<MedicationRealm> selectedMedicines = getSelectedMedicines();
				List<MedicationRealm> vaccines = new ArrayList<>();
				List<MedicationRealm> medications = new ArrayList<>();

				// Each medication is looked up again inside the transaction; a missing one throws
				// MedicationNotFoundException, which the catch turns into a cancelled transaction
				// and a false result.
				for (MedicationRealm chosenMedication : selectedMedicines)
				{
					MedicationRealm foundMedication = realm.where(MedicationRealm.class).equalTo("oid", chosenMedication.getOid()).findFirst();

					if (foundMedication == null)
					{
						throw new MedicationNotFoundException();
					}

					// Split by type: for example, two vaccines and one drug give vaccines of size
					// 2 and medications of size 1, so each animal gets one vaccination event
					// listing both vaccines and one medication event listing the drug.
					if (foundMedication.getMedicationType().getDescricao().equals(MedicationType.VACCINE.name()))
					{
						vaccines.add(foundMedication);
					}
					else
					{
						medications.add(foundMedication);
					}
				}

				for (AnimalRealm chosenAnimal : selectedAnimals)
				{
					AnimalRealm animalDB = realm.where(AnimalRealm.class).equalTo("oid", chosenAnimal.getOid()).findFirst();

					if (vaccines.size() > 0)
					{
						// The event's primary key comes from RealmAutoIncrement for ZooEventRealm;
						// the event is marked for upload and linked both ways, through
						// animalDoEvento on the event and through the animal's eventos list.
						ZooEventRealm vaccinationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
						vaccinationEvent.setType("VaccinationEvent");
						vaccinationEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
						vaccinationEvent.setAbleToUpload(true);
						vaccinationEvent.setAnimalDoEvento(animalDB);
						vaccinationEvent.getMedicacaoMedicamentos().addAll(vaccines);
						vaccinationEvent.setObs(edtTxtNts.getText().toString());
						animalDB.getEventos().add(vaccinationEvent);
					}

					if (medications.size() > 0)
					{
						// Same steps as the vaccination event but with only the non-vaccine
						// medications; both events share the date and the notes text.
						ZooEventRealm medicationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance((realm)).getNextIdFromModel(ZooEventRealm.class));
						medicationEvent.setType("MedicationEvent");
						medicationEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
						medicationEvent.setAbleToUpload(true);
						medicationEvent.setAnimalDoEvento(animalDB);
						medicationEvent.getMedicacaoMedicamentos().addAll(medications);
						medicationEvent.setObs(edtTxtNts.getText().toString());
						animalDB.getEventos().add(medicationEvent);
					}

					// The animal is also flagged for upload, since its event list changed.
					animalDB.setAbleToUpload(true);
				}

				realm.commitTransaction();

				// The wording is singular or plural by animal count, with the count placed between
				// the two strings and separated by white_space.
				if (selectedAnimals.size() == 1)
				{
					Toast.makeText(getContext(), getString(R.string.toast_perfeito_registramos) + getString(R.string.white_space) + selectedAnimals.size() + getString(R.string.white_space) + getString(R.string.toast_animal_sanidade_em_dia), Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(getContext(), getString(R.string.toast_perfeito_registramos) + getString(R.string.white_space) + selectedAnimals.size() + getString(R.string.white_space) + getString(R.string.toast_animais_sanidade_em_dia), Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				persisted = false;
			}
		}
		catch (Throwable e)
		{
			// Any Throwable lands here, including one thrown by isValidToPersist before
			// beginTransaction ran, so this cancel can be reached with no transaction open.
			persisted = false;
			realm.cancelTransaction();
			e.printStackTrace();
			Toast.makeText(getContext(), getContext().getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
		}

		return persisted;
	}

	/**
	 * Verifica se a data de ocorrencia do evento foi alterada ou no
	 *
	 * @return True caso tenha sido alterada ou false caso contrario
	 */
	private boolean isDateOcurrencyChanged()
	{
		// False when there is no stored date, as for a new entry; Date.equals compares
		// milliseconds, and the dialog changes only day, month and year, so picking the same day
		// again keeps the dates equal.
		return actualEventDate != null && !actualEventDate.equals(dateOfOccurrence.getTime());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mGetSanityEventOIDCallback = null;
		mGetMedicinesOIDCallback = null;
	}

	/**
	 * Mostra um dialog para que o usuario selecione a data de manejo
	 */
	protected void showDateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.title_data_manejo);
		dpDate = new DatePicker(getContext());

		// Dates later than the moment the dialog opens cannot be picked.
		dpDate.setMaxDate(new Date().getTime());

		// The picker opens on the current dateOfOccurrence; Calendar.MONTH is zero-based, which
		// matches DatePicker's month numbering.
		int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
		int mon = dateOfOccurrence.get(Calendar.MONTH);
		int yea = dateOfOccurrence.get(Calendar.YEAR);

		dpDate.updateDate(yea, mon, day);

		builder.setView(dpDate);

		builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Only OK changes anything: day, month and year are copied in, and the calendar's
				// time of day is kept; Cancel leaves dateOfOccurrence and the field untouched.
				dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
				dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
				dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
				edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		builder.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The chip view is found through getActivity(), so setup happens here rather than in
		// onCreateView.
		this.setupMedicineChips();
	}
}
