/*
 * Records a new abortion event, or edits an existing one, for the animal whose id the host
 * activity supplies. On creation it asks the host for an abortion event id. Without one it starts
 * a new entry dated today and looks for the animal's latest active mating that no parturition or
 * abortion has closed yet. With one it loads that event and keeps a copy of its date, notes and
 * body condition. When a mating is linked, the father, days since mating and mating type are
 * filled from it and locked. saveAction validates the form, then either writes the whole mating,
 * pregnancy exam and abortion chain in one async Realm transaction or saves only the fields that
 * differ from the copy.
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
import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingEventInvalidException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.exception.MatingResultEventInvalidException;
import br.com.calvedex.exception.MatingTypeInvalidException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.ChooseFatherActivity;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AnimalAbortionEventFormFragment extends BaseFragment {

    // region Atributos Auxiliares
    private Calendar dateOfOccurrence = Calendar.getInstance();
    /**
     * The order matters: getFertilizationType maps spinner positions 1 to 3 to these labels,
     * because position 0 is the spinner's empty entry.
     */
    private String[] tipos = {"Monta Natural", "Inseminação Artificial", "Transferência de Embrião"};
    // endregion

    // region Atributos Relacionados ao Pai
    private ImageView imageViewSelecionarPai;
    private ImageView imageViewRemoverPai;
    /**
     * Realm oid of the chosen father, or null when none is chosen. It is set by setupFatherInfo
     * and cleared by the remove-father button. addEvent passes it on when it has to create the
     * mating itself.
     */
    private Long paiOID = null;
    // endregion

    // region Atributos e Controles de Tela
    private MaterialSpinner mSFrtlztnTyp;
    private MaterialEditText mtrlEdtTxtDysFrtlztn;
    private MaterialEditText txtEntryIDPai;
    private MaterialEditText edtTxtDtEvnt;
    private MaterialSpinner spnEntryBodyCondition;
    private ScrollView scrollView;
    private MaterialEditText edtTxtNts;
    private DatePicker dpDate;
    // endregion

    // region Atributos do evento atualmente gravado no banco de dados
    private Date actualDataEvento;
    /**
     * These fields hold the date, notes and body condition as loaded in edit mode. They stay null
     * for a new event, and the is...Changed checks compare the form against them.
     */
    private String actualNotes;
    private Double actualBodyConditon;
    // endregion

    GetAnimalOID mGetAnimalOIDCallback;
    /**
     * Both callbacks are cast from the host in onAttach(Context) and set to null again in
     * onDestroy.
     */
    GetAbortionEventOID mGetAbortionEventOIDCallback;
    /**
     * Id of the abortion event being edited, taken from the host in onCreateView. Null selects
     * create mode in initComponents and saveAction.
     */
    private Long oid;

    /**
     * Oid of the abortion written by addEvent. It is assigned inside the async transaction, so it
     * stays null in edit mode and until that transaction has run.
     */
    private Long newOID;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetAbortionEventOIDCallback = (GetAbortionEventOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement getAbortionEventOID");
        }
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    public interface GetAnimalOID {
        public Long getAnimalOID();
    }

    public interface GetAbortionEventOID {
        public Long getAbortionEventOID();
    }

    // region Ciclo de Vida
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_abortion_event_form, container, false);
        // The id must be read before initComponents runs, because that method uses it to choose
        // between create and edit mode.
        oid = mGetAbortionEventOIDCallback.getAbortionEventOID();
        initComponents(view);
        return view;
    }

    private void initComponents(View view) {
        // Wires every control and fills it for the current mode. The father and days views are
        // looked up after the mode branch, so the mating-derived fields are filled only at the
        // end, once all views exist.
        edtTxtDtEvnt = (MaterialEditText) view.findViewById(R.id.edtTxtDtEvnt);
        edtTxtNts = (MaterialEditText) view.findViewById(R.id.edtTxtNts);

        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        // Returning false lets the normal touch handling go on, while a finger lift opens the date
        // picker.
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        // region Body Condition
        spnEntryBodyCondition = (MaterialSpinner) view.findViewById(R.id.spnEntryBodyCondition);

        ArrayAdapter<CharSequence> bodyConditionAdapter = ArrayAdapter
                .createFromResource(getContext(), R.array.bodyCondition_array,
                        R.layout.spinner_item_md);
        bodyConditionAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBodyCondition.setAdapter(bodyConditionAdapter);

        // Taking focus on touch lets the scroll view listener below find this control and clear
        // it. The same pattern is used for the other spinner and the text fields.
        spnEntryBodyCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        // endregion

        ZooEventRealm fertilizacaoAptaEvento = null;

        // In create mode the date field shows the current date. The mating is searched for through
        // the fragment's realm, which comes from BaseFragment.
        if (oid == null) {
            edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
            fertilizacaoAptaEvento = getFertilizationAbleToAbortionEvent(realm);
        } else {
            // In edit mode the mating comes from the stored abortion's own link, not from a new
            // search. dateOfOccurrence is copied from the event before getDaysFertilization runs
            // further down, so the day count is measured from the stored abortion date.
            ZooEventRealm abortionEvent = realm.where(ZooEventRealm.class)
                    .equalTo("oid", oid).findFirst();

            fertilizacaoAptaEvento = abortionEvent.getAbortoCobertura();

            dateOfOccurrence.setTime(abortionEvent.getDateOfOccurrence());
            edtTxtDtEvnt.setText(DateUtils.getTextDate(abortionEvent.getDateOfOccurrence()));
            this.actualDataEvento = abortionEvent.getDateOfOccurrence();

            edtTxtNts.setText(abortionEvent.getObs());
            this.actualNotes = abortionEvent.getObs();
            Double bodyConditon = abortionEvent.getBodyCondition();
            this.actualBodyConditon = bodyConditon;

            if (bodyConditon != null) {
                // The adapter holds the labels of bodyCondition_array ("1.0" ... "5.0"), so the
                // stored Double is matched by its text. The +1 skips the spinner's empty position 0.
                // Example: 3.0 is "3.0" at adapter index 4 and selects spinner position 5.
                spnEntryBodyCondition.setSelection(bodyConditionAdapter.getPosition(String.valueOf(bodyConditon))+1);
            }
        }

        // region Tipo de Fertilização
        mSFrtlztnTyp = (MaterialSpinner) view.findViewById(R.id.spnFertilizationType);
        // Fertilization type spinner backed by the tipos labels. Its position 0 is the empty
        // entry, so a label at adapter index i sits at spinner position i+1.
        ArrayAdapter<String> fertilizationTypeAdapter = new ArrayAdapter<String>(view.getContext(), R.layout.spinner_item_md, tipos);
        fertilizationTypeAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSFrtlztnTyp.setAdapter(fertilizationTypeAdapter);

        mSFrtlztnTyp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        // endregion

        // region Touch da ScrollView
        final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Clears focus from any control that holds it and hides the soft keyboard using the window
        // token of the last one found. Focus then moves to the scroll view. Returning false keeps
        // scrolling working.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IBinder wtoken = null;

                if (edtTxtDtEvnt.hasFocus()) {
                    edtTxtDtEvnt.clearFocus();
                    wtoken = edtTxtDtEvnt.getWindowToken();
                }

                if (mtrlEdtTxtDysFrtlztn.hasFocus()) {
                    mtrlEdtTxtDysFrtlztn.clearFocus();
                    wtoken = mtrlEdtTxtDysFrtlztn.getWindowToken();
                }

                if (edtTxtNts.hasFocus()) {
                    edtTxtNts.clearFocus();
                    wtoken = edtTxtNts.getWindowToken();
                }

                if (mSFrtlztnTyp.hasFocus()) {
                    mSFrtlztnTyp.clearFocus();
                    wtoken = mSFrtlztnTyp.getWindowToken();
                }

                if (spnEntryBodyCondition.hasFocus()) {
                    spnEntryBodyCondition.clearFocus();
                    wtoken = spnEntryBodyCondition.getWindowToken();
                }

                if (txtEntryIDPai.hasFocus()) {
                    txtEntryIDPai.clearFocus();
                    wtoken = txtEntryIDPai.getWindowToken();
                }


                if (wtoken != null) {
                    imm.hideSoftInputFromWindow(wtoken, 0);
                }

                scrollView.requestFocusFromTouch();
                return false;
            }
        });
        // endregion

        // region ID Pai
        txtEntryIDPai = (MaterialEditText) view.findViewById(R.id.txtEntryIDPai);
        txtEntryIDPai.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        imageViewRemoverPai = (ImageView) view.findViewById(R.id.imageViewRemoverPai);
        // Clears the chosen father and greys out the remove button until a new father is picked
        // through onActivityResult.
        imageViewRemoverPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paiOID = null;
                txtEntryIDPai.setText("");
                imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_disable_32);
                imageViewRemoverPai.setEnabled(Boolean.FALSE);
            }
        });

        imageViewSelecionarPai = (ImageView) view.findViewById(R.id.imageViewSelecionarPai);
        imageViewSelecionarPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseFather = new Intent(getActivity(), ChooseFatherActivity.class);
                // Request code 113 must match the code that onActivityResult checks.
                startActivityForResult(chooseFather, 113);
            }
        });
        // endregion

        // region Controles referentes à cobertura não preenchidos pelo usuário
        mtrlEdtTxtDysFrtlztn = (MaterialEditText) view.findViewById(R.id.txtEntryDiasFertilizada);
        mtrlEdtTxtDysFrtlztn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // A linked mating fixes the father, the day count and the type, so those inputs are
        // disabled and the user can't contradict the mating. With no mating they stay editable,
        // and addEvent uses them to create one.
        if (fertilizacaoAptaEvento != null) {
            AnimalRealm fertilizacaoParEvento = fertilizacaoAptaEvento.getCoberturaPar();
            setupFatherInfo(fertilizacaoParEvento);

            imageViewRemoverPai.setEnabled(Boolean.FALSE);
            imageViewSelecionarPai.setImageResource(R.drawable.ic_magnify_hint_32);
            imageViewSelecionarPai.setEnabled(Boolean.FALSE);

            // Example: a mating 120 days before dateOfOccurrence shows "120".
            mtrlEdtTxtDysFrtlztn.setText(getDaysFertilization(fertilizacaoAptaEvento));
            mtrlEdtTxtDysFrtlztn.setEnabled(Boolean.FALSE);

            // getPosition returns -1 for a type that is not in tipos. With the +1 that becomes 0,
            // which selects the empty entry.
            mSFrtlztnTyp.setSelection(fertilizationTypeAdapter.getPosition(fertilizacaoAptaEvento.getCoberturaTipo()) + 1);
            mSFrtlztnTyp.setEnabled(Boolean.FALSE);
        }
        // endregion
    }
    // endregion

    // region Verificadores
    public boolean isValidToPersist() {
        // Every check runs and none stops early, so each invalid field shows its error at once.
        // Because each failure calls requestFocus, focus ends on the last field that failed, in
        // the order date, days, notes, father, type.
        boolean isValid = true;

        // region Data Evento
        if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty()) {
            edtTxtDtEvnt.requestFocus();
            isValid = false;
            showError(edtTxtDtEvnt, R.string.toast_informe_data_aborto);
        } else {
            hideError(edtTxtDtEvnt);
        }
        // endregion

        // region Dias de Fertilizada
        if (mtrlEdtTxtDysFrtlztn.getText() == null || mtrlEdtTxtDysFrtlztn.getText().toString()
                .isEmpty()) {
            mtrlEdtTxtDysFrtlztn.requestFocus();
            isValid = false;
            showError(mtrlEdtTxtDysFrtlztn, R.string.toast_informe_dias_animal_abortado);
        } else {
            hideError(mtrlEdtTxtDysFrtlztn);
        }
        // endregion

        // region Notas
        if (edtTxtNts.getText() != null && edtTxtNts.getText().toString().length() > getResources().getInteger(R.integer.max_size_text_fields)) {
            edtTxtNts.requestFocus();
            isValid = false;
            showError(edtTxtNts,R.string.error_texto_muito_longo);
        } else {
            hideError(edtTxtNts);
        }
        // endregion

        // region Pai
        if (txtEntryIDPai.getText() == null || txtEntryIDPai.getText().toString().isEmpty()) {
            txtEntryIDPai.requestFocus();
            isValid = false;
            showError(txtEntryIDPai, R.string.toast_informe_pai);
        } else {
            hideError(txtEntryIDPai);
        }
        // endregion

        // region Tipo de Fertilização
        if (mSFrtlztnTyp.getSelectedItem() == null || mSFrtlztnTyp.getSelectedItemPosition() == 0) {
            mSFrtlztnTyp.requestFocus();
            isValid = false;
            showError(mSFrtlztnTyp, R.string.error_selecione_tipo_fertilizacao);
        } else {
            hideError(mSFrtlztnTyp);
        }
        // endregion

        return isValid;
    }

    /**
     * Returns true once the form is valid and the type check passes, that is, as soon as the async
     * write has been started or has been found unnecessary. The write's own success or failure is
     * reported later by toasts. In edit mode with nothing changed, no write happens but the result
     * is still true.
     */
    public boolean saveAction() {

        boolean isValid = false;

        if (isValidToPersist()) {
            try {
                // This throws MatingTypeInvalidException when no type is selected.
                // isValidToPersist rejects that case first, and the catch below turns any
                // exception into the generic error toast.
                if (isTipoDeFertilizacaoValidoParaAborto()) {
                    if (oid == null) {
                        addEvent();
                    } else {
                        if (hasChanged()) {
                            saveEditedEvent();
                        }
                    }
                    isValid = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG)
                        .show();
            }
        }

        return isValid;
    }

    private boolean hasChanged() {
        // Only the date, notes and body condition can differ in edit mode. The father, days and
        // type fields come from the linked mating and are disabled.
        boolean hasChanged = false;

        hasChanged = isBodyConditionChanged() ||
                isDateOcurrencyChanged() || isNotesChanged();

        return hasChanged;
    }

    private void saveEditedEvent() {
        // Updates the stored abortion in a background transaction. Each changed field also sets
        // ableToUpload on both the event and the animal.
        realm.executeTransactionAsync(new Realm.Transaction() {
                                          @Override
                                          public void execute(Realm realm) {
                                              AnimalRealm animal = realm.where(AnimalRealm.class)
                                                      .equalTo("oid", mGetAnimalOIDCallback.getAnimalOID())
                                                      .findFirst();

                                              // The chain keeps the active events of this animal,
                                              // sorted newest first, and then narrows them to the
                                              // edited oid. The result is the edited event, as
                                              // long as it is still active and belongs to this
                                              // animal.
                                              ZooEventRealm abortion = realm.where(ZooEventRealm.class)
                                                      .equalTo("active", Boolean.TRUE)
                                                      .equalTo("animalDoEvento.oid", animal.getOid())
                                                      .findAll()
                                                      .sort("dateOfOccurrence", Sort.DESCENDING)
                                                      .where()
                                                      .equalTo("oid", oid).findFirst();

                                              // The date is written before the body condition, so
                                              // a new body condition score event below uses the
                                              // updated date.
                                              if (isDateOcurrencyChanged()) {
                                                  abortion.setDateOfOccurrence(dateOfOccurrence.getTime());
                                                  abortion.setAbleToUpload(Boolean.TRUE);
                                                  animal.setAbleToUpload(Boolean.TRUE);
                                              }

                                              if (isNotesChanged()) {
                                                  abortion.setObs(edtTxtNts.getText().toString());
                                                  abortion.setAbleToUpload(Boolean.TRUE);
                                                  animal.setAbleToUpload(Boolean.TRUE);
                                              }

                                              if (isBodyConditionChanged()) {
                                                  // Position 0, the empty entry, stores null. Any
                                                  // other position stores the label parsed as a
                                                  // Double, for example "3.0" becomes 3.0.
                                                  abortion.setBodyCondition(spnEntryBodyCondition.getSelectedItemPosition() == 0 ? null : Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString()));
                                                  abortion.setAbleToUpload(Boolean.TRUE);
                                                  animal.setAbleToUpload(Boolean.TRUE);

                                                  // Only a non-null score creates a score event. Any
                                                  // active BodyConditionScoreEvent of the animal on
                                                  // exactly the same date is deactivated and flagged
                                                  // for upload, and a new one holding the new value is
                                                  // added to the animal's events.
                                                  if (abortion.getBodyCondition() != null) {
                                                      ZooEventRealm actualBodyCondition = realm.where(ZooEventRealm.class)
                                                              .equalTo("active", Boolean.TRUE)
                                                              .equalTo("animalDoEvento.oid", animal.getOid())
                                                              .equalTo("type", "BodyConditionScoreEvent")
                                                              .equalTo("dateOfOccurrence", abortion.getDateOfOccurrence())
                                                              .findFirst();

                                                      if (actualBodyCondition != null) {
                                                          actualBodyCondition.setAbleToUpload(true);
                                                          actualBodyCondition.setActive(false);
                                                      }

                                                      animal.getEventos().add(animal.setupBodyConditionScoreEvent(realm, abortion.getDateOfOccurrence(), abortion.getBodyCondition()));
                                                  }
                                              }
                                          }
                                      },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        Log.d("LOG", "Fim do ADD SUCCESS" + Calendar.getInstance().getTime());
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Log.d("LOG", "Fim do ADD ERROR" + Calendar.getInstance().getTime());
                    }
                });

    }

    /**
     * Builds the chain mating, then pregnancy exam, then abortion in one async transaction. A
     * missing link is created automatically with an automatic note. Exceptions inside are printed
     * and rethrown, so the transaction is cancelled, nothing is written, and OnError runs.
     */
    private void addEvent() {
        realm.executeTransactionAsync(new Realm.Transaction() {
                                          @Override
                                          public void execute(Realm realm) {
                                              // Every step runs on the transaction's realm, not on
                                              // the fragment's realm, and that includes the mating
                                              // search.
                                              AnimalRealm animal = realm.where(AnimalRealm.class)
                                                      .equalTo("oid", mGetAnimalOIDCallback.getAnimalOID())
                                                      .findFirst();
                                              try {
                                                  // region Cobertura
                                                  ZooEventRealm fertilization = getFertilizationAbleToAbortionEvent(realm);
                                                  // With no eligible mating, one is created. Its date
                                                  // is the abortion date minus the days typed in the
                                                  // form, and it uses the chosen father and the
                                                  // selected type, with an automatic note.
                                                  if (fertilization == null) {
                                                      fertilization = animal.addFertilizationEventByFemale(
                                                              realm,
                                                              getString(R.string.obs_auto_fertilization),
                                                              paiOID,
                                                              getFertilizationDateOfOcurrence(dateOfOccurrence.getTime()),
                                                              getFertilizationType(), null);
                                                  }
                                                  // A mating without a partner or no longer active
                                                  // cannot back an abortion. The exception below is
                                                  // rethrown by the catch at the end.
                                                  if (fertilization.getActive() && fertilization.getCoberturaPar() != null) {
                                                      // endregion

                                                      // region Exame de prenhez
                                                      ZooEventRealm fertilizationResult = fertilization.getCoberturaExamePrenhez();
                                                      // An exam is created, one hour before the abortion,
                                                      // when the mating has none, when its exam is
                                                      // inactive, or when the exam's result is anything
                                                      // other than pregnant.
                                                      if (fertilizationResult == null || !fertilizationResult.getActive() || !fertilizationResult.getExamePrenhezResultado().equals(MatingSituation.getText(MatingSituation.PREGNANT))) {
                                                          fertilizationResult = animal.addMatingResultEventByFemale(
                                                                  realm,
                                                                  getString(R.string.obs_auto_exam_pregnancy),
                                                                  fertilization, MatingSituation.PREGNANT,
                                                                  getFertilizationResultDateOfOcurrence(dateOfOccurrence.getTime()));
                                                      }
                                                      // The new or reused exam must be active, must be
                                                      // pregnant and must point back to a mating before
                                                      // the abortion is written. Otherwise
                                                      // MatingResultEventInvalidException cancels the
                                                      // transaction.
                                                      if (fertilizationResult.getActive() && fertilizationResult.getExamePrenhezResultado().equals(MatingSituation.getText(MatingSituation.PREGNANT)) && fertilizationResult.getExamePrenhezCobertura() != null) {
                                                          // endregion

                                                          ZooEventRealm abortion = animal.addAbortionEventByFemale(
                                                                  realm,
                                                                  edtTxtNts.getText().toString(),
                                                                  spnEntryBodyCondition.getSelectedItemPosition() == 0 ? null : Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString()),
                                                                  dateOfOccurrence.getTime(),
                                                                  fertilization);

                                                          // This assignment happens inside the transaction, so
                                                          // getNewOID returns it only after this code has run.
                                                          newOID = abortion.getOid();

                                                      } else {
                                                          throw new MatingResultEventInvalidException();
                                                      }
                                                  } else {
                                                      throw new MatingEventInvalidException();
                                                  }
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
                                      },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(getContext(),
                                getString(R.string.toast_aborto_registrado), Toast.LENGTH_LONG)
                                .show();
                        Log.d("LOG", "Fim do ADD SUCCESS" + Calendar.getInstance().getTime());
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Toast.makeText(getContext(),
                                getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG)
                                .show();
                        Log.d("LOG", "Fim do ADD ERROR" + Calendar.getInstance().getTime());
                    }
                });

    }

    /**
     * This is true only in edit mode, and only when the full Date, time of day included, differs
     * from the stored one. The picker changes only the day, month and year, so picking the stored
     * day again keeps the stored time and counts as unchanged.
     */
    private boolean isDateOcurrencyChanged() {

        boolean hasChanged = false;

        if (this.actualDataEvento != null && !this.actualDataEvento.equals(dateOfOccurrence.getTime())) {
            hasChanged = true;
        }

        return hasChanged;
    }

    /**
     * With no stored notes, only non-blank text counts as a change: a field holding "  " gives
     * false. With stored notes, any exact difference counts: stored "a" against the field "a "
     * gives true.
     */
    private boolean isNotesChanged() {

        boolean hasChanged = false;

        String notes = edtTxtNts.getText().toString();

        if (this.actualNotes == null && notes != null && !notes.trim().isEmpty()) {
            hasChanged = true;
        } else if (this.actualNotes != null && !this.actualNotes.equals(notes)) {
            hasChanged = true;
        }

        return hasChanged;
    }

    /**
     * Position 0 means no value. Null against position 0 is unchanged. Null against a value, or a
     * value against position 0, is changed. Otherwise the selected label is parsed and compared,
     * so stored 3.0 against "3.0" is unchanged.
     */
    private boolean isBodyConditionChanged() {
        boolean hasChanged = false;

        if (this.actualBodyConditon == null && spnEntryBodyCondition.getSelectedItemPosition() == 0) {
            hasChanged = false;
        } else if (this.actualBodyConditon == null && spnEntryBodyCondition.getSelectedItemPosition() > 0) {
            hasChanged = true;
        } else if (this.actualBodyConditon != null && spnEntryBodyCondition.getSelectedItemPosition() == 0) {
            hasChanged = true;
        } else if (!Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString()).equals(this.actualBodyConditon)) {
            hasChanged = true;
        }

        return hasChanged;
    }
    // endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the host references in onDestroy stops the fragment from holding on to the
        // activity after it is destroyed.
        if (mGetAbortionEventOIDCallback != null)
            mGetAbortionEventOIDCallback = null;
        if (mGetAnimalOIDCallback != null)
            mGetAnimalOIDCallback = null;
    }

    // region Requisições de Dados
    protected void showDateDialog() {
        // The picker opens on the current dateOfOccurrence and won't allow a future day. OK copies
        // only the day, month and year into the Calendar and refreshes the text field. Cancel
        // leaves both as they were.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_data_aborto);
        dpDate = new DatePicker(getContext());
        dpDate.setMaxDate(new Date().getTime());

        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(year, month, day);

        builder.setView(dpDate);

        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    // endregion

    public Long getNewOID() {
        return newOID;
    }

    // region Gaps
    private ZooEventRealm getFertilizationAbleToAbortionEvent(Realm realm)  {
        // Only the newest active mating of the animal is considered. It is rejected, and null is
        // returned, when an active parturition or an active abortion already points to it. An
        // older mating is never used instead, even when it is free.
        ZooEventRealm result = null;

        RealmResults<ZooEventRealm> matings = realm.where(ZooEventRealm.class)
                .equalTo("type", "MatingEvent")
                .equalTo("animalDoEvento.oid", mGetAnimalOIDCallback.getAnimalOID())
                .equalTo("active",Boolean.TRUE)
                .findAll()
                .sort("dateOfOccurrence",Sort.DESCENDING);

        if (matings != null && !matings.isEmpty()) {

            result = matings.get(0);

            RealmResults<ZooEventRealm> ableToParturitions = realm.where(ZooEventRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .equalTo("type", "ParturitionEvent")
                    .equalTo("partoCobertura.oid", result.getOid()).findAll();

            if (!ableToParturitions.isEmpty()) {
                result = null;
            }

            // region Consulta se a cobertura já foi usada por um aborto
            if (result != null) {
                RealmResults<ZooEventRealm> abortionUsedBefore = realm
                        .where(ZooEventRealm.class)
                        .equalTo("active", Boolean.TRUE)
                        .equalTo("type", "AbortionEvent")
                        .equalTo("abortoCobertura.oid", result.getOid())
                        .findAll();

                if (!abortionUsedBefore.isEmpty()) {
                    result = null;
                }
            }
            // endregion
        }

        return result;
    }

    /**
     * Maps spinner positions to the stored type labels: 1, 2 and 3 give the three tipos entries in
     * order, so position 2 gives "Inseminação Artificial". Position 0 or any other value throws
     * MatingTypeInvalidException.
     */
    private String getFertilizationType() throws MatingTypeInvalidException {

        String result = null;

        switch (mSFrtlztnTyp.getSelectedItemPosition()) {
            case 1:
                result = "Monta Natural";
                break;
            case 2:
                result = "Inseminação Artificial";
                break;
            case 3:
                result = "Transferência de Embrião";
                break;
            default:
                throw new MatingTypeInvalidException();
        }

        return result;
    }
    // endregion

    // region Eventos Interceptados
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the father picker that carries extras is handled. The
        // chosen animal's oid is read from the "oid" extra.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Long animalOidSelecionado = data.getExtras().getLong("oid");
            setupFatherInfo(animalOidSelecionado);

            // Picking a father turns the remove button back on, in its active icon.
            imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_32);
            imageViewRemoverPai.setEnabled(Boolean.TRUE);

        }
    }
    // endregion

    // region Helpers
    private void setupFatherInfo(AnimalRealm animalRealm) {
        // paiOID is set for any animal, but the father text is filled only when the animal's
        // category is male. An empty locator code becomes the identificar label. That label is
        // then followed by the animal's code, or by the sincronizar label when the animal has no
        // code yet.
        paiOID = animalRealm.getOid();

        if (animalRealm.getCategory().getSexo().equals(Animal.MALE)) {
            String textoIdentificacao = animalRealm.getActiveLocatorsCode();

            if (textoIdentificacao != null && textoIdentificacao.isEmpty()) {
                textoIdentificacao = getString(R.string.identificar);
            }

            if (textoIdentificacao != null && textoIdentificacao.equals(getString(R.string.identificar))) {
                if (animalRealm.getCode() == null) {
                    textoIdentificacao = textoIdentificacao
                            .concat(" - " + getString(R.string.sincronizar));
                } else {
                    textoIdentificacao = textoIdentificacao
                            .concat(" - " + animalRealm.getCode());
                }
            }

            txtEntryIDPai.setText(textoIdentificacao);
        }
    }

    private void setupFatherInfo(Long paiOID)  {
        // Looks up the father by oid in the fragment's realm and hands it to the overload above.
        AnimalRealm animalRealm = realm.where(AnimalRealm.class)
                .equalTo("oid", paiOID)
                .findFirst();

        setupFatherInfo(animalRealm);
    }

    /**
     * Returns the abortion date minus the whole days typed in the days field. With 120 typed the
     * mating falls 120 days earlier, and an empty field gives the abortion date itself.
     */
    private Date getFertilizationDateOfOcurrence(Date abortionEventDateOfOcurrence) {

        int daysFromAbortion = 0;

        if (mtrlEdtTxtDysFrtlztn.getText() != null && !mtrlEdtTxtDysFrtlztn.getText().toString().isEmpty()) {
            daysFromAbortion = new Integer(mtrlEdtTxtDysFrtlztn.getText().toString());
        }

        DateTime dateTimePartoEvent = new DateTime(abortionEventDateOfOcurrence);

        return dateTimePartoEvent.minusDays(daysFromAbortion).toDate();
    }

    /**
     * Places the automatic pregnancy exam exactly one hour before the abortion, so it comes after
     * the mating and before the abortion in time.
     */
    private Date getFertilizationResultDateOfOcurrence(Date abortionDateOfOcurrence) {

        int anHour = 1;

        DateTime dateTimeAbortionEvent = new DateTime(abortionDateOfOcurrence);

        return dateTimeAbortionEvent.minusHours(anHour).toDate();
    }

    /**
     * Counts whole calendar days between the given mating's date and dateOfOccurrence, ignoring
     * the time of day. A mating the day before gives "1".
     */
    private String getDaysFertilization(ZooEventRealm parturitionEvent) {
        DateTime mating = new DateTime(parturitionEvent.getDateOfOccurrence());
        DateTime parturition = new DateTime(dateOfOccurrence);

        return Integer.toString(Days.daysBetween(mating.toLocalDate(), parturition.toLocalDate()).getDays());
    }

    /**
     * Only the embryo-transfer type carries a rule: the animal's current mating situation must be
     * pregnant or proceeding. The other two types always pass.
     */
    private boolean isTipoDeFertilizacaoValidoParaAborto() throws MatingTypeInvalidException {
        boolean isValid = true;

        if (getFertilizationType().equals("Transferência de Embrião")) {
            AnimalRealm animalAtual = realm.where(AnimalRealm.class).equalTo("oid", mGetAnimalOIDCallback.getAnimalOID()).findFirst();
            isValid = animalAtual.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT)) || animalAtual.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING));

        }

        return isValid;
    }
    // endregion
}
