/*
 * Provides the form for recording or editing a worm-control event that holds a Famacha score, OPG
 * and OOPG counts, a date and notes. The host activity supplies the event OID and the animal OIDs
 * through the two nested callback interfaces. A null event OID starts a new event, and a non-null
 * one loads an existing event. saveAction validates the form, then either creates one event per
 * animal or writes only the changed fields of the edited event, all inside a single Realm
 * transaction. The carousel page index doubles as the Famacha score: page 0 is score 1 and page 4
 * is score 5.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;

public class AnimalVerminosisControlEventFormFragment extends BaseFragment
{
    /**
     * Host callbacks, cast from the attaching context in onAttach and read in onCreateView,
     * initComponents and saveAction.
     */
    GetVerminosisControlEventOID mGetVerminosisControlEventOIDCallback;
    GetAnimalOID mGetAnimalOIDCallback;
    /**
     * OID of the event being edited; null means the form creates new events.
     */
    private Long oid;
    private DatePicker dpDate;
    private MaterialEditText edtTxtDtEvnt, edtTxtNts, edtTxtCntgmOpg, edtTxtCntgmOopg;
    private MaterialSpinner spnEntryBodyCondition;
    /**
     * Values loaded from the stored event in edit mode; the is...Changed checks compare the form
     * against them, and they stay null when creating.
     */
    private Date actualEventDate;
    private Double actualFamachaScore;
    private Long actualOpg;
    private Long actualOopg;

    private CarouselView carouselView;

    /**
     * Carousel page images in score order, so the image at index i stands for Famacha score i + 1.
     */
    private int[] sampleImages = {R.drawable.fama1,
            R.drawable.fama2,
            R.drawable.fama3,
            R.drawable.fama4,
            R.drawable.fama5};

    public AnimalVerminosisControlEventFormFragment()
    {}

    /**
     * Fails fast with a descriptive ClassCastException when the host does not implement both
     * callback interfaces, so later callback calls can assume they are set.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            mGetVerminosisControlEventOIDCallback = (GetVerminosisControlEventOID) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement GetVerminosisControlEventOID");
        }

        try
        {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_animal_famacha_event_form, container, false);

        // Read before initComponents, which uses oid to choose between a blank form and loading an
        // existing event.
        oid = mGetVerminosisControlEventOIDCallback.getVerminosisControlEventOID();

        initComponents(view);

        return view;
    }

    private void initComponents(View view)
    {
        // The animal header is shown only for exactly one animal; a null array or a batch of
        // several animals hides it.
        long[] animalOID = mGetAnimalOIDCallback.getAnimalOID();
        if (animalOID != null && animalOID.length == 1)
            showAnimalHeader(view);
        else
            hideAnimalHeader(view);

        edtTxtNts = view.findViewById(R.id.edtTxtNts);

        edtTxtDtEvnt = view.findViewById(R.id.edtTxtDtEvnt);
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        // Releasing a touch opens the date picker dialog; returning false leaves the touch to the
        // field's default handling as well.
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    showDateDialog();
                }
                return false;
            }
        });

        spnEntryBodyCondition = view.findViewById(R.id.spnEntryBodyCondition);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.bodyCondition_array, R.layout.spinner_item_md);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBodyCondition.setAdapter(adapter);

        spnEntryBodyCondition.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Takes focus on touch and returns false so the spinner still opens its own
                // dropdown.
                v.requestFocus();
                return false;
            }
        });

        carouselView = view.findViewById(R.id.carouselView);
        // Auto-paging is paused and its interval reset, so the page changes only by user swipe or
        // setCurrentItem, and the page stays a stable score choice.
        carouselView.pauseCarousel();
        carouselView.reSetSlideInterval(0);
        carouselView.setPageCount(sampleImages.length);
        ViewListener viewListener = new ViewListener()
        {
            @Override
            public View setViewForPosition(int position)
            {
                // Position runs from 0 to the page count minus one and indexes sampleImages
                // directly.
                View customView = getLayoutInflater().inflate(R.layout.famacha_view_custom, null);
                ImageView imageView = customView.findViewById(R.id.famachaImageView);
                imageView.setImageResource(sampleImages[position]);
                carouselView.setIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                return customView;
            }
        };
        carouselView.setViewListener(viewListener);

        edtTxtCntgmOpg = view.findViewById(R.id.edtTxtCntgmOpg);
        edtTxtCntgmOopg = view.findViewById(R.id.edtTxtCntgmOopg);

        if (oid == null)
        {
            // For a new event, the field shows the stored event date from Preferences when there
            // is one; otherwise it shows the current dateOfOccurrence.
            String dtManejo = Preferences.getInstance(getContext()).getEventDate();
            edtTxtDtEvnt.setText(dtManejo == null ? DateUtils.getTextDate(dateOfOccurrence.getTime()) : dtManejo);
            adjustDateOfOcurrence(dtManejo);
        }
        else
        {
            // Edit mode: the event is looked up by oid and its values seed both the widgets and
            // the actual... baselines used to detect changes on save.
            ZooEventRealm event = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
            dateOfOccurrence.setTime(event.getDateOfOccurrence());
            edtTxtDtEvnt.setText(DateUtils.getTextDate(event.getDateOfOccurrence()));
            actualEventDate = event.getDateOfOccurrence();
            actualFamachaScore = event.getControleVerminoseGrauFamacha();
            updateFamachaScoreImages(actualFamachaScore);

            actualOpg = event.getControleVerminoseOpg();
            // A stored null count leaves the text field empty, which getOpg and getOopg read back
            // as null, so no change is detected.
            if (actualOpg!= null)
                edtTxtCntgmOpg.setText(actualOpg.toString());

            actualOopg = event.getControleVerminoseOopg();
            if (actualOopg!= null)
                edtTxtCntgmOopg.setText(actualOopg.toString());

            edtTxtNts.setText(event.getObs());
        }
    }

    /**
     * Maps a score onto a carousel page by subtracting one, for example 3.0 gives page 2.
     */
    private void updateFamachaScoreImages(Double famachaScore)
    {
        carouselView.setCurrentItem(famachaScore.intValue()-1);
    }

    private void hideAnimalHeader(View view)
    {
        View header = view.findViewById(R.id.header);
        if (header != null)
            header.setVisibility(View.GONE);
    }

    private void showAnimalHeader(View view)
    {
        View header = view.findViewById(R.id.header);
        if (header != null)
            header.setVisibility(View.VISIBLE);
    }

    /**
     * Every check runs even after an earlier one fails, so all invalid fields get their error at
     * once; the notes field requests focus last, so it holds focus when both it and the date are
     * invalid.
     */
    public boolean isValidToPersist()
    {
        boolean sucesso = true;

        /** Date **/
        if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty())
        {
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
            sucesso = false;
        }
        else
        {
            hideError(edtTxtDtEvnt);
        }

        // The score must lie in 1..5, matching the five carousel pages.
        if (getFamachaScore() == null || getFamachaScore().intValue() < 1 || getFamachaScore().intValue() > 5)
        {
            Toast.makeText(getContext(), getString(R.string.toast_informe_grau_famacha), Toast.LENGTH_SHORT).show();
            sucesso = false;
        }

        // Notes longer than the max_size_text_fields integer resource are rejected; empty notes
        // pass.
        if (edtTxtNts.getText() != null && edtTxtNts.getText().toString().length() > getResources().getInteger(R.integer.max_size_text_fields))
        {
            edtTxtNts.requestFocus();
            showError(edtTxtNts, R.string.error_texto_muito_longo);
            sucesso = false;
        }
        else
        {
            hideError(edtTxtNts);
        }

        return sucesso;
    }


    /**
     * Returns true only after a commit; a failed validation or a caught exception returns false.
     */
    public boolean saveAction()
    {
        boolean sucesso = false;

        if (isValidToPersist())
        {
            try
            {
                // One transaction spans every write below, so a batch of events for several
                // animals commits together or is cancelled together in the catch block.
                realm.beginTransaction();

                long[] animalsOid = mGetAnimalOIDCallback.getAnimalOID();

                if (oid == null)
                {
                    // Creation mode: one new event per animal OID, each with its own id from
                    // RealmAutoIncrement and the same date, score, counts and notes.
                    for (int i = 0; i < animalsOid.length; i++)
                    {
                        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", new Long(animalsOid[i])).findFirst();

                        ZooEventRealm event = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));

                        event.setType("ControleVerminoseEvent");
                        event.setDateOfOccurrence(dateOfOccurrence.getTime());
                        event.setAbleToUpload(true);
                        event.setIsInativador(false);
                        event.setControleVerminoseGrauFamacha(getFamachaScore());
                        event.setControleVerminoseOpg(getOpg());
                        event.setControleVerminoseOopg(getOopg());
                        event.setObs(edtTxtNts.getText().toString());

                        event.setAnimalDoEvento(animal);
                        animal.setAbleToUpload(true);
                        // Inserted at index 0 of the animal's event list, ahead of the events
                        // already stored.
                        animal.getEventos().add(0, event);
                    }

                    realm.commitTransaction();
                    Toast.makeText(getContext(), getString(R.string.toast_famacha_registrado), Toast.LENGTH_LONG).show();

                } else //Modo de EDIÇÃO!!
                {
                    // Edit mode uses only the first animal OID, so the event is expected to belong
                    // to that animal.
                    AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", new Long(animalsOid[0])).findFirst();

                    // Evento em edição, entre os eventos ativos do animal
                    ZooEventRealm event = realm.where(ZooEventRealm.class).equalTo("active", Boolean.TRUE).equalTo("animalDoEvento.oid", animal.getOid()).findAll().sort("dateOfOccurrence", Sort.DESCENDING).where().equalTo("oid", oid).findFirst();


                    // Each field is written only when it differs from its loaded value, and any
                    // difference also flags both the event and the animal for upload.
                    if (isDateOcurrencyChanged())
                    {
                        event.setDateOfOccurrence(dateOfOccurrence.getTime());
                        event.setAbleToUpload(true);
                        animal.setAbleToUpload(true);
                    }

                    if (isFamachaScoreChanged())
                    {
                        event.setControleVerminoseGrauFamacha(getFamachaScore());
                        event.setAbleToUpload(true);
                        animal.setAbleToUpload(true);
                    }

                    if (isOpgChanged())
                    {
                        event.setControleVerminoseOpg(getOpg());
                        event.setAbleToUpload(true);
                        animal.setAbleToUpload(true);
                    }

                    if (isOopgChanged())
                    {
                        event.setControleVerminoseOopg(getOopg());
                        event.setAbleToUpload(true);
                        animal.setAbleToUpload(true);
                    }

                    // Notes are always written back; changed notes mark the event and animal for
                    // upload, as the other fields do.
                    String notes = edtTxtNts.getText().toString();
                    // A stored null note counts as changed only when the new text is non-blank, so
                    // saving an empty field over a null note does not flag an upload.
                    if (event.getObs() == null ? !notes.trim().isEmpty() : !event.getObs().equals(notes))
                    {
                        event.setAbleToUpload(true);
                        animal.setAbleToUpload(true);
                    }
                    event.setObs(notes);


                    realm.commitTransaction();
                    Toast.makeText(getContext(), getString(R.string.toast_famacha_alterado), Toast.LENGTH_LONG).show();
                }
                return true;
            }
            catch (Exception ex)
            {
                // Any failure, including a NumberFormatException from getOpg or getOopg on
                // non-numeric text, rolls back the open transaction before showing the error
                // toast.
                realm.cancelTransaction();
                ex.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }
        return sucesso;
    }

    /**
     * Always false in creation mode, where actualEventDate is null; in edit mode it compares the
     * full Date to the millisecond.
     */
    private boolean isDateOcurrencyChanged()
    {
        return (actualEventDate != null && !actualEventDate.equals(dateOfOccurrence.getTime()));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        mGetVerminosisControlEventOIDCallback = null;
    }

    /**
     * Janela modal para exibir opções de data
     */
    protected void showDateDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_data_famacha);

        // The picker cannot go past the current time and opens on the date currently held in
        // dateOfOccurrence.
        dpDate = new DatePicker(getContext());
        dpDate.setMaxDate(new Date().getTime());
        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);
        dpDate.updateDate(year, month, day);
        builder.setView(dpDate);
        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Only day, month and year are replaced, so the time of day already in
                // dateOfOccurrence is kept; picking the same day again leaves the Date equal to
                // the loaded one. Cancel leaves the calendar unchanged.
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());

                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Null-aware comparison: two nulls count as unchanged, exactly one null counts as changed,
     * otherwise Double equality decides.
     */
    private boolean isFamachaScoreChanged()
    {
        if (actualFamachaScore == null && getFamachaScore() == null)
            return false;
        else if (actualFamachaScore == null && getFamachaScore() != null)
            return true;
        else if (actualFamachaScore != null && getFamachaScore() == null)
            return true;
        else return (!getFamachaScore().equals(actualFamachaScore));
    }

    //******************************************//
    //********** GETTERS DA CLASSE *************//

    private Double getFamachaScore()
    {
        // Derived from the carousel page, for example page 4 gives 5.0, so the result is never
        // null.
        return new Double(carouselView.getCurrentItem()+1);
    }

    /**
     * Null or blank text gives null; any other text goes to Long.parseLong untrimmed, so padded or
     * non-numeric input throws NumberFormatException.
     */
    private Long getOpg()
    {
        if (edtTxtCntgmOpg.getText() == null)
        {
            return null;
        }

        if (edtTxtCntgmOpg.getText().toString().trim().isEmpty())
        {
            return null;
        }

        String strValue = edtTxtCntgmOpg.getText().toString();

        if (strValue == null)
        {
            return null;
        }
        else
        {
            return Long.parseLong(strValue);
        }
    }

    /**
     * Same rules as getOpg, applied to the OOPG field.
     */
    private Long getOopg()
    {
        if (edtTxtCntgmOopg.getText() == null)
        {
            return null;
        }

        if (edtTxtCntgmOopg.getText().toString().trim().isEmpty())
        {
            return null;
        }

        String strValue = edtTxtCntgmOopg.getText().toString();

        if (strValue == null)
        {
            return null;
        }
        else
        {
            return Long.parseLong(strValue);
        }
    }

    /**
     * Returns the most recently registered active worm-control event for the species and farm code
     * stored in Preferences, or null when none exists.
     */
    private ZooEventRealm getLastRegisteredFamachaEvent()
    {
        RealmResults<ZooEventRealm> eventsDatabase = realm
                .where(ZooEventRealm.class)
                .equalTo("active", Boolean.TRUE)
                .equalTo("type", "ControleVerminoseEvent")
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                .findAll()
                .sort("dateOfRegistry", Sort.DESCENDING);

        return eventsDatabase.isEmpty() ? null : eventsDatabase.first();
    }

    /**
     * Same null-aware comparison as isFamachaScoreChanged, applied to the parsed OPG value, so it
     * can throw in the same cases as getOpg.
     */
    private boolean isOpgChanged()
    {
        Long value = getOpg();

        if (actualOpg == null && value == null)
            return false;
        else if (actualOpg == null && value != null)
            return true;
        else if (actualOpg != null && value == null)
            return true;
        else return (!value.equals(actualOpg));
    }

    private boolean isOopgChanged()
    {
        Long value = getOopg();

        if (actualOopg == null && value == null)
            return false;
        else if (actualOopg == null && value != null)
            return true;
        else if (actualOopg != null && value == null)
            return true;
        else return (!value.equals(actualOopg));
    }

    /**
     * Implemented by the host to supply the OID of the event to edit, or null to create a new one.
     */
    public interface GetVerminosisControlEventOID
    {
        public Long getVerminosisControlEventOID();
    }

    /**
     * Implemented by the host to supply the OIDs of the animals the event applies to; saveAction
     * reads the whole array when creating and only its first entry when editing.
     */
    public interface GetAnimalOID
    {
        public long[] getAnimalOID();
    }
}
