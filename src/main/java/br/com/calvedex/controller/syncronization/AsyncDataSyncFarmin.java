/*
 * Synchronizes the local Realm herd database with a REST service as an Android AsyncTask.
 * doInBackground downloads each tracked data type changed since its stored cursor and writes it
 * all in one transaction. It then uploads local lot types, animals, lots, count managements, the
 * user and events, and downloads again. The download methods page through results and raise the
 * lastDate fields, which updateLastDownloadDate saves into ConfigRealm. The consumer field is
 * created by download, so download must run before any send method; listOfAnimalsToUpload and
 * eventsAbleToUpload carry state from each prepare step into afterUpload.
 */
package br.com.calvedex.controller.syncronization;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import br.com.calvedex.R;
import br.com.calvedex.controller.syncronization.download.DefaultImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.controller.syncronization.download.ZooEventsDownloader;
import br.com.calvedex.controller.syncronization.upload.FarminGsonExclusionStrategy;
import br.com.calvedex.controller.syncronization.upload.FileSync;
import br.com.calvedex.controller.syncronization.upload.JTechSON;
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.AnimalNotFoundException;
import br.com.calvedex.exception.CantDeleteParturitionException;
import br.com.calvedex.exception.CantDeleteTestePrenhezException;
import br.com.calvedex.exception.DateObrigatoryException;
import br.com.calvedex.exception.DoadoraNotFoundException;
import br.com.calvedex.exception.DownloadException;
import br.com.calvedex.exception.IdentifierTypeNotFoundException;
import br.com.calvedex.exception.MatingEventInvalidException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.exception.MatingResultEventNotFoundException;
import br.com.calvedex.exception.MatingResultEventWithoutMatingException;
import br.com.calvedex.exception.OIDNotFoundException;
import br.com.calvedex.exception.OutputTypeNotFoundException;
import br.com.calvedex.exception.ParturitionEventInvalidException;
import br.com.calvedex.exception.PersonParticipantTypeCantBeLocatedException;
import br.com.calvedex.exception.ReceptoraNotFoundException;
import br.com.calvedex.exception.UnknownModelException;
import br.com.calvedex.exception.UploadException;
import br.com.calvedex.exception.UserNotFoundException;
import br.com.calvedex.exception.WeighingTypeNotFoundException;
import br.com.calvedex.model.Medication;
import br.com.calvedex.model.OutputType;
import br.com.calvedex.model.Pathology;
import br.com.calvedex.model.WeighingType;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.AnimalLot;
import br.com.calvedex.model.animal.v2.AnimalLotType;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.model.animal.v2.Category;
import br.com.calvedex.model.animal.v2.Identifier;
import br.com.calvedex.model.animal.v2.IdentifierType;
import br.com.calvedex.model.animal.v2.ParturitionType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.history.AbortionEvent;
import br.com.calvedex.model.history.BodyConditionScoreEvent;
import br.com.calvedex.model.history.BornEvent;
import br.com.calvedex.model.history.CastrateEvent;
import br.com.calvedex.model.history.CategoryChangeEvent;
import br.com.calvedex.model.history.ControleVerminoseEvent;
import br.com.calvedex.model.history.CountManagement;
import br.com.calvedex.model.history.CountingEvent;
import br.com.calvedex.model.history.DeathEvent;
import br.com.calvedex.model.history.EntryEvent;
import br.com.calvedex.model.history.IdentificationEvent;
import br.com.calvedex.model.history.Management;
import br.com.calvedex.model.history.MaternalSkillEvent;
import br.com.calvedex.model.history.MatingEvent;
import br.com.calvedex.model.history.MatingResultEvent;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.model.history.MedicationEvent;
import br.com.calvedex.model.history.OutputEvent;
import br.com.calvedex.model.history.ParturitionEvent;
import br.com.calvedex.model.history.RemoveIdentificationEvent;
import br.com.calvedex.model.history.SlaughterEvent;
import br.com.calvedex.model.history.VaccinationEvent;
import br.com.calvedex.model.history.WeanEvent;
import br.com.calvedex.model.history.WeighingEvent;
import br.com.calvedex.model.history.ZooEvent;
import br.com.calvedex.model.party.User;
import br.com.calvedex.model.property.Person;
import br.com.calvedex.model.property.PersonParticipantType;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.ConfigRealm;
import br.com.calvedex.modelRealm.EspecieRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.IZooEvent;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.modelRealm.MedicationTypeRealm;
import br.com.calvedex.modelRealm.OutputTypeRealm;
import br.com.calvedex.modelRealm.ParturitionTypeRealm;
import br.com.calvedex.modelRealm.PathologyRealm;
import br.com.calvedex.modelRealm.PersonParticipantTypeRealm;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Runs the Farmin download and upload work in the background.
 */
public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {

    /**
     * Used for preferences and string resources, and cast to Activity when the upload file is
     * built and when progress is shown, so the task needs an Activity as its context for the
     * upload and progress paths to work.
     */
    private Context context;
    private static final String DATE_PARAM = "modificadosDesde";
    private static final String LIMIT_PARAM = "limit";
    /**
     * Same pattern the download methods write out literally for the modificadosDesde parameter;
     * here it only formats the time in the log line that closes the first download.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static final int CALENDAR_YEAR = 2013;
    private static final int DEFAULT_LIMIT = 50;
    /**
     * Created anew at the start of each download call with the current session and farm. The send
     * methods post through whatever instance is here, so uploads depend on doInBackground having
     * run download first.
     */
    private ImproveServiceConsumer consumer;

    /**
     * Live query of pending events, captured by setupUploadEvent inside the event-upload
     * transaction. afterUpload counts an animal's rows in it to decide whether the animal's own
     * upload flag can be cleared, so it has to be set before the first afterUpload call.
     */
    private RealmResults<ZooEventRealm> eventsAbleToUpload;
    /**
     *  Flag que identifica se ja foi realizado um download successo na tabela event.
     *  Em caso afirmativo, esse download nao traz mais o historico completo e sim, apenas o que foi modificado.
     */
    private boolean isTheFirstEventDownload = false;


    /**
     * Animal DTOs written to the upload file by the latest prepareToUpload or prepareEventToUpload
     * call. afterUpload walks this same list to match the server's codes back to local rows by
     * oid, so each send must be followed by afterUpload before the next prepare step replaces it.
     */
    public List<Persistent> listOfAnimalsToUpload;

    /**
     * Created by onProgressUpdate on the first published message and only updated afterwards;
     * doInBackground dismisses it in its finally block. Stays null if no message was ever shown.
     */
    public ProgressDialog progress;

    //Variaveis que salvam ultimas datas de modificacao de cada um dos dados para saber qual o Update date maximo
    private Date lastDateAnimalModified;
    /**
     * Newest modification date seen for breeds in this task. Like the other lastDate fields it is
     * raised only through setLastDateModified and saved, plus one millisecond, by
     * updateLastDownloadDate. The fields are not cleared between the two download passes of
     * doInBackground, so the second pass can only keep or raise them.
     */
    private Date lastDateBreedModified;
    /**
     * Cursor for identifier types, saved by updateLastDownloadDate under FIELD_IDENTIFIERTYPE.
     */
    private Date lastDateIdentifierTypeModified;
    /**
     * Cursor for animal categories, saved under FIELD_CATEGORY.
     */
    private Date lastDateCategoryModified;
    /**
     * Cursor for pathologies, saved under FIELD_PATHOLOGIES.
     */
    private Date lastDatePathologieModified;
    /**
     * Cursor for medicines, saved under FIELD_MEDICINES; vaccines arrive through the same endpoint
     * and table.
     */
    private Date lastDateMedicinesModified;
    /**
     * Cursor for events. Unlike most cursors it is raised from each downloaded event's own
     * modification date rather than from the response Date header, because downloadEvents reads
     * the events themselves.
     */
    private Date lastDateEventModified;
    /**
     * Cursor for output types, saved under FIELD_OUTPUT_TYPE.
     */
    private Date lastDateOutputTypeModified;
    /**
     * Cursor for lot types, saved under FIELD_LOT_TYPE.
     */
    private Date lastDateLotTypeModified;
    /**
     * Cursor for lots, saved under FIELD_LOT and raised from the Date header of each lot page.
     */
    private Date lastDateLotModified;
    /**
     * Cursor for weighing types, saved under FIELD_WEIGHING_TYPE.
     */
    private Date lastDateWeighingTypeModified;
    /**
     * Cursor for parturition types, saved under FIELD_PARTURITION_TYPE.
     */
    private Date lastDateParturitionTypeModified;
    /**
     * Cursor for the current user; set from the user's modification date when it changed, or from
     * the stored cursor otherwise.
     */
    private Date lastDateUserModified;
    /**
     * Cursor for people, saved under FIELD_PERSON.
     */
    private Date lastDatePersonModified;
    /**
     * Cursor for count managements, saved under FIELD_MANAGEMENT.
     */
    private Date lastDateManagementModified;


    /**
     * Only stores the context; nothing is read or downloaded until the task is executed.
     */
    public AsyncDataSyncFarmin(Context context) {
        this.context = context;
    }

    /**
     * Runs the whole synchronization on the background thread and returns the response of the last
     * event upload. Any exception from a step stops the remaining steps, marks the response as
     * finished with error when one exists, removes a leftover upload file and rolls back an open
     * transaction. Steps that already committed in their own transactions stay committed.
     */
    @Override
    protected FarminUploadResponse doInBackground(Void... params) {
        // Raised for the whole run and lowered in the finally block, whatever the outcome.
        Repository.setUploading(true);

        // A Realm instance belongs to the thread that opened it, so this background instance is
        // passed to every step and closed in the finally block.
        Realm realm = Realm.getDefaultInstance();

        // Starting value so the caller receives an object even when nothing is uploaded; each
        // event-upload call below replaces it and can replace it with null.
        FarminUploadResponse farminUploadResponse = new FarminUploadResponse();


        try {
            // Pulls server changes before anything is sent, which lets storeEvents drop local
            // unsynchronized duplicates of events the server already holds. It also creates the
            // consumer that every upload method below uses.
            download(realm, true);
            // Marks the end of the first download in the log with the current time.
            Log.d("DOWNLOAD", "FINALIZADO " + new SimpleDateFormat(DATE_FORMAT).format(Calendar.getInstance().getTime()));

            // Each upload method below runs in its own transaction and commits before the next
            // starts. Lot types go first, then animals, lots, count managements and the user; each
            // step writes server codes into the local rows before later steps build their payloads
            // from those rows.
            uploadNewAnimalLotType(realm);
            uploadEditedAnimalLotType(realm);
            Log.d("UPLOAD", "UPLOAD DE TIPOS DE LOTE FINALIZADO");

            // Sends only animals that still have no code. Once coded they keep their upload flag,
            // so the event upload further down sends them again together with their pending
            // events.
            uploadNewAnimal(realm);
            Log.d("UPLOAD", "UPLOAD DE ANIMAIS FINALIZADO");

            // New lots receive codes and lose their flag, which keeps them out of the edited-lot
            // upload that follows.
            uploadNewLot(realm);
            uploadEditedLot(realm);
            Log.d("UPLOAD", "UPLOAD DE LOTES FINALIZADO");

            // Count managements follow the same new-then-edited pattern as lots and lot types.
            uploadNewManagementCount(realm);
            uploadEditedManagementCount(realm);
            Log.d("UPLOAD", "UPLOAD DE MANEJOS FINALIZADO");

            // Only the first flagged user is sent, through a PUT instead of a POST.
            uploadEditedUser(realm);
            Log.d("UPLOAD", "UPLOAD DE USER FINALIZADO");

            // One transaction covers every event batch and all afterUpload writes, so a failure in
            // any batch also rolls back the codes and flags written for the batches the server had
            // already accepted.
            realm.beginTransaction();
            // Must run inside the transaction and before the first afterUpload, which counts each
            // animal's remaining pending events in this live query.
            setupUploadEvent(realm);
            // Typed batches go in this order: mating, mating result, parturition and medication.
            // Each is sent and has its codes written back by afterUpload before the next is built,
            // so later batches are serialized from local records that already carry the codes of
            // the events they link to.
            farminUploadResponse = uploadEvent(realm, "MatingEvent");
            afterUpload(realm, farminUploadResponse);
            farminUploadResponse = uploadEvent(realm, "MatingResultEvent");
            afterUpload(realm, farminUploadResponse);
            farminUploadResponse = uploadEvent(realm, "ParturitionEvent");
            afterUpload(realm, farminUploadResponse);
            farminUploadResponse = uploadEvent(realm, "MedicationEvent");
            afterUpload(realm, farminUploadResponse);
            // Sends whatever is still pending after the typed batches: the flagged animals of the
            // current farm and species with their remaining flagged events, since afterUpload has
            // already cleared the flags of the events sent above.
            farminUploadResponse = upload(realm);
            Log.d("UPLOAD", "UPLOAD DE EVENTOS FINALIZADO");

            // Writes the codes of this last batch back before the single commit below.
            afterUpload(realm, farminUploadResponse);
            realm.commitTransaction();


            // Atualizando dados após o upload
            download(realm, false);

        } catch (Exception e) {
            e.printStackTrace();
            // The response can be null here when the last event-upload call returned null, and
            // then no error flag is set.
            if (farminUploadResponse != null) {
                farminUploadResponse.setFinishedWithError(true);
            }
            // Removes any upload file still on disk so a later run does not find it.
            deleteUploadFile();

            // The upload methods cancel their own transactions before rethrowing, so this mainly
            // covers the event-upload transaction opened above.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            Log.e("Erro", e.getMessage(), e);
        } finally {
            // Runs on success and failure alike, so the uploading flag is lowered, the dialog
            // closed and the Realm instance released even when a step throws.
            Repository.setUploading(false);
            if (progress != null) {
                progress.dismiss();
            }
            if (realm != null) {
                realm.close();
            }
        }


        return farminUploadResponse;
    }


    /**
     * Copies the codes the server returned for the last batch into local rows and clears the
     * upload flags of what was sent. It must run inside an open transaction, after a prepare step
     * filled listOfAnimalsToUpload and after setupUploadEvent. A null response, or one whose
     * answer is not true, leaves every row untouched, so the same records are sent again next
     * time.
     */
    private void afterUpload(Realm realm, FarminUploadResponse farminUploadResponse) throws MatingEventNotFoundException, MatingResultEventNotFoundException {
        if (listOfAnimalsToUpload != null && !listOfAnimalsToUpload.isEmpty()) {
            if (farminUploadResponse != null && farminUploadResponse.getAnswer() != null && farminUploadResponse.getAnswer()) {

                // The result maps are keyed by the local oid as text and hold the server code; for
                // example "15" mapped to 1203 gives the local animal with oid 15 the code 1203.
                boolean fillCodeAnimals = farminUploadResponse.getResult().getAnimals() != null && !farminUploadResponse.getResult().getAnimals().isEmpty();
                boolean fillCodeEvents = farminUploadResponse.getResult().getEvents() != null && !farminUploadResponse.getResult().getEvents().isEmpty();

                for (int i = 0; i < listOfAnimalsToUpload.size(); i++) {
                    // The DTO carries its oid as a string, so it is parsed back to the long key
                    // the local table uses.
                    AnimalRealm animalOnDatabase = realm.where(AnimalRealm.class).equalTo("oid", Long.parseLong(listOfAnimalsToUpload.get(i).getOid())).findFirst();

                    if (fillCodeAnimals) {
                        // A missing entry means the server sent no code for this oid, and the
                        // animal keeps the code it had.
                        Integer code = farminUploadResponse.getResult().getAnimals().get(listOfAnimalsToUpload.get(i).getOid());
                        if (code != null) {
                            animalOnDatabase.setCode(code.longValue());
                        }
                    }

                    // These are only the events that went into this batch, so events still pending
                    // for the animal keep their flags.
                    List<ZooEvent> events = ((Animal) listOfAnimalsToUpload.get(i)).getEvents();
                    if (events != null && !events.isEmpty()) {

                        for (int j = 0; j < events.size(); j++) {
                            ZooEventRealm eventOnDatabase = realm.where(ZooEventRealm.class).equalTo("oid", Long.parseLong(events.get(j).getOid())).findFirst();

                            if (eventOnDatabase != null) {
                                // Clearing the flag takes the event out of the live
                                // eventsAbleToUpload query, which the animal check at the end of
                                // this loop relies on.
                                eventOnDatabase.setAbleToUpload(false);
                            }

                            if (fillCodeEvents) {
                                Integer code = farminUploadResponse.getResult().getEvents().get(events.get(j).getOid());
                                if (code != null) {
                                    eventOnDatabase.setCode(code.longValue());

                                    // A mating is stored once on each animal of the pair. The
                                    // partner's mirror row, the uncoded mating whose animal is the
                                    // partner and whose pair is this animal, receives the same
                                    // server code, so both sides end up sharing it.
                                    if (eventOnDatabase.getType().equals("MatingEvent")) {
                                        AnimalRealm animalPar = eventOnDatabase.getCoberturaPar();
                                        if (animalPar != null) {
                                            ZooEventRealm eventAssociated = realm.where(ZooEventRealm.class).equalTo("type", "MatingEvent").isNull("code").equalTo("animalDoEvento.oid", animalPar.getOid()).equalTo("coberturaPar.oid", animalOnDatabase.getOid()).findFirst();
                                            if (eventAssociated != null) {
                                                eventAssociated.setCode(code.longValue());
                                            }
                                        }
                                    } else if (eventOnDatabase.getType().equals("MatingResultEvent")) {
                                        // Same mirroring for pregnancy results, but only when a
                                        // result was recorded; the partner is read from the mating
                                        // event the result belongs to.
                                        if (eventOnDatabase.getExamePrenhezResultado() != null) {
                                            AnimalRealm animalPar = eventOnDatabase.getExamePrenhezCobertura().getCoberturaPar();
                                            if (animalPar != null) {
                                                ZooEventRealm eventAssociated = realm.where(ZooEventRealm.class).equalTo("type", "MatingResultEvent").isNull("code").equalTo("animalDoEvento.oid", animalPar.getOid()).equalTo("examePrenhezCobertura.coberturaPar.oid", animalOnDatabase.getOid()).findFirst();
                                                if (eventAssociated != null) {
                                                    eventAssociated.setCode(code.longValue());
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }


                    // The animal loses its flag only when none of its events remain pending.
                    // Example: an animal with a pending mating and a pending weighing keeps its
                    // flag after the mating batch, since the weighing still counts 1; the final
                    // upload then finds it, because getEventAbleToUpload only returns events whose
                    // animal is still flagged.
                    if (animalOnDatabase != null && eventsAbleToUpload.where().equalTo("animalDoEvento.oid", animalOnDatabase.getOid()).count() == 0) {
                        animalOnDatabase.setAbleToUpload(false);
                    }

                }

            }
        }

    }

    /**
     * Posts the current farm and species' animals that have no code yet and stores the codes the
     * server answers with, in a transaction of its own. Any failure, including an empty answer,
     * cancels the transaction and rethrows a plain UploadException, which stops doInBackground
     * before the later uploads.
     */
    private void uploadNewAnimal(Realm realm) throws UploadException {
        try {
            realm.beginTransaction();

            // Live results filtered on a null code; setCodeForNewAnimals depends on rows leaving
            // this list as they receive codes.
            List<AnimalRealm> animalsAbleToUpload = getNewAnimalsAbleToUpload(realm);

            if (animalsAbleToUpload != null && animalsAbleToUpload.size() > 0) {
                List<Animal> listAnimalsToBeUploaded = new ArrayList<Animal>();

                for (int i = 0; i < animalsAbleToUpload.size(); i++) {
                    // getUpdateValues builds the DTO that Gson serializes, including the oid the
                    // server echoes back as the map key.
                    listAnimalsToBeUploaded.add(animalsAbleToUpload.get(i).getUpdateValues());
                }
                if (listAnimalsToBeUploaded.size() > 0) {
                    ServiceResponse<String> response = sendNewAnimalsToServer(listAnimalsToBeUploaded);

                    if (response != null && response.getBody() != null && !response.getBody().isEmpty()) {
                        String animalsToBeUpdates = response.getBody();
                        Gson gson = new GsonBuilder().create();
                        // The body is a JSON object from local oid to server code, both as
                        // strings, for example {"15":"1203"}.
                        Map<String, String> map = gson.fromJson(animalsToBeUpdates, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (map != null && !map.isEmpty()) {
                            // A body that parses to an empty map leaves the animals uncoded
                            // without raising an error.
                            setCodeForNewAnimals(animalsAbleToUpload, map);
                        }
                    } else {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    }
                }


            }
            // Reached only after every animal in the batch received a code, since a missing code
            // throws before this point.
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            // The original message is logged above, but the rethrown exception carries none.
            throw new UploadException();
        }
    }

    /**
     * Same flow as uploadNewAnimal for lots without code, except that setCodeForNewLots also
     * clears each lot's flag, so coded lots are not sent again as edits in the same run.
     */
    private void uploadNewLot(Realm realm) throws UploadException {

        try {
            realm.beginTransaction();

            // Lots are matched to the species through their lot type, since the query walks
            // type.genero.description.
            List<AnimalLotRealm> lotsAbleToUpload = getNewLotsAbleToUpload(realm);

            if (lotsAbleToUpload != null && lotsAbleToUpload.size() > 0) {
                List<AnimalLot> listLotsToBeUploaded = new ArrayList<AnimalLot>();

                for (int i = 0; i < lotsAbleToUpload.size(); i++) {
                    listLotsToBeUploaded.add(lotsAbleToUpload.get(i).getUpdateValues());
                }
                if (listLotsToBeUploaded.size() > 0) {
                    ServiceResponse<String> response = sendLotsToServer(listLotsToBeUploaded);

                    if (response != null && response.getBody() != null && !response.getBody().isEmpty()) {
                        String animalsToBeUpdates = response.getBody();
                        Gson gson = new GsonBuilder().create();
                        Map<String, String> map = gson.fromJson(animalsToBeUpdates, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (map != null && !map.isEmpty()) {
                            // The map has the same oid-to-code shape as for animals.
                            setCodeForNewLots(lotsAbleToUpload, map);
                        }
                    } else {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    }
                }


            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw new UploadException();
        }
    }

    /**
     * Sends the flagged lots that already have codes. The server's answer is only checked for
     * being non-empty; on success every sent lot loses its flag.
     */
    private void uploadEditedLot(Realm realm) throws UploadException {

        try {
            realm.beginTransaction();

            List<AnimalLotRealm> lotsAbleToUpload = getEditedLotsAbleToUpload(realm);

            if (lotsAbleToUpload != null && lotsAbleToUpload.size() > 0) {
                List<AnimalLot> listLotsToBeUploaded = new ArrayList<AnimalLot>();

                for (int i = 0; i < lotsAbleToUpload.size(); i++) {
                    listLotsToBeUploaded.add(lotsAbleToUpload.get(i).getUpdateValues());
                }
                if (listLotsToBeUploaded.size() > 0) {
                    ServiceResponse<String> response = sendLotsToServer(listLotsToBeUploaded);

                    if (response != null && response.getBody() != null && !response.getBody().isEmpty()) {
                        // Works on index 0 each time: the query filters on ableToUpload being
                        // true, so each cleared flag removes that lot from the live list and the
                        // loop ends when the list is empty.
                        while (lotsAbleToUpload.size() > 0) {
                            lotsAbleToUpload.get(0).setAbleToUpload(false);
                        }
                    } else {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    }
                }


            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw new UploadException();
        }
    }

    /**
     * Sends the current species' lot types that already have codes and clears their flags once the
     * answer is non-empty; unlike lots and animals, lot types are not filtered by farm.
     */
    private void uploadEditedAnimalLotType(Realm realm) throws UploadException {
        try {
            realm.beginTransaction();

            List<AnimalLotTypeRealm> animalLotTypeAbleToUpload = getAnimalLotTypeAbleToUpload(realm);

            if (animalLotTypeAbleToUpload != null && !animalLotTypeAbleToUpload.isEmpty()) {
                List<AnimalLotType> listAnimalLotTypeToBeUploaded = new ArrayList<AnimalLotType>();

                for (int i = 0; i < animalLotTypeAbleToUpload.size(); i++) {
                    listAnimalLotTypeToBeUploaded.add(animalLotTypeAbleToUpload.get(i).getUpdateValues());
                }
                if (listAnimalLotTypeToBeUploaded.size() > 0) {
                    ServiceResponse<String> response = sendAnimalLotTypeToServer(listAnimalLotTypeToBeUploaded);

                    if (response != null && response.getBody() != null && !response.getBody().isEmpty()) {

                        // Same shrinking-list loop as in uploadEditedLot.
                        while (animalLotTypeAbleToUpload.size() > 0) {
                            animalLotTypeAbleToUpload.get(0).setAbleToUpload(false);
                        }
                    } else {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    }
                }
            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw new UploadException();
        }
    }

    /**
     * Runs first among the uploads: posts uncoded lot types of the current species and stores
     * their codes, clearing their flags so that uploadEditedAnimalLotType, which follows, does not
     * resend them.
     */
    private void uploadNewAnimalLotType(Realm realm) throws UploadException {

        try {
            realm.beginTransaction();

            List<AnimalLotTypeRealm> animalLotTypeAbleToUpload = getNewAnimalLotTypeAbleToUpload(realm);
            if (animalLotTypeAbleToUpload != null && animalLotTypeAbleToUpload.size() > 0) {
                List<AnimalLotType> listAnimalLotTypeToBeUploaded = new ArrayList<AnimalLotType>();

                for (int i = 0; i < animalLotTypeAbleToUpload.size(); i++) {
                    listAnimalLotTypeToBeUploaded.add(animalLotTypeAbleToUpload.get(i).getUpdateValues());
                }
                if (listAnimalLotTypeToBeUploaded.size() > 0) {
                    ServiceResponse<String> response = sendAnimalLotTypeToServer(listAnimalLotTypeToBeUploaded);

                    if (response != null && response.getBody() != null && !response.getBody().isEmpty()) {
                        String animalLotTypeToBeUpdates = response.getBody();
                        Gson gson = new GsonBuilder().create();
                        // Parsed the same way as for animals: local oid text mapped to server code
                        // text.
                        Map<String, String> map = gson.fromJson(animalLotTypeToBeUpdates, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (map != null && !map.isEmpty()) {
                            setCodeForNewAnimalLotType(animalLotTypeAbleToUpload, map);
                        }
                    } else {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    }
                }
            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw new UploadException();
        }
    }

    /**
     * Flagged lot types without code for the species in preferences; the query has no farm filter.
     */
    private List<AnimalLotTypeRealm> getNewAnimalLotTypeAbleToUpload(Realm realm) {
        return realm.where(AnimalLotTypeRealm.class)
                .equalTo("ableToUpload", true)
                .isNull("code")
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Flagged animals without code for the farm and species in preferences.
     */
    private List<AnimalRealm> getNewAnimalsAbleToUpload(Realm realm) {
        return realm.where(AnimalRealm.class)
                .equalTo("ableToUpload", true)
                .isNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Flagged uncoded lots of the current farm, matched to the species through their lot type.
     */
    private List<AnimalLotRealm> getNewLotsAbleToUpload(Realm realm) {
        return realm.where(AnimalLotRealm.class)
                .equalTo("ableToUpload", true)
                .isNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("type.genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Flagged lots that already have a code; the non-null code is the only difference from
     * getNewLotsAbleToUpload.
     */
    private List<AnimalLotRealm> getEditedLotsAbleToUpload(Realm realm) {
        return realm.where(AnimalLotRealm.class)
                .equalTo("ableToUpload", true)
                .isNotNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("type.genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }


    /**
     * Flagged animals of the current farm and species, coded or not. prepareToUpload relies on
     * these being live results, which drop an animal as soon as its flag is cleared.
     */
    private RealmResults<AnimalRealm> getAnimalsAbleToUpload(Realm realm) {
        return realm.where(AnimalRealm.class)
                .equalTo("ableToUpload", true)
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Flagged lot types of the current species that already carry a code.
     */
    private List<AnimalLotTypeRealm> getAnimalLotTypeAbleToUpload(Realm realm) {
        return realm.where(AnimalLotTypeRealm.class)
                .equalTo("ableToUpload", true)
                .isNotNull("code")
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Gives each new animal the code the server returned for its oid. Characters other than digits
     * and dots are stripped first, so "1203" inside quotes becomes 1203, while a value left empty
     * or holding a dot makes Long.parseLong throw. A missing entry raises UploadException. The
     * animal keeps its upload flag, so it is sent again with its events by the event upload.
     */
    private void setCodeForNewAnimals(List<AnimalRealm> animals, Map<String, String> map) throws UploadException {
        if (animals != null && map != null) {
            // The list holds animals without a code; setting one takes the animal out of it
            while (animals.size() > 0) {
                // The map is keyed by the oid in text form, so the long oid goes through toString
                // before the lookup.
                String code = map.get(animals.get(0).getOid().toString());

                if (code != null && !code.isEmpty()) {
                    String limparCode = code.replaceAll("[^\\d.]", "");
                    if (limparCode != null) {
                        Long codeId = Long.parseLong(limparCode);
                        if (codeId != null) {
                            // Only the code is written here; the upload flag is left as it was.
                            animals.get(0).setCode(codeId);
                        } else {
                            throw new UploadException("Impossível concluir o upload. O Server respondeu um animal com code null.");
                        }
                    } else {
                        throw new UploadException("Impossível concluir o upload. O Server respondeu um animal com code null.");
                    }
                } else {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um animal com code null.");
                }
            }
        }
    }

	/**
	 * Writes the server code into each new lot type and clears its flag; a null list or map
	 * returns without doing anything. Stripping and parsing follow the same rules as
	 * setCodeForNewAnimals.
	 */
	private void setCodeForNewAnimalLotType(List<AnimalLotTypeRealm> listOfAnimalLotTypeRealm, Map<String, String> response) throws UploadException {
		if((listOfAnimalLotTypeRealm == null) || (response == null)) {
			return;
		}
		// The list is expected to shrink as its items are marked as uploaded
		while(listOfAnimalLotTypeRealm.size() > 0) {
			// Key is the local oid as text; a missing or empty value aborts the whole batch with
			// UploadException.
			String code = response.get(listOfAnimalLotTypeRealm.get(0).getOid().toString());
			if((code == null) || (code.isEmpty())) {
				throw new UploadException("Impossível concluir o upload. O Server respondeu um tipo de lote com code null.");
			}
			// Removes every character that is not a digit or a dot, for example "'57'" becomes
			// "57".
			code = code.replaceAll("[^\\d.]", "");
			if(code == null) {
				throw new UploadException("Impossível concluir o upload. O Server respondeu um tipo de lote com code null.");
			}
			// Throws NumberFormatException for an empty result or one with a dot, which the
			// calling upload method turns into UploadException.
			Long codeNew = Long.parseLong(code);
			if(codeNew == null) {
				throw new UploadException("Impossível concluir o upload. O Server respondeu um tipo de lote com code null.");
			}
			AnimalLotTypeRealm lot = listOfAnimalLotTypeRealm.get(0);
			// Both writes below take the row out of the live list: the code fails the isNull
			// filter and the cleared flag fails the ableToUpload filter.
			lot.setCode(codeNew);
			lot.setAbleToUpload(false);
		}
	}

	/**
	 * Serializes the animals with Gson and posts them to the animals endpoint through the shared
	 * consumer. Returns null when the list is null; every exception, including an empty answer, is
	 * logged and rethrown as an UploadException without message.
	 */
	private ServiceResponse<String> sendNewAnimalsToServer(List<Animal> animals) throws UploadException {
		ServiceResponse<String> serviceResponse = null;
		try{
			if(animals != null) {
				GsonBuilder builder = new GsonBuilder();
				// Dates go out with milliseconds and a numeric zone offset, for example a time
				// part of 10:00:00.000-0300.
				builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				// Fields rejected by FarminGsonExclusionStrategy are left out of the JSON.
				String jsonFarmin = builder
						.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy())
						.create()
						.toJson(animals);

				Log.i("Info", "content sended to server at upload animals: " + jsonFarmin);
				// The path is relative to the base address the consumer received in download.
				serviceResponse = consumer.postJson("especimes/mobile", jsonFarmin);
				Log.i("Info", "response to upload animals: " + serviceResponse.getBody());
				if((serviceResponse == null) || (serviceResponse.getBody() == null) || (serviceResponse.getBody().isEmpty())) {
					throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
				}
			}
		} catch(Exception erro) {
			Log.e("Erro", erro.getMessage(), erro);
			throw new UploadException();
		}
		return serviceResponse;
	}

	/**
	 * Same serialization and error handling as sendNewAnimalsToServer, posted to the lot-type
	 * endpoint. The new-type upload parses the answer as a code map, while the edited-type upload
	 * only checks that it is non-empty.
	 */
	private ServiceResponse<String> sendAnimalLotTypeToServer(List<AnimalLotType> lotsTypesCreated) throws UploadException {
		ServiceResponse<String> serviceResponse = null;
		try{
			if(lotsTypesCreated != null) {
				GsonBuilder builder = new GsonBuilder();
				builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				String jsonFarmin = builder
						.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy())
						.create()
						.toJson(lotsTypesCreated);

				Log.i("Info", "content sended to server at upload lot type: " + jsonFarmin);
				serviceResponse = consumer.postJson("tiposLoteAnimal/mobile", jsonFarmin);
				Log.i("Info", "response to upload lot type: " + serviceResponse.getBody());
				if((serviceResponse == null) || (serviceResponse.getBody() == null) || (serviceResponse.getBody().isEmpty())) {
					throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
				}
			}
		} catch(Exception erro) {
			Log.e("Erro", erro.getMessage(), erro);
			throw new UploadException();
		}
		return serviceResponse;
	}

    /*
    *
    *   UPLOAD
    *
    * */

	private FarminUploadResponse upload(Realm realm) throws UploadException, OIDNotFoundException, UnknownModelException {
		// Builds the final upload file from the flagged animals of the current farm and species
		// with their pending events and sends it with FileSync. The result is null when there is
		// nothing to send or the file is empty, which makes afterUpload skip its work.
		FarminUploadResponse sincronization = null;
		// Called before the try, so its own exceptions reach doInBackground unchanged and the
		// finally below does not run for them.
		prepareToUpload(realm);
		try {
			// The path comes from Repository; a null or empty path is logged and treated as
			// nothing to send.
			String filePath = Repository.getFilePath();
			if((filePath != null) && (!filePath.isEmpty())) {
				Log.i("Info", "Arquivo encontrado, enviando ao servidor");
				File fileUpload = new File(filePath);
				// A zero-length file is not sent and leaves the result null.
				if(fileUpload.length() > 0) {
					FileSync fileSync = new FileSync();
					// The farm code from preferences is passed along with the file.
					sincronization = fileSync.nativeUpload(fileUpload, Preferences.getInstance(context).getFarmCode());
					// A null result or an answer other than true counts as a failure.
					if((sincronization == null) || (!sincronization.getAnswer())) {
						throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
					}
				}
			} else {
				Log.i("Info", "Arquivo de upload nao encontrado");
			}
		} catch(Exception erro) {
			Log.e("Erro", erro.getMessage(), erro);
			throw new UploadException();
		} finally {
			// The file is deleted whether or not the send worked, so the next batch does not pick
			// it up.
			deleteUploadFile();
		}
		return sincronization;
	}

	/**
	 * Cleans invalid identifiers, converts the flagged animals of the current farm and species
	 * into DTOs that carry only their flagged events, clears the flag of animals that have none
	 * left, and writes the list to the upload file through JTechSON.
	 */
	private void prepareToUpload(Realm realm) throws OIDNotFoundException, UnknownModelException {
		// Deletes identifiers without type or without any identification event, with their events,
		// before the animals are read, so those rows are not serialized.
		resolveIdentifiersInvalid(realm);
		RealmResults<AnimalRealm> listOfAnimalsRealm = getAnimalsAbleToUpload(realm);
		if((listOfAnimalsRealm == null) || (listOfAnimalsRealm.isEmpty())) {
			return;
		}
		// A new list replaces the one left by the typed event batches.
		listOfAnimalsToUpload = new ArrayList<>();
		for(int i = 0; i < listOfAnimalsRealm.size(); i++) {
			// getUpdateValues gives a DTO whose events list is filled below.
			Animal aAnimal = listOfAnimalsRealm.get(i).getUpdateValues();
			List<ZooEventRealm> eventos = listOfAnimalsRealm.get(i).getEventos();
			if((eventos != null)&&(eventos.size() > 0)) {
				for(int ii = 0; ii < eventos.size(); ii++) {
					// getAbleToUpload returns a Boolean that may be null; null is treated like
					// false.
					if((eventos.get(ii).getAbleToUpload() != null) && (eventos.get(ii).getAbleToUpload())) {
						aAnimal.getEvents().add(eventos.get(ii).getUpdateValues());
					}
				}
			}
			// Added even when no event qualifies, so an animal flagged for its own data is sent
			// with an empty event list.
			listOfAnimalsToUpload.add(aAnimal);
		}
		// Clears the upload flag on animals with no pending events. This runs after they are
		// serialized, because the live listOfAnimalsRealm drops them once the flag is cleared.
		setupUploadAnimals(realm, listOfAnimalsRealm);
		new JTechSON().buildFile((Activity)context, listOfAnimalsToUpload);
	}

	/**
	 * Clears the upload flag of each listed animal that hasEventsAbleToUpload reports as having
	 * none. Oids are gathered in a first pass and rows fetched again by oid, because clearing the
	 * flag on a row of the live list would remove it and shift the indexes of the loop reading it.
	 */
	private void setupUploadAnimals(Realm realm, RealmResults<AnimalRealm> listOfAnimalsRealm) {
		if((listOfAnimalsRealm != null)&&(listOfAnimalsRealm.size() > 0)) {
			ArrayList<Long> listOfOid = new ArrayList<>();
			for(int i = 0; i < listOfAnimalsRealm.size(); i++) {
				if(listOfAnimalsRealm.get(i).hasEventsAbleToUpload(realm) == false) {
					listOfOid.add(listOfAnimalsRealm.get(i).getOid());
				}
			}
			if(listOfOid.size() > 0) {
				for(int i = 0; i < listOfOid.size(); i++) {
					AnimalRealm animalRealm = realm.where(AnimalRealm.class)
							.equalTo("oid", listOfOid.get(i))
							.findFirst();
					animalRealm.setAbleToUpload(false);
				}
			}
		}

	}

	/**
	 * Type-less identifiers are removed first with their events, so the second pass only examines
	 * identifiers that still have a type.
	 */
	private void resolveIdentifiersInvalid(Realm realm) {
		deletarIdentificadoresSemTipo(realm);
		deletarIdentificadoresSemEvento(realm);
	}

	/**
	 * Deletes identifiers of the current farm and species that no identification or removal event
	 * points to. This includes identifiers stored from a downloaded animal's identifier list when
	 * no event for them is stored.
	 */
	private void deletarIdentificadoresSemEvento(Realm realm) {
		RealmResults<IdentifierRealm> listIdentifiers = realm.where(IdentifierRealm.class)
				.equalTo("animalDoIdentificador.farm.code", Preferences.getInstance(context).getFarmCode())
				.equalTo("animalDoIdentificador.genero.description", Preferences.getInstance(context).getSpecie())
				.findAll();
		if((listIdentifiers != null) && (listIdentifiers.size() > 0)) {
			ArrayList<Long> listOidsDeletar = new ArrayList<>();
			for(int i = 0; i < listIdentifiers.size(); i++) {
				// Matches identification events that attach this identifier or removal events that
				// remove it; each group keeps a type test paired with its own link field.
				RealmResults<ZooEventRealm> eventosIdentificacao = realm.where(ZooEventRealm.class)
						.beginGroup()
						.equalTo("type", "IdentificationEvent")
						.equalTo("identificacaoIdentificador.oid", listIdentifiers.get(i).getOid())
						.endGroup()
						.or()
						.beginGroup()
						.equalTo("type", "RemoveIdentificationEvent")
						.equalTo("remocaoTagIdentificadorRemovido.oid", listIdentifiers.get(i).getOid())
						.endGroup()
						.findAll();

				if((eventosIdentificacao == null) || (eventosIdentificacao.isEmpty())) {
					listOidsDeletar.add(listIdentifiers.get(i).getOid());
				}
			}

			if(listOidsDeletar.isEmpty() == false) {
				// Deletes in one query after the scan, so the list being scanned is not changed
				// while it is read.
				Long[] oids = listOidsDeletar.toArray(new Long[listOidsDeletar.size()]);
				RealmResults<IdentifierRealm> listOfIdentifiersToDelete = realm.where(IdentifierRealm.class).in("oid", oids).findAll();
				if((listOfIdentifiersToDelete != null) && (listOfIdentifiersToDelete.isEmpty() == false)) {
					listOfIdentifiersToDelete.deleteAllFromRealm();
				}
			}
		}

	}

	/**
	 * Deletes identifiers of the current farm and species that have no identifier type, together
	 * with the identification and removal events that refer to them.
	 */
	private void deletarIdentificadoresSemTipo(Realm realm) {
		RealmResults<IdentifierRealm> listInvalidIdentifierType = realm.where(IdentifierRealm.class)
				.isNull("identifierType")
				.equalTo("animalDoIdentificador.farm.code", Preferences.getInstance(context).getFarmCode())
				.equalTo("animalDoIdentificador.genero.description", Preferences.getInstance(context).getSpecie())
				.findAll();
		if((listInvalidIdentifierType != null) && (listInvalidIdentifierType.size() > 0)) {
			// Works on index 0 until the live results are empty: deleting the identifier at the
			// end of each pass removes it from the list.
			while(listInvalidIdentifierType.isEmpty() == false) {
				IdentifierRealm identifierRealmEmptyTag = listInvalidIdentifierType.get(0);

				/* Excluir os eventos dos identificadores invalidos */
				RealmResults<ZooEventRealm> listEventsOfInvalidateIdentifiers = realm.where(ZooEventRealm.class)
						.equalTo("type", "IdentificationEvent")
						.equalTo("identificacaoIdentificador.oid", identifierRealmEmptyTag.getOid())
						.equalTo("animalDoEvento.farm.code", Preferences.getInstance(context).getFarmCode())
						.equalTo("animalDoEvento.genero.description", Preferences.getInstance(context).getSpecie())
						.findAll();

				if((listEventsOfInvalidateIdentifiers != null) && (listEventsOfInvalidateIdentifiers.size() > 0)) {
					// Deleting the row at index 0 takes it out of the live results, so the loop
					// drains the list.
					while(listEventsOfInvalidateIdentifiers.isEmpty() == false) {
						ZooEventRealm zooEventRealm = listEventsOfInvalidateIdentifiers.get(0);
						zooEventRealm.deleteFromRealm();
					}
				}

				/* Excluir os eventos de remoção desses Identificadores */
				RealmResults<ZooEventRealm> listRemoveEventsOfInvalidateIdentifiers = realm.where(ZooEventRealm.class)
						.equalTo("type", "RemoveIdentificationEvent")
						.equalTo("remocaoTagIdentificadorRemovido.oid", identifierRealmEmptyTag.getOid())
						.equalTo("animalDoEvento.farm.code", Preferences.getInstance(context).getFarmCode())
						.equalTo("animalDoEvento.genero.description", Preferences.getInstance(context).getSpecie())
						.findAll();

				if((listRemoveEventsOfInvalidateIdentifiers != null) && (listRemoveEventsOfInvalidateIdentifiers.size() > 0)) {
					while(listRemoveEventsOfInvalidateIdentifiers.isEmpty() == false) {
						ZooEventRealm zooEventRealm = listRemoveEventsOfInvalidateIdentifiers.get(0);
						zooEventRealm.deleteFromRealm();
					}
				}

				// Deleted after its events, so the queries above could still match it by oid.
				identifierRealmEmptyTag.deleteFromRealm();
			}
		}
	}

	/**
	 * Removes the upload file named by Repository when a path is set; called after each send and
	 * after failures.
	 */
	protected void deleteUploadFile() {
		String filePath = Repository.getFilePath();
		if((filePath != null) && (!filePath.isEmpty())) {
			File fileUpload = new File(filePath);
			DeviceHelper.deleteFile(fileUpload);
		}
	}

    /*
    *
    *   DOWNLOAD
    *
    * */

	public Boolean download(Realm realm, boolean showUI) throws DownloadException, UnknownModelException, DateObrigatoryException, UserNotFoundException {
		// Downloads each tracked type changed since its stored cursor, stores all of it in one
		// transaction and saves the new cursors in that same transaction. Returns false when every
		// reference list (medicines, breeds, pathologies, categories, identifier types,
		// parturition, weighing, output and lot types, people) came back empty, true otherwise.
		// Any exception rolls back and is rethrown as DownloadException.
		Boolean autualized = true;
		try{
			// The first message depends on showUI; the per-type messages below are published only
			// when showUI is true, and the closing one in both cases.
			publishProgress(showUI ? context.getString(R.string.progress_iniciando) : context.getString(R.string.progress_ajustando_estoque));
			// A fresh consumer per call picks up the current session and farm, which storeUser in
			// an earlier pass may have changed.
			consumer = new DefaultImproveServiceConsumer("https://app.agro-sync.example/rest");
			String sessionID = Repository.getSessionID();
			consumer.setSessionId(sessionID);
			// The farm code is a Long in preferences and is passed on as an int.
			consumer.setFilialId(Preferences.getInstance(context).getFarmCode().intValue());

			// Only used for the log line that follows.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); // Instanciando Objeto Formatador de Data
			Calendar hoje = Calendar.getInstance();
			Log.d("DOWNLOAD", "INICIANDO " + dateFormat.format(hoje.getTime()));

			/* Download from server */
			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_usuario));
			}
			// Reads its own cursor and returns null when the user did not change since then.
			User user = downloadUser(realm, consumer);

			// All requests run before the transaction opens, so a network failure throws before
			// anything is written.
			Calendar patologiesApi = getLastUpdateTime(realm, FIELD_PATHOLOGIES);
			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_patologias));
			}
			// Each type reads its own cursor from ConfigRealm and pages forward from it; the order
			// of requests here does not decide the order of the stores further down.
			List<Pathology> pathologies = downloadPathologies(consumer, patologiesApi);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_racas));
			}
			Calendar racas = getLastUpdateTime(realm, FIELD_BREEDS);
			List<Breed> breeds = downloadBreeds(consumer, racas);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_medicamentos));
			}
			Calendar medicamentos = getLastUpdateTime(realm, FIELD_MEDICINES);
			List<Medication> medications = downloadMedications(consumer, medicamentos);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tags));
			}
			Calendar identifierTypes = getLastUpdateTime(realm, FIELD_IDENTIFIERTYPE);
			List<IdentifierType> tagsDeIdentificacao = downloadIdentifierType(consumer, identifierTypes);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_categorias));
			}
			Calendar categorias = getLastUpdateTime(realm, FIELD_CATEGORY);
			List<Category> categories = downloadCategory(consumer, categorias);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tipo_lote));
			}
			Calendar tiposLote = getLastUpdateTime(realm, FIELD_LOT_TYPE);
			List<AnimalLotType> tiposLoteList = downloadAnimalLotType(consumer, tiposLote);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tipo_parto));
			}
			Calendar tiposParto = getLastUpdateTime(realm, FIELD_PARTURITION_TYPE);
			List<ParturitionType> typesOfParturation = downloadParturationType(consumer, tiposParto);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tipo_pesagem));
			}
			Calendar pesagens = getLastUpdateTime(realm, FIELD_WEIGHING_TYPE);
			List<WeighingType> tiposPesagem = downloadWeighingType(consumer, pesagens);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tipo_saida));
			}
			Calendar tiposSaida = getLastUpdateTime(realm, FIELD_OUTPUT_TYPE);
			List<OutputType> typeOfOutput = downloadOutputType(consumer, tiposSaida);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_pessoas));
			}
			Calendar pessoas = getLastUpdateTime(realm, FIELD_PERSON);
			List<Person> people = downloadPeople(consumer, pessoas);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_animais));
			}
			Calendar animais = getLastUpdateTime(realm, FIELD_ANIMALS);
			// Animals are fetched with offset paging, because many animals can share one
			// modification time.
			List<Animal> animals = downloadAnimals(consumer, animais);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_manejos));
			}
			Calendar managements = getLastUpdateTime(realm, FIELD_MANAGEMENT);
			List<CountManagement> managementsList = downloadManagementsCount(consumer, managements);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_eventos));
			}
			// getLastUpdateTime also sets isTheFirstEventDownload here, which storeEvents reads
			// through resolveConflict, so this call has to happen before storeEvents.
			Calendar eventos = getLastUpdateTime(realm, FIELD_EVENTS);
			Map<Integer, Collection<ZooEvent>> eventsMap = downloadEvents(consumer, eventos);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_lotes));
			}
			Calendar lots = getLastUpdateTime(realm, FIELD_LOT);
			// Lots are fetched after events but stored before them.
			List<AnimalLot> downloadedLots = downloadLots(consumer, lots);

			/* Store in model object */
			if(showUI) {
				publishProgress(context.getString(R.string.progress_gravando));
			}
			// Stores run in dependency order: the user and its farms, then reference types,
			// people, animals, lots, count managements and finally events, each looking up rows
			// the earlier ones wrote.
			realm.beginTransaction();

			// May change the farm code in preferences when the user no longer has the current
			// farm.
			storeUser(user, realm);

			storeBreeds(breeds, realm);
			storeMedicines(medications, realm);
			storePathologies(pathologies, realm);
			storeCategories(categories, realm);
			storeIdentifierTypes(tagsDeIdentificacao, realm);
			storeAnimalLotTypes(tiposLoteList, realm);
			storeParturitionTypes(typesOfParturation, realm);
			storeWeighingTypes(tiposPesagem, realm);
			storeOutputTypes(typeOfOutput, realm);
			storePeople(people, realm);
			// Needs breeds, categories and farms stored above, since it links them by code.
			storeAnimais(animals, realm);
			// No management is passed, so lots from this list are not attached to any management.
			storeLotes(downloadedLots, null, realm);
			storeManagementsCont(managementsList, realm);
			// Events go last because they resolve animals, managements, farms, weighing and output
			// types, persons and identifiers written above.
			storeEvents(eventsMap, realm);

			// These checks run after the stores; an empty type falls back to its stored cursor
			// below.
			boolean nonesUserReturned = (user == null);
			boolean nonesEventReturned = eventsMap.isEmpty();
			boolean nonesAnimalReturned = animals.isEmpty();
			boolean nonesLotReturned = downloadedLots.isEmpty();
			boolean nonesManagement = managementsList.isEmpty();
			boolean nonesPreference = (medications.isEmpty()) && (breeds.isEmpty()) && (pathologies.isEmpty()) && (categories.isEmpty()) && (tagsDeIdentificacao.isEmpty()) && (typesOfParturation.isEmpty()) && (tiposPesagem.isEmpty()) && (typeOfOutput.isEmpty()) && (people.isEmpty()) && (tiposLoteList.isEmpty());

			if(nonesUserReturned) {
				Log.d("DOWNLOAD", "Nenhuma atualização de users encontrada");
				lastDateUserModified = getLastUpdateTime(realm, FIELD_USER).getTime();
			}
			// For animals the field held the response Date header; with no animals it goes back to
			// the stored cursor, which updateLastDownloadDate saves plus one millisecond. A stored
			// ...10:00:00.001 is saved as ...10:00:00.002, so each empty pass moves it on by one
			// millisecond.
			if(nonesAnimalReturned) {
				Log.d("DOWNLOAD", "Nenhuma atualização de animais encontrada");
				lastDateAnimalModified = getLastUpdateTime(realm, FIELD_ANIMALS).getTime();
			}
			if(nonesLotReturned) {
				Log.d("DOWNLOAD", "Nenhuma atualização de lots encontrada");
				lastDateLotModified = getLastUpdateTime(realm, FIELD_LOT).getTime();
			}
			// With an empty event map downloadEvents already set this field to the requested
			// start, so the reset only matters when the field was higher from an earlier pass.
			if(nonesEventReturned) {
				Log.d("DOWNLOAD", "Nenhuma atualização de events encontrada");
				lastDateEventModified = getLastUpdateTime(realm, FIELD_EVENTS).getTime();
			}
			if(nonesManagement) {
				Log.d("DOWNLOAD", "Nenhuma atualização de managements encontrada");
				lastDateManagementModified = getLastUpdateTime(realm, FIELD_MANAGEMENT).getTime();
			}
			// Reference fields are reset only when all reference lists are empty; if any returned
			// data, each field keeps the value its download method set.
			if(nonesPreference) {
				lastDateWeighingTypeModified = getLastUpdateTime(realm, FIELD_WEIGHING_TYPE).getTime();
				lastDateOutputTypeModified   = getLastUpdateTime(realm, FIELD_OUTPUT_TYPE).getTime();
				lastDateLotTypeModified		 = getLastUpdateTime(realm, FIELD_LOT_TYPE).getTime();
				lastDateParturitionTypeModified = getLastUpdateTime(realm, FIELD_PARTURITION_TYPE).getTime();
				lastDateBreedModified			= getLastUpdateTime(realm, FIELD_BREEDS).getTime();
				lastDatePathologieModified	= getLastUpdateTime(realm, FIELD_PATHOLOGIES).getTime();
				lastDateCategoryModified		= getLastUpdateTime(realm, FIELD_CATEGORY).getTime();
				lastDateIdentifierTypeModified = getLastUpdateTime(realm, FIELD_IDENTIFIERTYPE).getTime();
				lastDateMedicinesModified		= getLastUpdateTime(realm, FIELD_MEDICINES).getTime();
				lastDatePersonModified = getLastUpdateTime(realm, FIELD_PERSON).getTime();
				// The only place the return value becomes false.
				autualized = false;
			} else {
				// This message is published only when there was reference data and showUI is true.
				if(showUI) {
					publishProgress(context.getString(R.string.progress_gravando_eventos));
				}
			}

			// Every cursor is saved on each pass, each read from its lastDate field, which the
			// download methods or the branches above fill.
			updateLastDownloadDate(realm, FIELD_USER);
			updateLastDownloadDate(realm, FIELD_PERSON);
			updateLastDownloadDate(realm, FIELD_ANIMALS);
			updateLastDownloadDate(realm, FIELD_LOT_TYPE);
			updateLastDownloadDate(realm, FIELD_PARTURITION_TYPE);
			updateLastDownloadDate(realm, FIELD_LOT);
			updateLastDownloadDate(realm, FIELD_OUTPUT_TYPE);
			updateLastDownloadDate(realm, FIELD_WEIGHING_TYPE);
			updateLastDownloadDate(realm, FIELD_BREEDS);
			updateLastDownloadDate(realm, FIELD_PATHOLOGIES);
			updateLastDownloadDate(realm, FIELD_CATEGORY);
			updateLastDownloadDate(realm, FIELD_IDENTIFIERTYPE);
			updateLastDownloadDate(realm, FIELD_EVENTS);
			updateLastDownloadDate(realm, FIELD_MEDICINES);
			updateLastDownloadDate(realm, FIELD_MANAGEMENT);
			// Data and cursors commit together: if any store fails, neither is written and the
			// next run asks for the same range again.
			realm.commitTransaction();
			// Published whatever showUI is.
			publishProgress(context.getString(R.string.progress_concluido));
		} catch(Exception erro) {
			erro.printStackTrace();
			Log.e("Erro", erro.getMessage(), erro);
			if(realm != null && realm.isInTransaction()) {
				realm.cancelTransaction();
			}
			// Thrown without the original cause, which is only logged above.
			throw new DownloadException();
		}
		return autualized;
	}

    /**
     * Stores the zoo events received for each animal code into the local Realm database,
     * creating or updating the related records.
     */
    private void storeEvents(Map<Integer, Collection<ZooEvent>> eventsMap, Realm realm)
            throws UnknownModelException, MatingEventInvalidException, MatingResultEventWithoutMatingException,
            WeighingTypeNotFoundException, OutputTypeNotFoundException, AnimalNotFoundException, IdentifierTypeNotFoundException,
            ParturitionEventInvalidException, CantDeleteParturitionException, CantDeleteTestePrenhezException, DoadoraNotFoundException,
            ReceptoraNotFoundException {

        // Events come grouped by the server's animal code. For each animal found locally, each
        // event is matched on code, animal code and type, created when absent, then filled with
        // the common fields and its type's own fields. New events are appended to the animal and
        // passed to resolveConflict; identifier states are replayed once per animal at the end.
        if (eventsMap == null || eventsMap.isEmpty()) {
            return;
        }

        // Reset for each event; several branches link lists only when the event was created in
        // this pass.
        boolean novoEvento = false;
        AnimalRealm animal = null;

        for (Integer codeAnimal : eventsMap.keySet()) {
            // The map key is an Integer code widened to long for the query.
            animal = realm.where(AnimalRealm.class).equalTo("code", (long) codeAnimal).findFirst();

            if (animal == null) {
                // Events of animals not found locally by code are skipped.
                continue;
            }

            for (ZooEvent zooEvent : eventsMap.get(codeAnimal)) {
                novoEvento = false;
                ZooEventRealm dbEvent = null;
                // getType throws UnknownModelException for classes it does not list, which aborts
                // the whole download.
                String type = this.getType(zooEvent);

                // A server code only matches a row of the same type that belongs to the same
                // animal.
                dbEvent = realm.where(ZooEventRealm.class)
                        .equalTo("code", Long.valueOf(zooEvent.getCode().longValue()))
                        .equalTo("animalDoEvento.code", animal.getCode())
                        .equalTo("type", type).findFirst();

                if (dbEvent == null) {
                    novoEvento = true;
                    // RealmAutoIncrement supplies the next primary key for the table.
                    dbEvent = realm.createObject(ZooEventRealm.class,
                            RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                }

                ManagementRealm managementRealm = null;

                if (zooEvent.getManejo() != null) {
                    managementRealm = realm.where(ManagementRealm.class)
                            .equalTo("code", Long.valueOf(zooEvent.getManejo().getCode().longValue())).findFirst();
                    // The management is upserted from the event's copy each time, even when it
                    // already exists; the cast requires it to be a CountManagement.
                    this.setupManagementCount(managementRealm, (CountManagement) zooEvent.getManejo(), realm);
                }

                FarmRealm farmRealm = null;

                if (zooEvent.getFarm() != null) {
                    // Stays null when the farm is not stored locally, which clears the event's
                    // farm link.
                    farmRealm = realm.where(FarmRealm.class).equalTo("code", Long.valueOf(zooEvent.getFarm().getCode().longValue())).findFirst();
                }

                // Common fields are overwritten on every pass, so a modified server event replaces
                // the local values.
                dbEvent.setType(type);
                dbEvent.setCode(zooEvent.getCode().longValue());
                dbEvent.setActive(zooEvent.getActive());
                dbEvent.setDateOfModification(zooEvent.getDateOfModification());
                dbEvent.setDateOfOccurrence(zooEvent.getDateOfOccurrence());
                dbEvent.setDateOfRegistry(zooEvent.getDateOfRegistry());
                dbEvent.setObs(zooEvent.getObservation());
                dbEvent.setManejo(managementRealm);
                dbEvent.setFarm(farmRealm);

                if (zooEvent instanceof WeighingEvent) {
                    WeighingEvent weight = ((WeighingEvent) zooEvent);
                    dbEvent.setPesagemPeso(weight.getWeight());
                    WeighingTypeRealm weightType = null;

                    // Without a weighing type the event falls back to the row whose code is
                    // IZooEvent.TIPO_PESAGEM_ACOMPANHAMENTO; if the chosen type is not stored
                    // locally, WeighingTypeNotFoundException aborts the download.
                    if (weight.getWeighingType() == null) {
                        weightType = realm.where(WeighingTypeRealm.class).equalTo("code", IZooEvent.TIPO_PESAGEM_ACOMPANHAMENTO).findFirst();
                    } else {
                        weightType = realm.where(WeighingTypeRealm.class).equalTo("code", Long.valueOf(weight.getWeighingType().getCode().longValue())).findFirst();
                    }

                    if (weightType == null) {
                        throw new WeighingTypeNotFoundException();
                    }

                    dbEvent.setPesagemTipo(weightType);
                } else if (zooEvent instanceof WeanEvent) {
                    // A wean event only adds the weaning weight to the common fields.
                    dbEvent.setDesmamaWeight(((WeanEvent) zooEvent).getWeight());
                } else if (zooEvent instanceof MedicationEvent) {
                    Medication[] medicamentos = ((MedicationEvent) zooEvent).getMedicaments();
                    // Medicines missing locally are created from the event's copy. They are linked
                    // only to events created in this pass, so an updated event keeps the medicine
                    // list it was first stored with.
                    if (medicamentos != null && medicamentos.length > 0) {
                        for (int i = 0; i < medicamentos.length; i++) {
                            MedicationRealm medicamento = realm.where(MedicationRealm.class)
                                    .equalTo("code", Long.valueOf(medicamentos[i].getCode().longValue())).findFirst();
                            if (medicamento == null) {
                                medicamento = realm.createObject(MedicationRealm.class,
                                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(MedicationRealm.class));
                                medicamento.setCode(medicamentos[i].getCode().longValue());
                                medicamento.setDescription(medicamentos[i].getDescription());
                                medicamento.setActive(medicamentos[i].getActive());
                                medicamento.setDateOfModification(medicamentos[i].getDateOfModification());
                                // Species and medication type are looked up by text; either stays
                                // null when no row matches.
                                medicamento.setEspecie(realm.where(EspecieRealm.class).equalTo("description", Specie.getText(medicamentos[i].getSpecie())).findFirst());
                                medicamento.setMedicationType(realm.where(MedicationTypeRealm.class).equalTo("descricao", medicamentos[i].getMedicationType().name()).findFirst());
                            }

                            if (novoEvento) {
                                dbEvent.getMedicacaoMedicamentos().add(medicamento);
                            }
                        }
                    }
                } else if (zooEvent instanceof VaccinationEvent) {
                    // Vaccines use the same MedicationRealm table and the same link list as
                    // medicines, with the same rule of linking only on new events.
                    Medication[] vacinas = ((VaccinationEvent) zooEvent).getVaccines();
                    if (vacinas != null && vacinas.length > 0) {
                        for (int i = 0; i < vacinas.length; i++) {
                            MedicationRealm vacina = realm.where(MedicationRealm.class).equalTo("code", Long.valueOf(vacinas[i].getCode().longValue())).findFirst();
                            if (vacina == null) {
                                vacina = realm.createObject(MedicationRealm.class,
                                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(MedicationRealm.class));
                                vacina.setCode(vacinas[i].getCode().longValue());
                                vacina.setDescription(vacinas[i].getDescription());
                                vacina.setActive(vacinas[i].getActive());
                                vacina.setDateOfModification(vacinas[i].getDateOfModification());
                                vacina.setEspecie(realm.where(EspecieRealm.class).equalTo("description", Specie.getText(vacinas[i].getSpecie())).findFirst());
                                vacina.setMedicationType(realm.where(MedicationTypeRealm.class).equalTo("descricao", vacinas[i].getMedicationType().name()).findFirst());
                            }

                            if (novoEvento) {
                                dbEvent.getMedicacaoMedicamentos().add(vacina);
                            }
                        }
                    }
                } else if (zooEvent instanceof RemoveIdentificationEvent) {
                    // The removed identifier is matched by locator, identifier type code and
                    // animal code, and created when absent.
                    IdentifierRealm removedIdentifier = realm.where(IdentifierRealm.class)
                            .equalTo("locator", ((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getLocator())
                            .equalTo("identifierType.code", Long.valueOf(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getCode().longValue()))
                            .equalTo("animalDoIdentificador.code", Long.valueOf(animal.getCode().longValue()))
                            .findFirst();
                    if (removedIdentifier == null) {
                        removedIdentifier = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
                    }

                    // Marked inactive here; resolveTagSituation later sets the final state from
                    // the order of the events.
                    removedIdentifier.setActive(false);
                    removedIdentifier.setDateOfModification(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getDateOfModification());

                    IdentifierTypeRealm identifierTypeRealm = realm.where(IdentifierTypeRealm.class).equalTo("code", Long.valueOf(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getCode().longValue())).findFirst();

                    // A missing identifier type is created from the event's copy instead of
                    // failing.
                    if (identifierTypeRealm == null) {
                        identifierTypeRealm = realm.createObject(IdentifierTypeRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierTypeRealm.class));

                        identifierTypeRealm.setCode(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getCode().longValue());
                        identifierTypeRealm.setDateOfModification(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getDateOfModification());
                        identifierTypeRealm.setDescription(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getDescription());
                        identifierTypeRealm.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getSpecie())).findFirst());
                        identifierTypeRealm.setActive(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getActive());
                    }

                    // The identifier is tied to this animal even when it was just created as an
                    // empty row.
                    removedIdentifier.setIdentifierType(identifierTypeRealm);
                    removedIdentifier.setLocator(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getLocator());
                    removedIdentifier.setAnimalDoIdentificador(animal);
                    dbEvent.setRemocaoTagIdentificadorRemovido(removedIdentifier);
                } else if (zooEvent instanceof OutputEvent) {
                    OutputType outputType = ((OutputEvent) zooEvent).getOutputType();
                    // With no output type the event keeps whatever output type it already had; an
                    // unknown one raises OutputTypeNotFoundException.
                    if (outputType != null) {
                        Long code = outputType.getCode().longValue();
                        OutputTypeRealm dbOutputType = realm.where(OutputTypeRealm.class)
                                .equalTo("code", code).findFirst();
                        if (dbOutputType != null) {
                            dbEvent.setSaidaTipoSaida(dbOutputType);
                        } else {
                            throw new OutputTypeNotFoundException();
                        }
                    }
                } else if (zooEvent instanceof MatingEvent) {
                    MatingEvent matingEvent = (MatingEvent) zooEvent;

                    // When the server names a result event, the result row on the same animal is
                    // found or created as a placeholder with only type, code and animal. When that
                    // result is downloaded later, the lookup by code, animal and type finds this
                    // placeholder and fills it.
                    if (matingEvent.getMatingResultEventCode() != null) {
                        ZooEventRealm mtr = realm.where(ZooEventRealm.class)
                                .equalTo("code", Long.valueOf(matingEvent.getMatingResultEventCode().longValue()))
                                .equalTo("type", "MatingResultEvent")
                                .equalTo("animalDoEvento.code", animal.getCode())
                                .findFirst();

                        if (mtr == null) {
                            mtr = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                            mtr.setType("MatingResultEvent");
                            mtr.setCode(matingEvent.getMatingResultEventCode().longValue());
                            mtr.setAnimalDoEvento(animal);
                        }

                        // Links are set in both directions so either event can reach the other.
                        mtr.setExamePrenhezCobertura(dbEvent);
                        dbEvent.setCoberturaExamePrenhez(mtr);
                    }

                    dbEvent.setCoberturaTipo(matingEvent.getMatingType());

                    // Codes go through intValue before being widened to long for the query.
                    AnimalRealm male = realm.where(AnimalRealm.class)
                            .equalTo("code", Long.valueOf(matingEvent.getMaleCode().intValue()))
                            .findFirst();

                    AnimalRealm female = realm.where(AnimalRealm.class)
                            .equalTo("code", Long.valueOf(matingEvent.getFemaleCode().intValue()))
                            .findFirst();

                    // A mating whose male and female are the same animal is rejected.
                    if (male != null && female != null && male.getCode().equals(female.getCode())) {
                        throw new MatingEventInvalidException();
                    }

                    // The pair is the other animal: for an animal with female category it is the
                    // male, otherwise the female. Example: a cow's mating gets the bull as pair,
                    // and the bull's copy of the same mating gets the cow.
                    AnimalRealm father = (animal.getCategory().getSexo().equals(Animal.FEMALE)) ? male : female;

                    dbEvent.setCoberturaPar(father);

                    PersonRealm person = null;

                    // An inseminator not stored locally leaves the link null without error.
                    if (matingEvent.getInseminador() != null) {
                        Long codeInseminator = matingEvent.getInseminador().getCode().longValue();
                        person = realm.where(PersonRealm.class).equalTo("code", codeInseminator).findFirst();
                    }

                    dbEvent.setFertilizacaoInseminador(person);

                    AnimalRealm doadora = null;

                    // Unlike the inseminator, a named donor or recipient must exist locally, or
                    // the download aborts.
                    if (matingEvent.getDoadora() != null) {
                        Long codeDoadora = matingEvent.getDoadora().getCode().longValue();
                        doadora = realm.where(AnimalRealm.class).equalTo("code", codeDoadora).findFirst();
                        if (doadora == null) {
                            throw new DoadoraNotFoundException();
                        }
                    }

                    dbEvent.setCoberturaDoadora(doadora);

                    AnimalRealm receptora = null;

                    if (matingEvent.getReceptora() != null) {
                        Long codeReceptora = matingEvent.getReceptora().getCode().longValue();
                        receptora = realm.where(AnimalRealm.class).equalTo("code", codeReceptora).findFirst();
                        if (receptora == null) {
                            throw new ReceptoraNotFoundException();
                        }
                    }

                    dbEvent.setCoberturaReceptora(receptora);
                } else if (zooEvent instanceof MatingResultEvent) {
                    MatingResultEvent matingResultEvent = (MatingResultEvent) zooEvent;

                    // A result without mating code aborts the download with
                    // MatingResultEventWithoutMatingException.
                    if (matingResultEvent.getMatingEventCode() == null) {
                        throw new MatingResultEventWithoutMatingException();
                    }

                    // The mating is looked up on the same animal and created as a placeholder when
                    // absent, like the result placeholder in the mating branch.
                    ZooEventRealm mEvent = realm.where(ZooEventRealm.class)
                            .equalTo("code", Long.valueOf(matingResultEvent.getMatingEventCode().longValue()))
                            .equalTo("type", "MatingEvent")
                            .equalTo("animalDoEvento.code", animal.getCode())
                            .findFirst();

                    if (mEvent == null) {
                        mEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                        mEvent.setType("MatingEvent");
                        mEvent.setCode(matingResultEvent.getMatingEventCode().longValue());
                        mEvent.setAnimalDoEvento(animal);
                    }
                    mEvent.setCoberturaExamePrenhez(dbEvent);

                    dbEvent.setExamePrenhezCobertura(mEvent);
                    // The result is stored as the text given by MatingSituation.getText.
                    dbEvent.setExamePrenhezResultado(MatingSituation.getText(matingResultEvent.getResult()));
                } else if (zooEvent instanceof IdentificationEvent) {
                    // The identifier is matched by locator, type code and animal code; a match is
                    // reused and set active again.
                    IdentifierRealm identification = realm.where(IdentifierRealm.class)
                            .equalTo("locator", ((IdentificationEvent) zooEvent).getIdentifier().getLocator())
                            .equalTo("identifierType.code", Long.valueOf(((IdentificationEvent) zooEvent).getIdentifier().getIdentifierType().getCode().longValue()))
                            .equalTo("animalDoIdentificador.code", Long.valueOf(animal.getCode().longValue()))
                            .findFirst();

                    if (identification == null) {
                        identification = realm.createObject(IdentifierRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
                    }

                    IdentifierTypeRealm identifierTypeRealm = realm.where(IdentifierTypeRealm.class).equalTo("code", Long.valueOf(((IdentificationEvent) zooEvent).getIdentifier().getIdentifierType().getCode().longValue())).findFirst();

                    if (identifierTypeRealm == null) {
                        identifierTypeRealm = realm.createObject(IdentifierTypeRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierTypeRealm.class));

                        identifierTypeRealm.setCode(((IdentificationEvent) zooEvent).getIdentifier().getIdentifierType().getCode().longValue());
                        identifierTypeRealm.setDateOfModification(((IdentificationEvent) zooEvent).getIdentifier().getIdentifierType().getDateOfModification());
                        identifierTypeRealm.setDescription(((IdentificationEvent) zooEvent).getIdentifier().getIdentifierType().getDescription());
                        identifierTypeRealm.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(((IdentificationEvent) zooEvent).getIdentifier().getIdentifierType().getSpecie())).findFirst());
                        identifierTypeRealm.setActive(((IdentificationEvent) zooEvent).getIdentifier().getIdentifierType().getActive());
                    }

                    identification.setActive(Boolean.TRUE);
                    identification.setIdentifierType(identifierTypeRealm);
                    identification.setDateOfModification(((IdentificationEvent) zooEvent).getIdentifier().getDateOfModification());
                    identification.setLocator(((IdentificationEvent) zooEvent).getIdentifier().getLocator());
                    identification.setAnimalDoIdentificador(animal);
                    dbEvent.setIdentificacaoIdentificador(identification);
                } else if (zooEvent instanceof DeathEvent) {
                    DeathEvent death = (DeathEvent) zooEvent;

                    // A pathology not stored locally is created from the event's copy; without a
                    // pathology the event keeps its previous link.
                    if (death.getPathology() != null) {
                        PathologyRealm pathology = realm.where(PathologyRealm.class).equalTo("code", Long.valueOf(death.getPathology().getCode().longValue())).findFirst();
                        if (pathology == null) {
                            pathology = realm.createObject(PathologyRealm.class,
                                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PathologyRealm.class));
                            pathology.setActive(death.getPathology().getActive());
                            pathology.setCode(death.getPathology().getCode().longValue());
                            pathology.setDateOfModification(death.getPathology().getDateOfModification());
                            pathology.setDescription(death.getPathology().getDescription());
                            pathology.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(death.getPathology().getSpecie())).findFirst());
                        }
                        dbEvent.setMortePatologia(pathology);
                    }
                } else if (zooEvent instanceof CategoryChangeEvent) {
                    CategoryChangeEvent categoryChange = (CategoryChangeEvent) zooEvent;

                    // The former and new categories are each looked up by code and created from
                    // the event's copy when absent.
                    if (categoryChange.getCategoriaDe() != null) {
                        CategoryRealm categoryRealm = realm.where(CategoryRealm.class).equalTo("code", Long.valueOf(categoryChange.getCategoriaDe().getCode().longValue())).findFirst();
                        if (categoryRealm == null) {
                            categoryRealm = realm.createObject(CategoryRealm.class,
                                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(CategoryRealm.class));
                            categoryRealm.setActive(categoryChange.getCategoriaDe().getActive());
                            categoryRealm.setCode(categoryChange.getCategoriaDe().getCode().longValue());
                            categoryRealm.setDateOfModification(categoryChange.getCategoriaDe().getDateOfModification());
                            categoryRealm.setDescription(categoryChange.getCategoriaDe().getDescription());
                            categoryRealm.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(categoryChange.getCategoriaDe().getSpecie())).findFirst());
                            categoryRealm.setSexo(categoryChange.getCategoriaDe().getGender());
                        }
                        dbEvent.setMudancaEraCategoriaDe(categoryRealm);
                    }

                    if (categoryChange.getCategoriaPara() != null) {
                        CategoryRealm categoryRealm = realm.where(CategoryRealm.class).equalTo("code", Long.valueOf(categoryChange.getCategoriaPara().getCode().longValue())).findFirst();
                        if (categoryRealm == null) {
                            categoryRealm = realm.createObject(CategoryRealm.class,
                                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(CategoryRealm.class));
                            categoryRealm.setActive(categoryChange.getCategoriaPara().getActive());
                            categoryRealm.setCode(categoryChange.getCategoriaPara().getCode().longValue());
                            categoryRealm.setDateOfModification(categoryChange.getCategoriaPara().getDateOfModification());
                            categoryRealm.setDescription(categoryChange.getCategoriaPara().getDescription());
                            categoryRealm.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(categoryChange.getCategoriaPara().getSpecie())).findFirst());
                            categoryRealm.setSexo(categoryChange.getCategoriaPara().getGender());
                        }
                        dbEvent.setMudancaEraCategoriaPara(categoryRealm);
                    }
                } else if (zooEvent instanceof BornEvent) {
                    BornEvent bornEvent = (BornEvent) zooEvent;
                    dbEvent.setBodyCondition(bornEvent.getBodyCondition());

                    // The parturition is looked up by code and type only, since it belongs to the
                    // mother while this event belongs to the calf; the calf's event is added to
                    // its list once.
                    if (bornEvent.getParturitionCode() != null) {
                        ZooEventRealm parturition = realm.where(ZooEventRealm.class).equalTo("code", Long.valueOf(bornEvent.getParturitionCode().longValue())).equalTo("type", "ParturitionEvent").findFirst();

                        if (parturition != null && parturition.getPartoNascimentos() != null && !parturition.getPartoNascimentos().contains(dbEvent)) {
                            parturition.getPartoNascimentos().add(dbEvent);
                        }
                    }
                } else if (zooEvent instanceof EntryEvent || zooEvent instanceof CastrateEvent) {
                    // only the common fields are stored
                } else if (zooEvent instanceof AbortionEvent) {
                    // Links the abortion to the mating on the same animal, creating a placeholder
                    // mating when it is not stored yet.
                    AbortionEvent abortionEvent = (AbortionEvent) zooEvent;
                    dbEvent.setBodyCondition(abortionEvent.getBodyCondition());

                    if (abortionEvent.getMatingEvent() != null) {
                        ZooEventRealm mEvent = realm.where(ZooEventRealm.class)
                                .equalTo("code", Long.valueOf(abortionEvent.getMatingEvent().getCode().longValue()))
                                .equalTo("type", "MatingEvent")
                                .equalTo("animalDoEvento.code", animal.getCode())
                                .findFirst();

                        if (mEvent == null) {
                            mEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                            mEvent.setType("MatingEvent");
                            mEvent.setCode(abortionEvent.getMatingEvent().getCode().longValue());
                            mEvent.setAnimalDoEvento(animal);
                        }
                        dbEvent.setAbortoCobertura(mEvent);
                    }
                } else if (zooEvent instanceof ParturitionEvent) {
                    ParturitionEvent parturitionEvent = (ParturitionEvent) zooEvent;

                    // A parturition must carry at least one birth and a mating code, otherwise
                    // ParturitionEventInvalidException aborts the download.
                    if (parturitionEvent.getBornEvents() == null || parturitionEvent.getBornEvents().isEmpty()
                            || parturitionEvent.getMatingEvent() == null || parturitionEvent.getMatingEvent().getCode() == null) {
                        throw new ParturitionEventInvalidException();
                    }

                    dbEvent.setBodyCondition(parturitionEvent.getBodyCondition());

                    if (parturitionEvent.getMatingEvent() != null) {
                        ZooEventRealm mEvent = realm.where(ZooEventRealm.class)
                                .equalTo("code", Long.valueOf(parturitionEvent.getMatingEvent().getCode().longValue()))
                                .equalTo("type", "MatingEvent")
                                .equalTo("animalDoEvento.code", animal.getCode())
                                .findFirst();

                        if (mEvent == null) {
                            mEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                            mEvent.setType("MatingEvent");
                            mEvent.setCode(parturitionEvent.getMatingEvent().getCode().longValue());
                            mEvent.setAnimalDoEvento(animal);
                        }
                        // The mating is taken from the same animal, created as a placeholder like
                        // in the abortion branch.
                        dbEvent.setPartoCobertura(mEvent);
                    }

                    // A parturition type not stored locally is created from the event's copy.
                    if (parturitionEvent.getParturitionType() != null) {
                        ParturitionTypeRealm parturitionType = realm.where(ParturitionTypeRealm.class)
                                .equalTo("code", Long.valueOf(parturitionEvent.getParturitionType().getCode().longValue())).findFirst();
                        if (parturitionType == null) {
                            parturitionType = realm.createObject(ParturitionTypeRealm.class,
                                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ParturitionTypeRealm.class));
                            parturitionType.setCode(parturitionEvent.getParturitionType().getCode().longValue());
                            parturitionType.setDateOfModification(parturitionEvent.getParturitionType().getDateOfModification());
                            parturitionType.setName(parturitionEvent.getParturitionType().getName());
                            parturitionType.setDescription(parturitionEvent.getParturitionType().getDescription());
                            parturitionType.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(parturitionEvent.getParturitionType().getSpecie())).findFirst());
                            parturitionType.setActive(parturitionEvent.getParturitionType().getActive());
                        }
                        dbEvent.setPartoTipoParto(parturitionType);
                    }

                    if (parturitionEvent.getBornEvents() != null) {
                        List bornEvents = parturitionEvent.getBornEvents();
                        for (int i = 0; i < bornEvents.size(); i++) {
                            BornEvent born = (BornEvent) bornEvents.get(i);
                            // Each birth is matched by code and type only; a new birth row needs
                            // its calf stored locally, or AnimalNotFoundException aborts the
                            // download.
                            ZooEventRealm bornRealm = realm.where(ZooEventRealm.class)
                                    .equalTo("code", Long.valueOf(born.getCode().intValue()))
                                    .equalTo("type", "BornEvent").findFirst();

                            if (bornRealm == null) {
                                bornRealm = realm.createObject(ZooEventRealm.class,
                                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                                bornRealm.setCode(born.getCode().longValue());
                                bornRealm.setType("BornEvent");

                                AnimalRealm bornAnimal = realm.where(AnimalRealm.class)
                                        .equalTo("code", Long.valueOf(born.getAnimalDoEvento().getCode().intValue()))
                                        .findFirst();

                                if (bornAnimal == null) {
                                    throw new AnimalNotFoundException();
                                }
                                bornRealm.setAnimalDoEvento(bornAnimal);
                            }

                            // The birth points back to this parturition and is added to its list
                            // once.
                            bornRealm.setNascimentoParto(dbEvent);

                            if (!dbEvent.getPartoNascimentos().contains(bornRealm)) {
                                dbEvent.getPartoNascimentos().add(bornRealm);
                            }
                        }
                    }
                } else if (zooEvent instanceof SlaughterEvent) {
                    SlaughterEvent slaughterEvent = (SlaughterEvent) zooEvent;
                    dbEvent.setAbatePesoBruto(slaughterEvent.getPesoBruto());
                    dbEvent.setAbatePesoLiquido(slaughterEvent.getPesoLiquido());
                    dbEvent.setAbatePreco(slaughterEvent.getPreco());
                    PersonRealm client = null;

                    // A client not stored locally leaves the link null.
                    if (slaughterEvent.getCliente() != null) {
                        Long codePerson = slaughterEvent.getCliente().getCode().longValue();
                        client = realm.where(PersonRealm.class).equalTo("code", codePerson).findFirst();
                    }
                    dbEvent.setAbateCliente(client);
                } else if (zooEvent instanceof ControleVerminoseEvent) {
                    ControleVerminoseEvent verminoseEvent = (ControleVerminoseEvent) zooEvent;
                    dbEvent.setControleVerminoseGrauFamacha(verminoseEvent.getGrauFamacha());
                    dbEvent.setBodyCondition(verminoseEvent.getBodyCondition());
                    dbEvent.setControleVerminoseOpg(verminoseEvent.getOpg());
                    dbEvent.setControleVerminoseOopg(verminoseEvent.getOopg());

                    // The treatment event is linked on the same animal and created as a
                    // placeholder when missing.
                    if (verminoseEvent.getMedicationEvent() != null) {
                        ZooEventRealm medicationEvent = realm.where(ZooEventRealm.class)
                                .equalTo("code", Long.valueOf(verminoseEvent.getMedicationEvent().getCode().longValue()))
                                .equalTo("type", "MedicationEvent")
                                .equalTo("animalDoEvento.code", animal.getCode())
                                .findFirst();

                        if (medicationEvent == null) {
                            medicationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                            medicationEvent.setType("MedicationEvent");
                            medicationEvent.setCode(verminoseEvent.getMedicationEvent().getCode().longValue());
                            medicationEvent.setAnimalDoEvento(animal);
                        }
                        dbEvent.setControleVerminoseMedicationEvent(medicationEvent);
                    }
                } else if (zooEvent instanceof BodyConditionScoreEvent) {
                    // Body condition and maternal skill events store only their score on top of
                    // the common fields.
                    dbEvent.setEscoreCorporalScore(((BodyConditionScoreEvent) zooEvent).getScore());
                } else if (zooEvent instanceof CountingEvent) {
                    // only the common fields are stored
                } else if (zooEvent instanceof MaternalSkillEvent) {
                    dbEvent.setMaternalSkillScore(((MaternalSkillEvent) zooEvent).getScore());
                } else {
                    dbEvent = null;
                }

                if (dbEvent != null) {
                    // A row already tied to an animal, such as a placeholder made by an earlier
                    // event, keeps it.
                    if (dbEvent.getAnimalDoEvento() == null) {
                        dbEvent.setAnimalDoEvento(animal);
                    }

                    // Only newly created events are appended and run through resolveConflict;
                    // updates of existing events skip conflict handling.
                    if (novoEvento) {
                        animal.getEventos().add(dbEvent);
                        this.resolveConflict(animal, dbEvent, realm);
                    }
                }
            }

            // Runs once per animal after all its events, so the tag states reflect the full
            // history just stored.
            this.resolveTagSituation(animal, realm);
        }
    }

    /**
     * Replays the animal's identification and removal events in ascending occurrence order; the
     * last event touching an identifier sets its active flag. Example: a tag attached on day 1,
     * removed on day 5 and attached again on day 7 ends active.
     */
    private void resolveTagSituation(AnimalRealm animalRealm, Realm realm) {
        RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", animalRealm.getOid())
                .beginGroup()
                .equalTo("type", "RemoveIdentificationEvent")
                .or()
                .equalTo("type", "IdentificationEvent")
                .endGroup()
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);
        if (eventRealms != null && eventRealms.size() > 0) {
            for (int i = 0; i < eventRealms.size(); i++) {
                ZooEventRealm eventRealm = eventRealms.get(i);
                if (eventRealm.getType().equals("RemoveIdentificationEvent")) {
                    if (eventRealm.getRemocaoTagIdentificadorRemovido() != null) {
                        eventRealm.getRemocaoTagIdentificadorRemovido().setActive(false);
                    }
                } else {
                    if (eventRealm.getIdentificacaoIdentificador() != null) {
                        eventRealm.getIdentificacaoIdentificador().setActive(true);
                    }
                }
            }
        }
    }

    /**
     * Utilizado para resolver os conflitos referentes a duplicação de registros de eventos
     * @param animalRealm
     * @param eventRealm
     * @param realm
     * @throws CantDeleteParturitionException
     * @throws CantDeleteTestePrenhezException
     */
    private void resolveConflict(AnimalRealm animalRealm, ZooEventRealm eventRealm, Realm realm) throws CantDeleteParturitionException, CantDeleteTestePrenhezException {
        // Skipped when no event cursor was stored before this download, so a first download
        // deletes no local events. Otherwise a newly downloaded event removes the animal's local
        // events of the same type that have no code yet, treating them as duplicates, and some
        // types also remove linked events.
        if (!isTheFirstEventDownload) {
            // Para os tipos abaixo, basta deletar os eventos não sincronizados do mesmo tipo
            if (eventRealm.getType().equals("WeanEvent") ||
                    eventRealm.getType().equals("CastrateEvent") ||
                    eventRealm.getType().equals("DeathEvent") ||
                    eventRealm.getType().equals("AbortionEvent") ||
                    eventRealm.getType().equals("BornEvent") ||
                    eventRealm.getType().equals("SlaughterEvent") ||
                    eventRealm.getType().equals("EntryEvent") ||
                    eventRealm.getType().equals("BodyConditionScoreEvent") ||
                    eventRealm.getType().equals("MaternalSkillEvent") ||
                    eventRealm.getType().equals("OutputEvent")) {

                // Wean, castration, death, abortion, birth, slaughter, entry, body condition,
                // maternal skill and output events drop each uncoded event of the same type on the
                // animal; for example a downloaded WeanEvent removes every local WeanEvent without
                // code.
                realm.where(ZooEventRealm.class)
                        .equalTo("animalDoEvento.oid", animalRealm.getOid())
                        .equalTo("type", eventRealm.getType())
                        .isNull("code")
                        .findAll()
                        .deleteAllFromRealm();
            } else if (eventRealm.getType().equals("MatingEvent")) {

                // Matings also remove the related uncoded abortions, parturitions, results and the
                // partner's mirror matings.
                resolveConflictFertilization(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("MatingResultEvent")) {

                // Results also remove the uncoded parturitions and matings tied to them, on this
                // animal and on its partner.
                resolveConflictResultFertilization(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("IdentificationEvent")) {

                resolveConflictIdentification(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("RemoveIdentificationEvent")) {

                resolveConflictRemoveIdentification(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("ParturitionEvent")) {

                // A parturition starts from the result linked to its mating, so it removes the
                // same records a downloaded result would.
                resolveConflictParturition(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("ControleVerminoseEvent")) {
                // Verminosis events also remove their linked treatment events that have no code,
                // because deleting the verminosis rows alone would leave those treatments behind.
                RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                        .equalTo("animalDoEvento.oid", animalRealm.getOid())
                        .isNull("code")
                        .equalTo("type", eventRealm.getType())
                        .findAll();
                if (eventRealms != null && eventRealms.size() > 0) {
                    for (int i = 0; i < eventRealms.size(); i++) {
                        if (eventRealms.get(i).getControleVerminoseMedicationEvent() != null &&
                                eventRealms.get(i).getControleVerminoseMedicationEvent().getCode() == null) {
                            eventRealms.get(i).getControleVerminoseMedicationEvent().deleteFromRealm();
                        }
                    }
                    eventRealms.deleteAllFromRealm();
                }

            } else if (eventRealm.getType().equals("WeighingEvent")) {

                // Weighings are only removed when they fall on the same day as the downloaded one.
                resolveConflictWeighing(realm, animalRealm, eventRealm);
            }
        }
    }

    private void resolveConflictWeighing(Realm realm, AnimalRealm animalRealm, ZooEventRealm eventRealm) {
        // Formamos o intervalo do dia inteiro da ocorrência.
        // Mantemos year, monthOfYear e dayOfMonth, pois em teoria eles serão comuns para a pesagem.

        Date dateOfOccurrence = eventRealm.getDateOfOccurrence();
        // Only hour, minute of day and second are moved, so the window keeps the occurrence's
        // milliseconds: 14:35:20.750 gives 00:00:00.750 to 23:59:59.750 of that day, in the
        // default zone of the Joda-Time DateTime.
        DateTime min = new DateTime(dateOfOccurrence)
                .hourOfDay()
                .withMinimumValue()
                .minuteOfDay()
                .withMinimumValue()
                .secondOfMinute()
                .withMinimumValue();
        DateTime max = new DateTime(dateOfOccurrence)
                .hourOfDay()
                .withMaximumValue()
                .minuteOfDay()
                .withMaximumValue()
                .secondOfMinute()
                .withMaximumValue();

        // between includes both ends of the window.
        RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", animalRealm.getOid())
                .isNull("code")
                .equalTo("type", eventRealm.getType())
                .between("dateOfOccurrence", min.toDate(), max.toDate())
                .findAll();

        if (eventRealms != null && !eventRealms.isEmpty()) {
            // Removemos todas as pesagens não sincronizadas do animal encontradas no mesmo dia
            eventRealms.deleteAllFromRealm();
        }
    }

    /**
     * Utilizado para resolver os conflitos referentes a duplicação de registros de
     * eventos de remoção de identificação
     * @param realm
     * @param animalRealm
     * @param eventRealm
     */
    private void resolveConflictRemoveIdentification(Realm realm, AnimalRealm animalRealm,
                                                     ZooEventRealm eventRealm) {
        // Only runs when the removed tag has a type code and a locator; the matching uncoded
        // removals are those of the same inactive tag on this animal.
        if (eventRealm.getRemocaoTagIdentificadorRemovido() != null &&
                eventRealm.getRemocaoTagIdentificadorRemovido().getIdentifierType() != null &&
                eventRealm.getRemocaoTagIdentificadorRemovido().getIdentifierType().getCode() != null &&
                eventRealm.getRemocaoTagIdentificadorRemovido().getLocator() != null) {
            realm.where(ZooEventRealm.class)
                    .equalTo("animalDoEvento.oid", animalRealm.getOid())
                    .isNull("code")
                    .equalTo("type", eventRealm.getType())
                    .equalTo("remocaoTagIdentificadorRemovido.active", false)
                    .equalTo("remocaoTagIdentificadorRemovido.identifierType.code",
                            eventRealm.getRemocaoTagIdentificadorRemovido().getIdentifierType().getCode())
                    .equalTo("remocaoTagIdentificadorRemovido.locator",
                            eventRealm.getRemocaoTagIdentificadorRemovido().getLocator())
                    .findAll()
                    .deleteAllFromRealm();
        }
    }

    /**
     * Utilizado para resolver os conflitos referentes a duplicação de registros de
     * eventos de identificação
     * @param realm
     * @param animalRealm
     * @param eventRealm
     */
    private void resolveConflictIdentification(Realm realm, AnimalRealm animalRealm,
                                               ZooEventRealm eventRealm) {

        // Matching is by tag type code and locator across all animals of the same farm and genus,
        // not only this one, so an uncoded identification of the same tag on another animal is
        // removed too.
        if (eventRealm.getIdentificacaoIdentificador() != null &&
                eventRealm.getIdentificacaoIdentificador().getIdentifierType() != null &&
                eventRealm.getIdentificacaoIdentificador().getIdentifierType().getCode() != null &&
                eventRealm.getIdentificacaoIdentificador().getLocator() != null) {
            RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                    .equalTo("type", eventRealm.getType())
                    .isNull("code")
                    .equalTo("identificacaoIdentificador.identifierType.code",
                            eventRealm.getIdentificacaoIdentificador().getIdentifierType().getCode())
                    .equalTo("identificacaoIdentificador.locator",
                            eventRealm.getIdentificacaoIdentificador().getLocator())
                    .equalTo("animalDoEvento.farm.oid",
                            animalRealm.getFarmRealm().getOid())
                    .equalTo("animalDoEvento.genero.oid",
                            animalRealm.getGenero().getOid())
                    .findAll();
            if (eventRealms != null && eventRealms.size() > 0) {
                ArrayList<Long> eventsOids = new ArrayList<>();
                for (int i = 0; i < eventRealms.size(); i++) {
                    eventsOids.add(eventRealms.get(i).getOid());
                }
                // The helper deletes each event's identifier before the events themselves.
                deletarEventosIdentificacaoNaoSincronizados(realm, eventsOids);
            }
        }
    }

    /**
     * Utilizado para resolver os conflitos referentes a duplicação de registros de
     * eventos de parto
     * @param realm
     * @param animalRealm
     * @param eventRealm
     * @throws CantDeleteParturitionException
     * @throws CantDeleteTestePrenhezException
     */
    private void resolveConflictParturition(Realm realm, AnimalRealm animalRealm,
                                            ZooEventRealm eventRealm) throws CantDeleteParturitionException, CantDeleteTestePrenhezException {
        // Iniciamos a verificação da coberturaExamePrenhez em que é encontrado o evento de parto
        resolveConflictResultFertilization(
                realm,
                animalRealm,
                eventRealm.getPartoCobertura().getCoberturaExamePrenhez());
    }

    /**
     * Utilizado para resolver os conflitos referentes a duplicação de registros de
     * eventos de resultado de fertilização
     * @param realm
     * @param animalRealm
     * @param eventRealm
     * @throws CantDeleteTestePrenhezException
     * @throws CantDeleteParturitionException
     */
    private void resolveConflictResultFertilization(Realm realm, AnimalRealm animalRealm,
                                                    ZooEventRealm eventRealm) throws CantDeleteTestePrenhezException, CantDeleteParturitionException {
        // Deletar registros de eventos de resultado de fertilização que ainda não foram sincronizados
        // referentes ao animal 'animalRealm'
        if (eventRealm != null) {
            // Collects this animal's uncoded events of the downloaded event's type.
            RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                    .equalTo("animalDoEvento.oid", animalRealm.getOid())
                    .equalTo("type", eventRealm.getType())
                    .isNull("code")
                    .findAll();
            // For a male the match is narrowed to results whose mating pair equals the pair in the
            // downloaded result. Example: a bull bred to cows A and B with a downloaded result for
            // A keeps its uncoded result for B; for a female each uncoded result goes.
            if (animalRealm.getCategory().getSexo().equals(Animal.MALE) &&
                    eventRealm.getExamePrenhezCobertura() != null &&
                    eventRealm.getExamePrenhezCobertura().getCoberturaPar() != null) {
                eventRealms = eventRealms.where()
                        .equalTo("examePrenhezCobertura.coberturaPar.oid",
                                eventRealm.getExamePrenhezCobertura().getCoberturaPar().getOid())
                        .findAll();
            }
            // Removing results also removes the animal's uncoded parturitions and their uncoded
            // calves, then for each result the partner's uncoded parturitions and results, and the
            // result's own uncoded mating.
            if (eventRealms != null && eventRealms.size() > 0) {
                deletarPartosNaoSincronizados(realm, animalRealm);
                for (int i = 0; i < eventRealms.size(); i++) {
                    if (eventRealms.get(i).getExamePrenhezCobertura() != null &&
                            eventRealms.get(i).getExamePrenhezCobertura().getCoberturaPar() != null) {
                        // Deletar partos não sincronizados do par da cobertura
                        deletarPartosNaoSincronizados(realm,
                                eventRealms.get(i).getExamePrenhezCobertura().getCoberturaPar());
                        // Deletar testes de prenhez não sincronizados do par da cobertura
                        deletarTestesPenhezNaoSincronizadasDoPar(realm, animalRealm, eventRealm,
                                eventRealms.get(i)
                                        .getExamePrenhezCobertura()
                                        .getCoberturaPar());
                    }
                    if (eventRealms.get(i).getExamePrenhezCobertura() != null &&
                            eventRealms.get(i).getExamePrenhezCobertura().getCode() == null) {
                        eventRealms.get(i).getExamePrenhezCobertura().deleteFromRealm();
                    }
                }
                // Deletando todos os testes de prenhez encontrados como não sincronizados
                eventRealms.deleteAllFromRealm();
            }
        }
    }

    /**
     * Utilizado para deletar testes de resultado de fertilização (teste de prenhez) não sincronizados do animal
     * @param realm
     * @param animalRealm
     * @param eventRealm
     * @param coberturaPar
     * @throws CantDeleteTestePrenhezException
     */
    private void deletarTestesPenhezNaoSincronizadasDoPar(Realm realm, AnimalRealm animalRealm,
                                                           ZooEventRealm eventRealm, AnimalRealm coberturaPar)
            throws CantDeleteTestePrenhezException {
        // Works on the partner's side: its uncoded results of the same type, narrowed for a male
        // partner to those whose mating pair is this animal; linked uncoded matings go first, then
        // the results.
        if (coberturaPar == null) {
            throw new CantDeleteTestePrenhezException();
        }

        RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", coberturaPar.getOid())
                .equalTo("type", eventRealm.getType())
                .isNull("code")
                .findAll();

        if (coberturaPar.getCategory().getSexo().equals(Animal.MALE)) {
            eventRealms = eventRealms.where()
                    .equalTo("examePrenhezCobertura.coberturaPar.oid", animalRealm.getOid())
                    .findAll();
        }

        if (eventRealms != null && eventRealms.size() > 0) {
            for (int i = 0; i < eventRealms.size(); i++) {
                if (eventRealms.get(i).getExamePrenhezCobertura() != null &&
                        eventRealms.get(i).getExamePrenhezCobertura().getCode() == null) {
                    eventRealms.get(i)
                            .getExamePrenhezCobertura().deleteFromRealm();
                }
            }
            // Deletando todos os eventos de resultado de fertilização (teste de prenhez) não
            // sincronizados encontrados
            eventRealms.deleteAllFromRealm();
        }
    }

    /**
     * Utilizado para resolver os conflitos referentes a duplicação de registros de
     * eventos de fertizalização
     * @param realm
     * @param animalRealm
     * @param eventRealm
     * @throws CantDeleteParturitionException
     */
    private void resolveConflictFertilization(Realm realm, AnimalRealm animalRealm,
                                              ZooEventRealm eventRealm)
            throws CantDeleteParturitionException {

        // Realizamos uma busca em eventos de fertilização sem código, ou seja, que não foram
        // sincronizados com o servidor, e os deletamos
        RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", animalRealm.getOid())
                .equalTo("type", eventRealm.getType())
                .isNull("code")
                .findAll();

        // As for results, a male's matings are narrowed to those with the same pair as the
        // downloaded mating; a female's uncoded matings all qualify.
        if (animalRealm.getCategory().getSexo().equals(Animal.MALE) &&
                eventRealm.getCoberturaPar() != null) {
            eventRealms = eventRealms.where()
                    .equalTo("coberturaPar.oid", eventRealm.getCoberturaPar().getOid())
                    .findAll();
        }

        // Before the matings go, the animal's uncoded abortions and parturitions are removed, then
        // for each mating the partner's mirror matings and the mating's linked result.
        if (eventRealms != null && eventRealms.size() > 0) {

            // Deletar abortos não sincronizados
            deletarAbortosNaoSincronizados(realm, animalRealm);
            // Deletar partos não sincronizados
            deletarPartosNaoSincronizados(realm, animalRealm);
            // Deletar eventos de fertilização dos pares das coberturas dos eventos encontrados
            for (int i = 0; i < eventRealms.size(); i++) {

                // The pair is passed as found on each mating; the helper does nothing when it is
                // null.
                deletarFertilizacaoNaoSincronizadaDoPar(realm, animalRealm, eventRealm,
                        eventRealms.get(i).getCoberturaPar());

                if (eventRealms.get(i).getCoberturaExamePrenhez() != null)
                    // Deletar resultado de fertilizações não sincronizadas dos eventos encontrados
                    eventRealms.get(i).getCoberturaExamePrenhez().deleteFromRealm();

            }
            // Deletando todos os eventos de fertilização não sincronizados encontrados
            eventRealms.deleteAllFromRealm();
        }
    }

    /**
     * Utilizado para deletar partos (eventos) não sincronizados do animal
     * @param realm
     * @param animalRealm
     * @throws CantDeleteParturitionException
     */
    private void deletarPartosNaoSincronizados(Realm realm, AnimalRealm animalRealm) throws CantDeleteParturitionException {
        // Buscamos pelo eventos que não foram sincronizados (code = null)
        RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", animalRealm.getOid())
                .equalTo("type", "ParturitionEvent")
                .isNull("code")
                .findAll();
        // Deletes the animal's uncoded parturitions after removing, for each, the calves from its
        // births that have no code; calves that already have a server code are kept.
        if (eventRealms != null && eventRealms.size() > 0) {
            for (int i = 0; i < eventRealms.size(); i++) {
                RealmList<ZooEventRealm> partoNascimentoRealms =
                        eventRealms.get(i).getPartoNascimentos();
                if (partoNascimentoRealms != null && partoNascimentoRealms.size() > 0) {
                    // Para ser colocado todos os animais a serem deletados, colocamos aqui os ids
                    // desejados
                    ArrayList<Long> animalOids = new ArrayList<>();
                    for (int j = 0; j < partoNascimentoRealms.size(); j++) {
                        // A calf counts as unsynchronized when its animal has no code.
                        if (partoNascimentoRealms.get(j).getAnimalDoEvento().getCode() == null) {
                            animalOids.add(partoNascimentoRealms.get(j)
                                    .getAnimalDoEvento().getOid());
                        }
                    }
                    deletarFilhosNaoSincronizados(realm, animalOids);
                }
            }
            // Deletando todos os eventos de parto não sincronizados com 'code' igual a null
            eventRealms.deleteAllFromRealm();
        }
    }

    /**
     * Utilizado para deletar encontar eventos de aborto não sincronizados do animal
     * @param realm
     * @param animalRealm
     */
    private void deletarAbortosNaoSincronizados(Realm realm, AnimalRealm animalRealm) {
        // Buscando todos os eventos de aborto não sincronizados do 'animalRealm'
        RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", animalRealm.getOid())
                .equalTo("type", "AbortionEvent")
                .isNull("code")
                .findAll();
        // Abortions are removed without touching any linked row.
        if (eventRealms != null && eventRealms.size() > 0) {
            // Deletar todos os eventos de aborto do 'animalRealm'
            eventRealms.deleteAllFromRealm();
        }
    }

    /**
     * Utilizado para deletar registro de evento de fertilização não sincronizado do par
     * @param realm
     * @param animalRealm
     * @param eventRealm
     * @param coberturaParRealm
     * @throws CantDeleteParturitionException
     */
    private void deletarFertilizacaoNaoSincronizadaDoPar(Realm realm, AnimalRealm animalRealm,
                                                         ZooEventRealm eventRealm, AnimalRealm coberturaParRealm)
            throws CantDeleteParturitionException {
        // Removes the partner's uncoded mirror matings, narrowed for a male partner to those whose
        // pair is this animal, together with the partner's uncoded parturitions and each mating's
        // linked result.
        if (coberturaParRealm != null) {
            // Buscamos por eventos não sincronizados do par do 'animalRealm', do mesmo
            // tipo de 'eventRealm'
            RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                    .equalTo("animalDoEvento.oid", coberturaParRealm.getOid())
                    .equalTo("type", eventRealm.getType())
                    .isNull("code")
                    .findAll();
            // Adicionando um refinamento na busca caso seja identificado uma cobertura MACHO
            if (coberturaParRealm.getCategory().getSexo().equals(Animal.MALE)) {
                eventRealms = eventRealms.where()
                        .equalTo("coberturaPar.oid", animalRealm.getOid())
                        .findAll();
            }
            if (eventRealms != null && eventRealms.size() > 0) {
                // Deletar todos os partos não sincronizados do par desta cobertura
                deletarPartosNaoSincronizados(realm, coberturaParRealm);
                // Para cada evento de cobertura encontrado:
                for (int i = 0; i < eventRealms.size(); i++) {
                    // Deletar o evento de resultado de fertilização não sincronizado, vinculado ao
                    // evento de fertilização encontrado
                    if (eventRealms.get(i).getCoberturaExamePrenhez() != null)
                        eventRealms.get(i).getCoberturaExamePrenhez().deleteFromRealm();
                }
                // Deletando os eventos de cobertura encontrados
                eventRealms.deleteAllFromRealm();
            }
        }
    }

    /**
     * Utilizado para deletar animais de uma lista não sincronizados
     * @param realm
     * @param animalOids
     */
    private void deletarFilhosNaoSincronizados(Realm realm, ArrayList<Long> animalOids) {
        // Each deleteCascadeFromRealm call removes the first calf from the live results, so
        // first() moves on until the list is empty.
        if (!animalOids.isEmpty()) {
            // Deletar todos os animais não sincronizados do bezerros encontrados de um parto não
            // sincronizado
            Long[] oids = animalOids.toArray(new Long[animalOids.size()]);
            RealmResults<AnimalRealm> animalRealms = realm.where(AnimalRealm.class)
                    .in("oid", oids)
                    .findAll();
            // Enquanto houver itens a serem deletados
            while (animalRealms.size() > 0) {
                // Remove cada bezerro da lista, e deletando-o em cascata
                animalRealms.first().deleteCascadeFromRealm();
            }
        }
    }

    /**
     * Identifiers are deleted before the events, because once an event is gone its identifier can
     * no longer be reached through it.
     */
    private void deletarEventosIdentificacaoNaoSincronizados(Realm realm, ArrayList<Long> eventsOids) {
        if (!eventsOids.isEmpty()) {
            Long[] oids = eventsOids.toArray(new Long[eventsOids.size()]);
            RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                    .in("oid", oids)
                    .findAll();
            if (eventRealms != null && eventRealms.size() > 0) {
                // Primeiro desprendemos todos os vinculos de 'Identificador'
                for (int i = 0; i < eventRealms.size(); i++) {
                    if (eventRealms.get(i).getIdentificacaoIdentificador() != null) {
                        eventRealms.get(i).getIdentificacaoIdentificador().deleteFromRealm();
                    }
                }
                // Depois podemos deletar todos os eventos de identificação associados
                eventRealms.deleteAllFromRealm();
            }
        }
    }

    /**
     * Returns the event's simple class name when it is one of the listed event classes and throws
     * UnknownModelException otherwise, so the switch acts as the list of event types storeEvents
     * accepts; a new event class needs a case here.
     */
    private String getType(ZooEvent zooEvent) throws UnknownModelException {
        String type = zooEvent.getClass().getSimpleName();

        switch (type) {
            case "MatingEvent":
                type = "MatingEvent";
                break;
            case "BornEvent":
                type = "BornEvent";
                break;
            case "VaccinationEvent":
                type = "VaccinationEvent";
                break;
            case "ParturitionEvent":
                type = "ParturitionEvent";
                break;
            case "ControleVerminoseEvent":
                type = "ControleVerminoseEvent";
                break;
            case "WeighingEvent":
                type = "WeighingEvent";
                break;
            case "CategoryChangeEvent":
                type = "CategoryChangeEvent";
                break;
            case "BodyConditionScoreEvent":
                type = "BodyConditionScoreEvent";
                break;
            case "MatingResultEvent":
                type = "MatingResultEvent";
                break;
            case "CastrateEvent":
                type = "CastrateEvent";
                break;
            case "MaternalSkillEvent":
                type = "MaternalSkillEvent";
                break;
            case "CountingEvent":
                type = "CountingEvent";
                break;
            case "EntryEvent":
                type = "EntryEvent";
                break;
            case "SlaughterEvent":
                type = "SlaughterEvent";
                break;
            case "MedicationEvent":
                type = "MedicationEvent";
                break;
            case "WeanEvent":
                type = "WeanEvent";
                break;
            case "OutputEvent":
                type = "OutputEvent";
                break;
            case "RemoveIdentificationEvent":
                type = "RemoveIdentificationEvent";
                break;
            case "AbortionEvent":
                type = "AbortionEvent";
                break;
            case "IdentificationEvent":
                type = "IdentificationEvent";
                break;
            case "DeathEvent":
                type = "DeathEvent";
                break;
            default:
                throw new UnknownModelException("Class name: " + zooEvent.getClass().getName());
        }
        return type;
    }

    /**
     * Upserts each downloaded animal by code and overwrites its fields. A parent not stored yet is
     * created as a row holding only its code; when that parent later arrives, the lookup by code
     * finds the row and fills it.
     */
    private void storeAnimais(List<Animal> animals, Realm realm) throws IdentifierTypeNotFoundException {
        AnimalRealm animalRealm, fatherRealm, motherRealm;
        Long fatherCode, motherCode;
        if (animals != null) {
            for (int i = 0; i < animals.size(); i++) {
                animalRealm = realm.where(AnimalRealm.class)
                        .equalTo("code", animals.get(i).getCode().longValue())
                        .findFirst();
                if (animalRealm == null) {
                    animalRealm = realm.createObject(AnimalRealm.class,
                            RealmAutoIncrement.getInstance(realm)
                                    .getNextIdFromModel(AnimalRealm.class));
                }
                animalRealm.setCode(animals.get(i).getCode().longValue());
                animalRealm.setName(animals.get(i).getName());
                animalRealm.setObs(animals.get(i).getObservation());
                animalRealm.setActive(animals.get(i).getActive());
                animalRealm.setDateOfModification(animals.get(i).getDateOfModification());
                animalRealm.setDateOfBirth(animals.get(i).getDateOfBirth());
                animalRealm.setIsCastrate(animals.get(i).getIsCastrate());
                animalRealm.setIsWean(animals.get(i).getIsWean());
                // The mating situation is stored as the text from MatingSituation.getText.
                animalRealm.setMatingSituation(
                        MatingSituation.getText(animals.get(i).getMatingSituation()));
                animalRealm.setOrigin(animals.get(i).getOrigin());
                animalRealm.setWeight(animals.get(i).getWeight());
                animalRealm.setWeightWean(animals.get(i).getWeightWean());
                animalRealm.setGenero(realm.where(GeneroRealm.class)
                        .equalTo("description", Specie.getText(animals.get(i).getSpecie()))
                        .findFirst());
                // The image address is the fixed prefix followed by the animal code, so code 1203
                // gives the prefix plus 1203; without an image from the server it is the bare
                // prefix.
                animalRealm.setImageURL(String.format("%s%s",
                        "https://app.herdsync.example/images/especime/",
                        animals.get(i).getImageURL() == null ? "" : animals.get(i).getCode()));
                // Breed, category and farm stay null when no local row has the code.
                animalRealm.setBreed(realm
                        .where(BreedRealm.class)
                        .equalTo("code", animals.get(i).getBreed().getCode())
                        .findFirst());
                animalRealm.setCategory(realm
                        .where(CategoryRealm.class)
                        .equalTo("code", animals.get(i).getCategory().getCode())
                        .findFirst());
                animalRealm.setFarm(realm
                        .where(FarmRealm.class)
                        .equalTo("code", animals.get(i).getFarmID().longValue())
                        .findFirst());

                // Parents are optional; a null code leaves the current link untouched.
                if (animals.get(i).getFatherCode() != null) {
                    fatherCode = animals.get(i).getFatherCode().longValue();
                    fatherRealm = realm.where(AnimalRealm.class)
                            .equalTo("code", fatherCode)
                            .findFirst();
                    if (fatherRealm == null) {
                        // Não encontrei, potanto salvar objeto e setar
                        fatherRealm = realm.createObject(AnimalRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalRealm.class));
                        fatherRealm.setCode(fatherCode);
                    }
                    animalRealm.setFather(fatherRealm);
                }

                if (animals.get(i).getMotherCode() != null) {
                    motherCode = animals.get(i).getMotherCode().longValue();
                    motherRealm = realm.where(AnimalRealm.class)
                            .equalTo("code", motherCode)
                            .findFirst();
                    if (motherRealm == null) {
                        // Não encontrei, potanto salvar objeto e setar
                        motherRealm = realm.createObject(AnimalRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalRealm.class));
                        motherRealm.setCode(motherCode);
                    }
                    animalRealm.setMother(motherRealm);
                }
                // Salvar novas tags do animal
                storeIdentifiers(animalRealm, animals.get(i).getIdentifiers(), realm);
            }
        }
    }

    /**
     * Upserts lots by code, replaces their animal membership and, when a management is given,
     * attaches the lots created in this call to it.
     */
    private void storeLotes(List<AnimalLot> lotesRecebidos, ManagementRealm managementUnico, Realm realm) {
        if (lotesRecebidos != null) {
            for (int i = 0; i < lotesRecebidos.size(); i++) {
                // only lots created in this pass are attached to the management
                boolean coleta = false;

                // Matched by code alone, across farms and species.
                AnimalLotRealm lote = realm.where(AnimalLotRealm.class).equalTo("code", lotesRecebidos.get(i).getCode().longValue()).findFirst();

                if (lote == null) {
                    coleta = true;
                    lote = realm.createObject(AnimalLotRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalLotRealm.class));
                }

                lote.setCode(lotesRecebidos.get(i).getCode().longValue());
                lote.setName(lotesRecebidos.get(i).getName());
                lote.setDescription(lotesRecebidos.get(i).getDescription());
                lote.setActive(lotesRecebidos.get(i).getActive());
                lote.setDateOfModification(lotesRecebidos.get(i).getDateOfModification());
                // Lot type and farm stay null when not stored locally.
                lote.setType(realm.where(AnimalLotTypeRealm.class).equalTo("code", lotesRecebidos.get(i).getAnimalLotType().getCode()).findFirst());
                lote.setFarm(realm.where(FarmRealm.class).equalTo("code", lotesRecebidos.get(i).getFarm().getCode().longValue()).findFirst());

                storeAnimaisDoLote(lote, lotesRecebidos.get(i).getAnimals(), realm);

                if (coleta && managementUnico != null) {
                    managementUnico.getAnimalLots().add(lote);
                }
            }
        }
    }

    /**
     * A null list leaves membership as it was; otherwise the list is cleared and rebuilt from
     * animals known locally by code, skipping unknown codes and duplicates.
     */
    private void storeAnimaisDoLote(AnimalLotRealm loteRealm, List<Animal> animais, Realm realm) {
        if (animais != null) {
            loteRealm.getAnimals().clear();

            for (int i = 0; i < animais.size(); i++) {

                AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("code", animais.get(i).getCode()).findFirst();
                if (animalRealm != null) {
                    if (loteRealm.getAnimals().indexOf(animalRealm) == -1) {
                        loteRealm.getAnimals().add(animalRealm);
                    }
                }
            }
        }
    }

    /**
     * Salva o Identificador do Animal
     */
    private void storeIdentifiers(AnimalRealm animalRealm, List<Identifier> identifiers, Realm realm) throws IdentifierTypeNotFoundException {
        // Entries without locator or type are skipped. Each is matched by locator, type code and
        // animal code; a new identifier is appended to the animal's list, an existing one is
        // updated in place, and a missing identifier type is created from the entry's copy.
        if (identifiers != null) {
            for (int i = 0; i < identifiers.size(); i++) {
                if (identifiers.get(i) != null
                        && identifiers.get(i).getLocator() != null
                        && identifiers.get(i).getIdentifierType() != null) {
                    IdentifierRealm identificador = realm.where(IdentifierRealm.class)
                            .equalTo("locator", identifiers.get(i).getLocator())
                            .equalTo("identifierType.code", identifiers.get(i).getIdentifierType().getCode().longValue())
                            .equalTo("animalDoIdentificador.code", animalRealm.getCode().longValue())
                            .findFirst();
                    if (identificador == null) {
                        identificador = realm.createObject(IdentifierRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
                        animalRealm.getIdentifiers().add(identificador);
                    }
                    identificador.setLocator(identifiers.get(i).getLocator());
                    identificador.setActive(identifiers.get(i).getActive());
                    identificador.setDateOfModification(identifiers.get(i).getDateOfModification());

                    IdentifierTypeRealm tipoIdentificador = realm.where(IdentifierTypeRealm.class)
                            .equalTo("code", identifiers.get(i).getIdentifierType().getCode().longValue())
                            .findFirst();
                    if (tipoIdentificador == null) {
                        if (identifiers.get(i).getIdentifierType() != null) {
                            tipoIdentificador = realm.createObject(IdentifierTypeRealm.class,
                                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierTypeRealm.class));
                            tipoIdentificador.setCode(identifiers.get(i).getIdentifierType().getCode().longValue());
                            tipoIdentificador.setDateOfModification(identifiers.get(i).getIdentifierType().getDateOfModification());
                            tipoIdentificador.setDescription(identifiers.get(i).getIdentifierType().getDescription());
                            tipoIdentificador.setGenero(realm.where(GeneroRealm.class)
                                    .equalTo("description", Specie.getText(identifiers.get(i).getIdentifierType().getSpecie()))
                                    .findFirst());
                            tipoIdentificador.setActive(identifiers.get(i).getIdentifierType().getActive());
                        } else {
                            throw new IdentifierTypeNotFoundException();
                        }
                    }
                    identificador.setIdentifierType(tipoIdentificador);
                    identificador.setAnimalDoIdentificador(animalRealm);
                }
            }
        }
    }

    /**
     * Upserts breeds by code, including gestation days and the days until fertilization after
     * parturition; the species is looked up by the text from Specie.getText.
     */
    private void storeBreeds(List<Breed> breeds, Realm realm) {
        if (breeds != null) {
            for (int i = 0; i < breeds.size(); i++) {
                BreedRealm breedRealm = realm.where(BreedRealm.class).equalTo("code", breeds.get(i).getCode().longValue()).findFirst();
                if (breedRealm == null) {
                    breedRealm = realm.createObject(BreedRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(BreedRealm.class));
                }

                breedRealm.setCode(breeds.get(i).getCode().longValue());
                breedRealm.setDescription(breeds.get(i).getDescription());
                breedRealm.setActive(breeds.get(i).getActive());
                breedRealm.setDateOfModification(breeds.get(i).getDateOfModification());
                breedRealm.setEspecie(realm.where(EspecieRealm.class).equalTo("description", Specie.getText(breeds.get(i).getSpecie())).findFirst());
                breedRealm.setGestationDays(breeds.get(i).getGestationDays());
                breedRealm.setFertilizationAfterParturitionDays(breeds.get(i).getFertilizationAfterParturitionDays());
            }
        }
        // The count logged is of every breed stored, not only this download's.
        Log.i("Breeds", "Quantidade de raças: " + realm.where(BreedRealm.class).findAll().size());
    }

    /**
     * Medicines and vaccines share this table; the medication type is matched by its enum name
     * against descricao.
     */
    private void storeMedicines(List<Medication> medicamentoRecebido, Realm realm) {
        if (medicamentoRecebido != null) {
            for (int i = 0; i < medicamentoRecebido.size(); i++) {
                MedicationRealm medicamento = realm.where(MedicationRealm.class).equalTo("code", medicamentoRecebido.get(i).getCode().longValue()).findFirst();

                if (medicamento == null) {
                    medicamento = realm.createObject(MedicationRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(MedicationRealm.class));
                }

                medicamento.setCode(medicamentoRecebido.get(i).getCode().longValue());
                medicamento.setDescription(medicamentoRecebido.get(i).getDescription());
                medicamento.setActive(medicamentoRecebido.get(i).getActive());
                medicamento.setDateOfModification(medicamentoRecebido.get(i).getDateOfModification());
                medicamento.setEspecie(realm.where(EspecieRealm.class).equalTo("description", Specie.getText(medicamentoRecebido.get(i).getSpecie())).findFirst());
                medicamento.setMedicationType(realm.where(MedicationTypeRealm.class)
                        .equalTo("descricao", medicamentoRecebido.get(i).getMedicationType().name())
                        .findFirst());
            }
        }
        Log.i("Medications", "Quantidade de medicamentos e vacinas: " + realm.where(MedicationRealm.class).findAll().size());
    }

    /**
     * Upserts pathologies by code and links each to the genus with the matching description.
     */
    private void storePathologies(List<Pathology> patologiaRecebida, Realm realm) {
        if (patologiaRecebida != null) {
            for (int i = 0; i < patologiaRecebida.size(); i++) {
                PathologyRealm patologia = realm.where(PathologyRealm.class).equalTo("code", patologiaRecebida.get(i).getCode().longValue()).findFirst();

                if (patologia == null) {
                    patologia = realm.createObject(PathologyRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PathologyRealm.class));
                }

                patologia.setCode(patologiaRecebida.get(i).getCode().longValue());
                patologia.setDescription(patologiaRecebida.get(i).getDescription());
                patologia.setActive(patologiaRecebida.get(i).getActive());
                patologia.setDateOfModification(patologiaRecebida.get(i).getDateOfModification());
                patologia.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(patologiaRecebida.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Patologias", "Quantidade patologias: " + realm.where(PathologyRealm.class).findAll().size());
    }

    /**
     * Upserts categories by code; the gender stored here decides which partner storeEvents picks
     * for a mating.
     */
    private void storeCategories(List<Category> categoriaRecebida, Realm realm) {
        if (categoriaRecebida != null) {
            for (int i = 0; i < categoriaRecebida.size(); i++) {
                CategoryRealm categoria = realm.where(CategoryRealm.class).equalTo("code", categoriaRecebida.get(i).getCode().longValue()).findFirst();

                if (categoria == null) {
                    categoria = realm.createObject(CategoryRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(CategoryRealm.class));
                }

                categoria.setCode(categoriaRecebida.get(i).getCode().longValue());
                categoria.setDescription(categoriaRecebida.get(i).getDescription());
                categoria.setActive(categoriaRecebida.get(i).getActive());
                categoria.setDateOfModification(categoriaRecebida.get(i).getDateOfModification());
                categoria.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(categoriaRecebida.get(i).getSpecie())).findFirst());
                categoria.setSexo(categoriaRecebida.get(i).getGender());
            }
        }
        Log.i("Categorias", "Quantidade categorias: " + realm.where(CategoryRealm.class).findAll().size());
    }

    /**
     * Upserts identifier types by code, linked to their genus.
     */
    private void storeIdentifierTypes(List<IdentifierType> tipoIdentificador, Realm realm) {
        if (tipoIdentificador != null) {
            for (int i = 0; i < tipoIdentificador.size(); i++) {
                IdentifierTypeRealm identificador = realm.where(IdentifierTypeRealm.class).equalTo("code", tipoIdentificador.get(i).getCode().longValue()).findFirst();

                if (identificador == null) {
                    identificador = realm.createObject(IdentifierTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierTypeRealm.class));
                }

                identificador.setCode(tipoIdentificador.get(i).getCode().longValue());
                identificador.setDescription(tipoIdentificador.get(i).getDescription());
                identificador.setActive(tipoIdentificador.get(i).getActive());
                identificador.setDateOfModification(tipoIdentificador.get(i).getDateOfModification());
                identificador.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(tipoIdentificador.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipo de Tags", "Quantidade de Tipos de Identificadores: " + realm.where(IdentifierTypeRealm.class).findAll().size());
    }

    /**
     * Upserts lot types by code with name and description; the upload flag is not touched here.
     */
    private void storeAnimalLotTypes(List<AnimalLotType> tipoDeLoteRecebido, Realm realm) {
        if (tipoDeLoteRecebido != null) {
            for (int i = 0; i < tipoDeLoteRecebido.size(); i++) {
                AnimalLotTypeRealm tipoDeLote = realm.where(AnimalLotTypeRealm.class).equalTo("code", tipoDeLoteRecebido.get(i).getCode().longValue()).findFirst();

                if (tipoDeLote == null) {
                    tipoDeLote = realm.createObject(AnimalLotTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalLotTypeRealm.class));
                }

                tipoDeLote.setCode(tipoDeLoteRecebido.get(i).getCode().longValue());
                tipoDeLote.setDescription(tipoDeLoteRecebido.get(i).getDescription());
                tipoDeLote.setName(tipoDeLoteRecebido.get(i).getName());
                tipoDeLote.setActive(tipoDeLoteRecebido.get(i).getActive());
                tipoDeLote.setDateOfModification(tipoDeLoteRecebido.get(i).getDateOfModification());
                tipoDeLote.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(tipoDeLoteRecebido.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipos de Lote", "Quantidade de Tipos de Lotes: " + realm.where(AnimalLotTypeRealm.class).findAll().size());
    }

    /**
     * Upserts parturition types by code with name, description and genus.
     */
    private void storeParturitionTypes(List<ParturitionType> parturitionTypeRecebido, Realm realm) {
        if (parturitionTypeRecebido != null) {
            for (int i = 0; i < parturitionTypeRecebido.size(); i++) {
                ParturitionTypeRealm parturitionType = realm.where(ParturitionTypeRealm.class).equalTo("code", parturitionTypeRecebido.get(i).getCode().longValue()).findFirst();

                if (parturitionType == null) {
                    parturitionType = realm.createObject(ParturitionTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ParturitionTypeRealm.class));
                }

                parturitionType.setCode(parturitionTypeRecebido.get(i).getCode().longValue());
                parturitionType.setDescription(parturitionTypeRecebido.get(i).getDescription());
                parturitionType.setName(parturitionTypeRecebido.get(i).getName());
                parturitionType.setActive(parturitionTypeRecebido.get(i).getActive());
                parturitionType.setDateOfModification(parturitionTypeRecebido.get(i).getDateOfModification());
                parturitionType.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(parturitionTypeRecebido.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipos de Parto", "Quantidade de Tipos de Partos: " + realm.where(ParturitionTypeRealm.class).findAll().size());
    }

    /**
     * Upserts weighing types; the type whose code is TIPO_PESAGEM_ACOMPANHAMENTO has to be stored
     * for weighings without a type to be accepted.
     */
    private void storeWeighingTypes(List<WeighingType> weighingTypeRecebido, Realm realm) {
        if (weighingTypeRecebido != null) {
            for (int i = 0; i < weighingTypeRecebido.size(); i++) {
                WeighingTypeRealm weighingType = realm.where(WeighingTypeRealm.class).equalTo("code", weighingTypeRecebido.get(i).getCode().longValue()).findFirst();

                if (weighingType == null) {
                    weighingType = realm.createObject(WeighingTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(WeighingTypeRealm.class));
                }

                weighingType.setCode(weighingTypeRecebido.get(i).getCode().longValue());
                weighingType.setDescription(weighingTypeRecebido.get(i).getDescription());
                weighingType.setActive(weighingTypeRecebido.get(i).getActive());
                weighingType.setDateOfModification(weighingTypeRecebido.get(i).getDateOfModification());
                weighingType.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(weighingTypeRecebido.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipos de Pesagem", "Quantidade de Tipos de Pesagem: " + realm.where(WeighingTypeRealm.class).findAll().size());
    }

    /**
     * Upserts output types; storeEvents requires them locally, so this store runs before it.
     */
    private void storeOutputTypes(List<OutputType> outputTypeRecebido, Realm realm) {
        if (outputTypeRecebido != null) {
            for (int i = 0; i < outputTypeRecebido.size(); i++) {
                OutputTypeRealm outputTypeRealm = realm.where(OutputTypeRealm.class).equalTo("code", outputTypeRecebido.get(i).getCode().longValue()).findFirst();

                if (outputTypeRealm == null) {
                    outputTypeRealm = realm.createObject(OutputTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(OutputTypeRealm.class));
                }

                outputTypeRealm.setCode(outputTypeRecebido.get(i).getCode().longValue());
                outputTypeRealm.setDescription(outputTypeRecebido.get(i).getDescription());
                outputTypeRealm.setActive(outputTypeRecebido.get(i).getActive());
                outputTypeRealm.setDateOfModification(outputTypeRecebido.get(i).getDateOfModification());
                outputTypeRealm.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(outputTypeRecebido.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipos de Saída", "Quantidade de Tipos de Saída: " + realm.where(OutputTypeRealm.class).findAll().size());
    }

    /**
     * Upserts people by code and marks them as not pending upload. Each participant type is
     * matched by the text from PersonParticipantType.getText and added to the person's list; an
     * unknown type aborts the download with PersonParticipantTypeCantBeLocatedException.
     */
    private void storePeople(List<Person> personRecebido, Realm realm) throws PersonParticipantTypeCantBeLocatedException {
        if (personRecebido != null) {
            for (int i = 0; i < personRecebido.size(); i++) {
                PersonRealm personRealm = realm.where(PersonRealm.class).equalTo("code", personRecebido.get(i).getCode().longValue()).findFirst();

                if (personRealm == null) {
                    personRealm = realm.createObject(PersonRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonRealm.class));
                }

                personRealm.setCode(personRecebido.get(i).getCode().longValue());
                personRealm.setActive(personRecebido.get(i).getActive());
                personRealm.setAbleToUpload(false);
                personRealm.setDateOfModification(personRecebido.get(i).getDateOfModification());
                personRealm.setName(personRecebido.get(i).getName());

                if (personRecebido.get(i).getPersonParticipantTypeList() != null) {
                    for (int j = 0; j < personRecebido.get(i).getPersonParticipantTypeList().size(); j++) {
                        PersonParticipantTypeRealm personParticipantType = realm.where(PersonParticipantTypeRealm.class).equalTo("description", PersonParticipantType.getText(personRecebido.get(i).getPersonParticipantTypeList().get(j))).findFirst();
                        if (personParticipantType != null) {
                            personRealm.getPersonParticipantTypes().add(personParticipantType);
                        } else {
                            throw new PersonParticipantTypeCantBeLocatedException();
                        }
                    }
                }
            }
        }
        Log.i("Pessoas", "Quantidade de Pessoas: " + realm.where(PersonRealm.class).findAll().size());
    }

    /**
     * Fetches events grouped by animal code through ZooEventsDownloader and raises the event
     * cursor to the newest modification date among them; with no groups the cursor is set from the
     * requested start. An event without modification date throws DateObrigatoryException.
     */
    public Map<Integer, Collection<ZooEvent>> downloadEvents(ImproveServiceConsumer improveServico, Calendar sincronizarDesde) throws DateObrigatoryException {
        ZooEventsDownloader zooEventsDownloader = new ZooEventsDownloader(improveServico);
        Map<Integer, Collection<ZooEvent>> eventos = zooEventsDownloader.getGroupedByAnimal(sincronizarDesde.getTime());

        Collection<Collection<ZooEvent>> lists = eventos.values();
        if (lists != null && lists.size() > 0) {
            Iterator<Collection<ZooEvent>> iterator = lists.iterator();
            while (iterator.hasNext()) {
                Iterator<ZooEvent> it = iterator.next().iterator();
                while (it.hasNext()) {
                    ZooEvent evento = it.next();
                    setLastDateModified(evento.getDateOfModification(), FIELD_EVENTS);
                }
            }
        } else {
            setLastDateModified(sincronizarDesde.getTime(), FIELD_EVENTS);
        }

        return eventos;
    }

    /**
     * Pages through the animals endpoint 50 at a time. Next-Modified gives the start of the next
     * request; when it repeats the current start, the offset grows by 50, otherwise it resets.
     * Example: start T returns 50 animals and Next-Modified T, so the next request is T with
     * offset 50; an answer of T2 then gives T2 with no offset. The loop ends when the header is
     * missing or no response arrives.
     */
    public List<Animal> downloadAnimals(ImproveServiceConsumer improveServico, Calendar sincronizarDesde) throws DateObrigatoryException {

        List<Animal> animaisDoDownload = new ArrayList<Animal>();

        String modificadosDesde = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(sincronizarDesde.getTime());
        String nextModified = null;
        Integer offset = 0;

        int maxIndividuals = 50;

        while (modificadosDesde != null) {

            // A plus sign in the zone offset would be read as a space in a query string, so it is
            // sent as %2B; +0100 becomes %2B0100.
            String urlAnimals = "especimes/mobile"
                    + "?limit=" + maxIndividuals
                    + "&modificadosDesde=" + modificadosDesde.replace("+", "%2B");
            // The first request of each start time carries no offset parameter.
            if (offset > 0) {
                urlAnimals += "&offset=" + offset;
            }

            Log.d("DOWNLOAD", urlAnimals);
            ServiceResponse downloadAnimaisResponse = improveServico.get(urlAnimals, new TypeToken<List<Animal>>() {
            });

            if (downloadAnimaisResponse != null) {
                List<Animal> downloadedAnimals = (List<Animal>) downloadAnimaisResponse.body();
                if (downloadedAnimals != null) {
                    if (!downloadedAnimals.isEmpty()) {
                        animaisDoDownload.addAll(downloadedAnimals);
                    }
                }

                // A missing header ends the loop after this page is kept.
                nextModified = downloadAnimaisResponse.getHeader("Next-Modified");
                if (modificadosDesde.equals(nextModified)) { // então ainda não terminou
                    offset += maxIndividuals;
                } else {
                    offset = 0;
                }

                modificadosDesde = nextModified;

                // salva a data informada pelo servidor
                setLastDateModified(downloadAnimaisResponse.getHeader("Date"), FIELD_ANIMALS);
            } else {
                modificadosDesde = null;
            }
        }

        return animaisDoDownload;
    }

    /**
     * Pages through lots like downloadAnimals, with the same limit, offset rule and Date-header
     * cursor.
     */
    public List<AnimalLot> downloadLots(ImproveServiceConsumer improveService, Calendar lastDateMovementModified) throws DateObrigatoryException {

        List<AnimalLot> lotesBaixados = new ArrayList<AnimalLot>();

        String ultimaAtualizacao = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(lastDateMovementModified.getTime());
        Integer offset = 0;

        // As in downloadAnimals, the offset pages through lots that share the same Next-Modified.
        while (ultimaAtualizacao != null) {
            String urlLotes = "lotesAnimais/mobile?limit=50&modificadosDesde=" + ultimaAtualizacao.replace("+", "%2B");
            if (offset > 0) {
                urlLotes += "&offset=" + offset;
            }
            Log.d("DOWNLOAD", urlLotes);

            ServiceResponse responseLots = improveService.get(urlLotes, new TypeToken<List<AnimalLot>>() {});
            if (responseLots != null) {
                List<AnimalLot> lotesDaApi = (List<AnimalLot>) responseLots.body();
                if (lotesDaApi != null) {
                    if (!lotesDaApi.isEmpty()) {
                        lotesBaixados.addAll(lotesDaApi);
                    }
                }

                String nextModified = responseLots.getHeader("Next-Modified");
                // same modification date again: page through it with an offset
                offset = (ultimaAtualizacao.equals(nextModified)) ? offset + 50 : 0;
                ultimaAtualizacao = nextModified;

                // Raised for every page, even an empty one.
                setLastDateModified(responseLots.getHeader("Date"), FIELD_LOT);
            } else {
                ultimaAtualizacao = null;
            }
        }

        return lotesBaixados;
    }

    /*
     * Sync task that downloads farm data and tracks the last modification
     * date of each data type.
     */
    /*
     * Metodo que quarda a data do ultimo update, mas antes verifica se ela eh mais nova,
     * pois ao percorrer os items a data de modificacao podera ser menor do que ja consta na configuracao
     */
    private void setLastDateModified(Date date, int type) throws DateObrigatoryException {
        // Keeps the later of the current value and the new date for the field chosen by type; a
        // stored 10:05 and a new 10:03 leave 10:05. A null date throws DateObrigatoryException; an
        // unknown type is ignored.
        if(date != null){
            if(type == FIELD_ANIMALS) {
                if (lastDateAnimalModified == null || lastDateAnimalModified.before(date)) {
                    this.lastDateAnimalModified = date;
                }
            }
            else if(type == FIELD_LOT) {
                if (lastDateLotModified == null || lastDateLotModified.before(date)) {
                    this.lastDateLotModified = date;
                }
            }
            else if(type == FIELD_LOT_TYPE) {
                if (lastDateLotTypeModified == null || lastDateLotTypeModified.before(date)) {
                    this.lastDateLotTypeModified = date;
                }
            }
            else if(type == FIELD_OUTPUT_TYPE) {
                if (lastDateOutputTypeModified == null || lastDateOutputTypeModified.before(date)) {
                    this.lastDateOutputTypeModified = date;
                }
            }
            else if(type == FIELD_WEIGHING_TYPE) {
                if (lastDateWeighingTypeModified == null || lastDateWeighingTypeModified.before(date)) {
                    this.lastDateWeighingTypeModified = date;
                }
            }
            else if(type == FIELD_BREEDS){
                if (lastDateBreedModified == null || lastDateBreedModified.before(date)) {
                    this.lastDateBreedModified = date;
                }
            }
            else if(type == FIELD_PATHOLOGIES){
                if (lastDatePathologieModified == null || lastDatePathologieModified.before(date)) {
                    this.lastDatePathologieModified = date;
                }
            }
            else if(type == FIELD_CATEGORY){
                if (lastDateCategoryModified == null || lastDateCategoryModified.before(date)) {
                    this.lastDateCategoryModified = date;
                }
            }
            else if(type == FIELD_IDENTIFIERTYPE){
                if (lastDateIdentifierTypeModified == null || lastDateIdentifierTypeModified.before(date)) {
                    this.lastDateIdentifierTypeModified = date;
                }
            }
            else if(type == FIELD_MEDICINES){
                if (lastDateMedicinesModified == null || lastDateMedicinesModified.before(date)) {
                    this.lastDateMedicinesModified = date;
                }
            }
            else if(type == FIELD_EVENTS){
                if (lastDateEventModified == null || lastDateEventModified.before(date)) {
                    this.lastDateEventModified = date;
                }
            }
            else if(type == FIELD_PARTURITION_TYPE){
                if (lastDateParturitionTypeModified == null || lastDateParturitionTypeModified.before(date)) {
                    this.lastDateParturitionTypeModified = date;
                }
            }
            else if(type == FIELD_USER){
                if (lastDateUserModified == null || lastDateUserModified.before(date)) {
                    this.lastDateUserModified = date;
                }
            }
            else if(type == FIELD_PERSON){
                if (lastDatePersonModified == null || lastDatePersonModified.before(date)) {
                    this.lastDatePersonModified = date;
                }
            }
            else if(type == FIELD_MANAGEMENT){
                if (lastDateManagementModified == null || lastDateManagementModified.before(date)) {
                    this.lastDateManagementModified = date;
                }
            }
        } else {
            throw new DateObrigatoryException();
        }
    }

    /*
     * Metodo que quarda a data do ultimo update, mas antes verifica se ela eh mais nova,
     * pois ao percorrer os items a data de modificacao podera ser menor do que ja consta na configuracao
     */
    private void setLastDateModified(String date, int type) throws DateObrigatoryException {
        if (date != null) {
            // At every call site here the text comes from a Date response header and is parsed by
            // DateUtils.parseDate before the same comparison.
            setLastDateModified(DateUtils.parseDate(date), type);
        } else {
            throw new DateObrigatoryException();
        }
    }

    /**
     * Unlike animals, lots and count managements, these requests carry no offset; each request
     * starts from the last Next-Modified value.
     */
    public List<Medication> downloadMedications(ImproveServiceConsumer consumer, Calendar lastUpdate) throws DateObrigatoryException {
        List<Medication> list = new ArrayList<Medication>();

        // The server expects the modified since date in a certain format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String updateTime = formatter.format(lastUpdate.getTime());
        // Paging loop. Each request asks for up to 50 records modified since updateTime. The
        // server's Next-Modified header gives the cursor for the next page, and the loop stops
        // when that header is absent (null) or a request returns no response.
        while (updateTime != null) {
            String path = "farmacos/mobile" + "?" + "limit=" + 50 +
                    "&" + "modificadosDesde=" + updateTime.replace("+", "%2B");

            Log.d("DOWNLOAD", path);
            // The braces after this statement open a plain block that runs once per request.
            ServiceResponse<List<Medication>> response =
                    consumer.get(path, new TypeToken<List<Medication>>() {}); {
                if (response != null) {
                    List<Medication> medList = response.body();
                    if (medList != null) {
                        list.addAll(medList);
                    }
                    updateTime = response.getHeader("Next-Modified");
                    // A page without Date header throws, so the whole download aborts.
                    setLastDateModified(response.getHeader("Date"), FIELD_MEDICINES);
                } else {
                    updateTime = null;
                }
            }
        }
        return list;
    }

    /**
     * Pages through breeds from the taxonomy endpoint, following Next-Modified as
     * downloadMedications does.
     */
    public List<Breed> downloadBreeds(ImproveServiceConsumer consumer, Calendar lastUpdate) throws DateObrigatoryException {
        List<Breed> list = new ArrayList<Breed>();

        // The server expects the modified since date in a certain format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String updateTime = formatter.format(lastUpdate.getTime());
        while (updateTime != null) {
            String path = "taxonomias/mobile" + "?" + "limit=" + 50 +
                    "&" + "modificadosDesde=" + updateTime.replace("+", "%2B");

            Log.d("DOWNLOAD", path);
            ServiceResponse<List<Breed>> response =
                    consumer.get(path, new TypeToken<List<Breed>>() {}); {
                if (response != null) {
                    List<Breed> breedList = response.body();
                    if (breedList != null) {
                        list.addAll(breedList);
                    }
                    updateTime = response.getHeader("Next-Modified");
                    setLastDateModified(response.getHeader("Date"), FIELD_BREEDS);
                } else {
                    updateTime = null;
                }
            }
        }
        return list;
    }

    /**
     * Pages through pathologies the same way as downloadMedications.
     */
    public List<Pathology> downloadPathologies(ImproveServiceConsumer consumer, Calendar lastUpdate) throws DateObrigatoryException {
        List<Pathology> list = new ArrayList<Pathology>();

        // The server expects the modified since date in a certain format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String updateTime = formatter.format(lastUpdate.getTime());
        while (updateTime != null) {
            String path = "patologias/mobile" + "?" + "limit=" + 50 +
                    "&" + "modificadosDesde=" + updateTime.replace("+", "%2B");

            Log.d("DOWNLOAD", path);
           ServiceResponse<List<Pathology>> response =
                    consumer.get(path, new TypeToken<List<Pathology>>() {}); {
                if (response != null) {
                    List<Pathology> pathoList = response.body();
                    if (pathoList != null) {
                        list.addAll(pathoList);
                    }
                    updateTime = response.getHeader("Next-Modified");
                    setLastDateModified(response.getHeader("Date"), FIELD_PATHOLOGIES);
                } else {
                    updateTime = null;
                }
            }
        }
        return list;
    }

    /**
     * Makes one request for the current user and returns it only when its modification date is
     * after the stored user cursor, raising the cursor to that date. Otherwise it returns null, so
     * storeUser does nothing. Example: a stored 10:00:00.001 and a user modified at 09:00 gives
     * null.
     */
    public User downloadUser(Realm realm, ImproveServiceConsumer consumer) throws DateObrigatoryException {
        Calendar lastUpdate = getLastUpdateTime(realm, FIELD_USER);

        String path = "current/user/mobile";

        Log.d("DOWNLOAD", path);
        ServiceResponse<User> response =
                consumer.get(path, new TypeToken<User>() {
                });
        {
            if (response != null) {
                // we need to check if last update is from after the last update time of user
                DateTime date = new DateTime(lastUpdate.getTime());
                DateTime next = new DateTime(response.body().getDateOfModification());

                if (next.isAfter(date)) {
                    setLastDateModified(response.body().getDateOfModification(), FIELD_USER);
                    return response.body();
                } else {
                    // if not, keep the last update time we already have
                    setLastDateModified(lastUpdate.getTime(), FIELD_USER);
                }
            }
        }
        return null;
    }

    /**
     * Metodo que grava a data/hora de modificacao(updateDate) mais recente nas configuracoes do Realm de cada uma das tabelas do banco
     *
     * @param realm    - A instancia do realm que realizara a transacao
     * @param dateType - O tipo de data (modificacao)/(lote)/(lotType)/(outputType)/(weighingType)/(parturitionType)/(user)/(person)que sera atualizado
     */
    private void updateLastDownloadDate(Realm realm, int dateType) {
        // Saves the chosen field plus one millisecond into the first ConfigRealm row, so
        // 10:00:00.000 becomes 10:00:00.001. Must run inside a transaction; the row must exist and
        // the field must be set. An unknown type does nothing.
        ConfigRealm configRealm = realm.where(ConfigRealm.class).findFirst();
        Calendar calendar = Calendar.getInstance();
        if (dateType == FIELD_ANIMALS) {
            // pra ter certeza que nao pega o animal de um novo download ja com as novas datas// por isso soma mais um milisegundo.

            calendar.setTimeInMillis(lastDateAnimalModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_ANIMALS ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_ANIMALS ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_LOT) {
            // Lots keep their own cursor, separate from the animals cursor.
            calendar.setTimeInMillis(lastDateLotModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastLotDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_LOT ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_LOT ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_LOT_TYPE) {
            calendar.setTimeInMillis(lastDateLotTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastLotTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_LOT_TYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_LOT_TYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_OUTPUT_TYPE) {
            // pra ter certeza que nao pega o output type de um novo download ja com as novas datas// por isso soma mais um milisegundo.
            calendar.setTimeInMillis(lastDateOutputTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastOutputTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_OUTPUT_TYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_OUTPUT_TYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_WEIGHING_TYPE) {
            calendar.setTimeInMillis(lastDateWeighingTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastWeighingTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_WEIGHING_TYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_WEIGHING_TYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_BREEDS) {
            calendar.setTimeInMillis(lastDateBreedModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastBreedDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_BREEDS ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_BREEDS ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_PATHOLOGIES) {
            calendar.setTimeInMillis(lastDatePathologieModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastPhatologyDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_PATHOLOGIES ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_PATHOLOGIES ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_CATEGORY) {
            calendar.setTimeInMillis(lastDateCategoryModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastCategoryDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_CATEGORY ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_CATEGORY ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_IDENTIFIERTYPE) {
            calendar.setTimeInMillis(lastDateIdentifierTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastIdetifierTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_IDENTIFIERTYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_IDENTIFIERTYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_MEDICINES) {
            calendar.setTimeInMillis(lastDateMedicinesModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastMedicineDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_MEDICINES ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_MEDICINES ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_EVENTS) {
            calendar.setTimeInMillis(lastDateEventModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastEventDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_EVENTS ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_EVENTS ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        }  else if (dateType == FIELD_PARTURITION_TYPE) {
            calendar.setTimeInMillis(lastDateParturitionTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastParturitionTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_PARTURITION_TYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_PARTURITION_TYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        }  else if (dateType == FIELD_USER) {
            calendar.setTimeInMillis(lastDateUserModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastUserDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_USER ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_USER ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        }  else if (dateType == FIELD_PERSON) {
            calendar.setTimeInMillis(lastDatePersonModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastPersonDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_PERSON ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_PERSON ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == FIELD_MANAGEMENT) {
            calendar.setTimeInMillis(lastDateManagementModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastManagementDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_MANAGEMENT ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_MANAGEMENT ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        }
    }

    /**
     * Metodo que recupera a data/hora da ultima atualizacao (Download feita)
     *
     * @param realm    - A instancia do realm que realizara a transacao
     * @param dateType - O tipo de data (modificacao)/(lote)/(lotType)/(outputType)/(weighingType)/(parturitionType)/(user)/(person) requirida
     * @return cal  - A data da ultima atualizacao ou 01/01/2013 se nunca houve atualizacao
     */
    private Calendar getLastUpdateTime(Realm realm, int dateType) {
        // Reads the stored cursor for the type from the first ConfigRealm row. Without a row or a
        // value it falls back to the fixed day set below; only day, month and year are set, so the
        // fallback keeps the current time of day.
        ConfigRealm configRealm = realm.where(ConfigRealm.class).findFirst();
        Calendar cal = Calendar.getInstance();
        Date date = null;
        if (configRealm != null) {
            if (dateType == FIELD_ANIMALS) {
                date = configRealm.getDateOfLastDownload();
            } else if (dateType == FIELD_LOT) {
                date = configRealm.getDateOfLastLotDownload();
            } else if (dateType == FIELD_LOT_TYPE) {
                date = configRealm.getDateOfLastLotTypeDownload();
            } else if (dateType == FIELD_OUTPUT_TYPE) {
                date = configRealm.getDateOfLastOutputTypeDownload();
            } else if (dateType == FIELD_WEIGHING_TYPE) {
                date = configRealm.getDateOfLastWeighingTypeDownload();
            } else if (dateType == FIELD_BREEDS) {
                date = configRealm.getDateOfLastBreedDownload();
            } else if (dateType == FIELD_PATHOLOGIES) {
                date = configRealm.getDateOfLastPhatologyDownload();
            } else if (dateType == FIELD_CATEGORY) {
                date = configRealm.getDateOfLastCategoryDownload();
            } else if (dateType == FIELD_IDENTIFIERTYPE) {
                date = configRealm.getDateOfLastIdetifierTypeDownload();
            } else if (dateType == FIELD_MEDICINES) {
                date = configRealm.getDateOfLastMedicineDownload();
            }else if (dateType == FIELD_EVENTS) {
                date = configRealm.getDateOfLastEventDownload();
                // Only assigned when a config row exists; true means no event download has been
                // recorded, which makes resolveConflict keep local events.
                isTheFirstEventDownload = date == null;
            } else if (dateType == FIELD_PARTURITION_TYPE) {
                date = configRealm.getDateOfLastParturitionTypeDownload();
            }else if (dateType == FIELD_USER) {
                date = configRealm.getDateOfLastUserDownload();
            } else if (dateType == FIELD_PERSON) {
                date = configRealm.getDateOfLastPersonDownload();
            } else if (dateType == FIELD_MANAGEMENT) {
                date = configRealm.getDateOfLastManagementDownload();
            }
        }
        if (date != null)
            {cal.setTime(date);
            Log.d("DOWNLOAD", "on getLastUpdateTime CONFIG TIME: " + cal.getTime());
        }else {
            // Fallback start for a type never downloaded, so the first request asks for everything
            // changed since then.
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.MONTH, Calendar.JANUARY);
            cal.set(Calendar.YEAR, 2013);
            Log.d("DOWNLOAD", "on getLastUpdateTime 01/01/2013: " + cal.getTime());
        }
        return cal;
    }

    /**
     * Pages through categories the same way as downloadMedications.
     */
    public List<Category> downloadCategory(ImproveServiceConsumer consumer, Calendar lastUpdate) throws DateObrigatoryException {
        List<Category> list = new ArrayList<Category>();

        // The server expects the modified since date in a certain format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String updateTime = formatter.format(lastUpdate.getTime());
        while (updateTime != null) {
            String path = "categoriasAnimal/mobile" + "?" + "limit=" + 50 +
                    "&" + "modificadosDesde=" + updateTime.replace("+", "%2B");

            Log.d("DOWNLOAD", path);
            ServiceResponse<List<Category>> response =
                    consumer.get(path, new TypeToken<List<Category>>() {}); {
                if (response != null) {
                    List<Category> categoryList = response.body();
                    if (categoryList != null) {
                        list.addAll(categoryList);
                    }
                    updateTime = response.getHeader("Next-Modified");
                    setLastDateModified(response.getHeader("Date"), FIELD_CATEGORY);
                } else {
                    updateTime = null;
                }
            }
        }
        return list;
    }

    /*
     * Sincroniza os dados do servidor Farmin com o este sistema local,
     * em tabelas auxiliares como Especime e Lote Especime
     */
    //=========================================================================================================================
    //=									Tipo Saida, Identificador, Pesagem, Parturicao e Tipo Lote Especime						=
    //=========================================================================================================================
    public List<AnimalLotType> downloadAnimalLotType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        // Pages through lot types, following Next-Modified without offset.
        List<AnimalLotType> animalLotTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposLoteAnimal/mobile?limit=50&modificadosDesde=" + nextModified.replace("+", "%2B");
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<AnimalLotType>> response = consumer.get(url, new TypeToken<List<AnimalLotType>>() {
            });
            if (response != null) {
                List<AnimalLotType> animalLotTypesPaged = response.body();
                if (animalLotTypesPaged != null) {
                    animalLotTypes.addAll(animalLotTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), FIELD_LOT_TYPE);
            } else {
                nextModified = null;
            }
        }
        return animalLotTypes;
    }

    public List<ParturitionType> downloadParturationType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        // Pages through parturition types, following Next-Modified without offset.
        List<ParturitionType> partidoTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposParto/mobile?limit=50&modificadosDesde=" + nextModified.replace("+", "%2B");
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<ParturitionType>> response = consumer.get(url, new TypeToken<List<ParturitionType>>() {
            });
            if (response != null) {
                List<ParturitionType> partidoTypesPaged = response.body();
                if (partidoTypesPaged != null) {
                    partidoTypes.addAll(partidoTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), FIELD_PARTURITION_TYPE);
            } else {
                nextModified = null;
            }
        }
        return partidoTypes;
    }

    public List<WeighingType> downloadWeighingType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        // Pages through weighing types, following Next-Modified without offset.
        List<WeighingType> weighingTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposPesagem/mobile?limit=50&modificadosDesde=" + nextModified.replace("+", "%2B");
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<WeighingType>> response = consumer.get(url, new TypeToken<List<WeighingType>>() {
            });
            if (response != null) {
                List<WeighingType> weighingTypesPaged = response.body();
                if (weighingTypesPaged != null) {
                    weighingTypes.addAll(weighingTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), FIELD_WEIGHING_TYPE);
            } else {
                nextModified = null;
            }
        }
        return weighingTypes;
    }

    public List<OutputType> downloadOutputType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        // Pages through output types, following Next-Modified without offset.
        List<OutputType> outputTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposSaidaEspecime/mobile?limit=50&modificadosDesde=" + nextModified.replace("+", "%2B");
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<OutputType>> response = consumer.get(url, new TypeToken<List<OutputType>>() {
            });
            if (response != null) {
                List<OutputType> outputTypesPaged = response.body();
                if (outputTypesPaged != null) {
                    outputTypes.addAll(outputTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), FIELD_OUTPUT_TYPE);
            } else {
                nextModified = null;
            }
        }
        return outputTypes;
    }

    public List<IdentifierType> downloadIdentifierType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        // Pages through identifier types, following Next-Modified without offset.
        List<IdentifierType> identifierTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposIdentificadores/mobile?limit=50&modificadosDesde=" + nextModified.replace("+", "%2B");
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<IdentifierType>> response = consumer.get(url, new TypeToken<List<IdentifierType>>() {
            });
            if (response != null) {
                List<IdentifierType> identifierTypesPaged = response.body();
                if (identifierTypesPaged != null) {
                    identifierTypes.addAll(identifierTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), FIELD_IDENTIFIERTYPE);
            } else {
                nextModified = null;
            }
        }
        return identifierTypes;
    }

    // =========================================================================================================================
    //=																Pessoa																	=
    //=========================================================================================================================
    public List<Person> downloadPeople(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        // Pages through people, following Next-Modified without offset.
        List<Person> people = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "pessoas/mobile?limit=50&modificadosDesde=" + nextModified.replace("+", "%2B");
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<Person>> response = consumer.get(url, new TypeToken<List<Person>>() {
            });
            if (response != null) {
                List<Person> peoplePaged = response.body();
                if (peoplePaged != null) {
                    people.addAll(peoplePaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), FIELD_PERSON);
            } else {
                nextModified = null;
            }
        }
        return people;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Runs on the UI thread with the text passed to publishProgress. The first message creates an
     * indeterminate, non-cancelable dialog; later ones replace its message. Nothing is shown once
     * the activity is finishing.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        String info = "";
        // Only a single value is used; any other count shows the prefix alone.
        if (values.length == 1) {
            info = values[0];
        }

        if (!((Activity)context).isFinishing()){
            if (progress != null){
                progress.setMessage(context.getString(R.string.progress_mensagem_atualizando_rebanho) + info);
            }else{
                progress = ProgressDialog.show(context, context.getString(R.string.progress_aguarde),
                        context.getString(R.string.progress_atualizando_rebanho) + info, true,
                        false);
            }
        }

    }

    /**
     * Used for both new and edited lots; serialization and error handling match
     * sendNewAnimalsToServer.
     */
    private ServiceResponse<String> sendLotsToServer(List<AnimalLot> lots) throws UploadException {
        ServiceResponse<String> response = null;
        try {
            if (lots != null) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                Gson gson = gsonBuilder.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy()).create();
                String toSend = gson.toJson(lots);
                Log.i("Info", "content sended to server at upload lots: " + toSend);
                response = consumer.postJson("lotesAnimais/mobile", toSend);
                Log.i("Info", "response to upload lots: " + response.getBody());

                if (response == null || response.getBody() == null || response.getBody().isEmpty()) {
                    throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                }
            }
        } catch (Exception e) {
            Log.e("Erro", e.getMessage(), e);
            throw new UploadException();
        }

        return response;
    }

    private void setCodeForNewLots(List<AnimalLotRealm> lots, Map<String, String> newLots) throws UploadException {
        if (lots != null && newLots != null) {
            // The body always works on index 0: setting the code takes the lot out of the live
            // list, so the next one moves to index 0.
            while (lots.size() > 0) {
                // Missing or empty codes abort the batch; stripping and parsing follow
                // setCodeForNewAnimals.
                String farminID = newLots.get(lots.get(0).getOid().toString());
                if (farminID == null || farminID.isEmpty()) {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um lote com code null.");
                }
                farminID = farminID.replaceAll("[^\\d.]", "");
                if (farminID == null) {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um lote com code null.");
                }

                Long newFarminID = Long.parseLong(farminID);
                if (newFarminID == null) {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um lote com code null.");
                }
                AnimalLotRealm lot = lots.get(0);
                // Clearing the flag as well keeps the coded lot out of uploadEditedLot in the same
                // run.
                lot.setCode(newFarminID);
                lot.setAbleToUpload(false);
            }
        }
    }

    private FarminUploadResponse uploadEvent(Realm realm, String appIdentifier) throws UploadException, OIDNotFoundException, UnknownModelException {
        // Sends the pending events of one type, each wrapped in its animal, as a file through
        // FileSync, the same way upload does. The type name has to match the type strings
        // storeEvents writes, such as MatingEvent.
        FarminUploadResponse response = null;
        // Called before the try, so its exceptions bypass the finally below, like in upload.
        prepareEventToUpload(realm, appIdentifier);

        try {
            String filePath = Repository.getFilePath();
            if (filePath != null && !filePath.isEmpty()) {
                Log.i("Info", "Arquivo encontrado, enviando ao servidor");
                File file = new File(filePath);
                if (file.length() > 0) {
                    response = new FileSync().nativeUpload(file, Preferences.getInstance(context).getFarmCode());
                    if (response == null || !response.getAnswer()) {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    }
                }
            } else {
                Log.i("Info", "Arquivo de upload nao encontrado");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);
            throw new UploadException();
        } finally {
            // Deleting here keeps the next typed batch from sending this file again.
            deleteUploadFile();
        }
        return response;
    }

    private void prepareEventToUpload(Realm realm, String appIdentifier) throws OIDNotFoundException, UnknownModelException {
        // Builds one animal DTO per pending event, so an animal with two pending matings appears
        // twice, each copy carrying one event, and afterUpload visits it twice. With no pending
        // event of the type no new file is written.
        RealmResults<ZooEventRealm> allZooEventsNotUpload = getEventAbleToUpload(realm, appIdentifier);
        if (allZooEventsNotUpload != null && !allZooEventsNotUpload.isEmpty()) {

            listOfAnimalsToUpload = new ArrayList<>();
            for (int index = 0; index < allZooEventsNotUpload.size(); index++) {
                // The animal is read again by the event's animal oid to build a fresh DTO for each
                // event.
                AnimalRealm selectedAnimalRealm = realm.where(AnimalRealm.class)
                        .equalTo("oid", allZooEventsNotUpload.get(index).getAnimalDoEvento().getOid())
                        .findFirst();
                Animal selectedAnimal = selectedAnimalRealm.getUpdateValues();
                selectedAnimal.getEvents().add(allZooEventsNotUpload.get(index).getUpdateValues());
                listOfAnimalsToUpload.add(selectedAnimal);
            }

            // Writes the list to the file that uploadEvent then looks up through Repository.
            new JTechSON().buildFile((Activity) context, listOfAnimalsToUpload);
        }
    }

    private RealmResults<ZooEventRealm> getEventAbleToUpload(Realm realm, String appIdentifier) {
        // Narrows the pending set to one type, oldest occurrence first.
        return getEventAbleToUpload(realm).where()
                .equalTo("type", appIdentifier)
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);
    }

    private RealmResults<ZooEventRealm> getEventAbleToUpload(Realm realm) {
        // Pending events of flagged animals of the current farm and species, oldest first; an
        // event whose animal lost its flag is not returned.
        return realm.where(ZooEventRealm.class)
                .equalTo("ableToUpload", Boolean.TRUE)
                .equalTo("animalDoEvento.ableToUpload", Boolean.TRUE)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(context).getSpecie())
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);
    }

    private void setupUploadEvent(Realm realm){
        // Stores the live query in a field so afterUpload can count each animal's remaining events
        // as flags change.
        eventsAbleToUpload = getEventAbleToUpload(realm);
    }

    private void storeUser(User user, Realm realm) throws UserNotFoundException {
        // Updates the local user matched by e-mail; a user not stored locally aborts the download
        // with UserNotFoundException. Its farm list is replaced by the downloaded farms, each
        // upserted by code.
        if (user != null) {
            UserRealm userRealm = realm.where(UserRealm.class).equalTo("email", user.getEmail()).findFirst();
            if (userRealm == null) {
                throw new UserNotFoundException();
            }
            userRealm.setCode((user.getCode() == null)?null:user.getCode().longValue());
            userRealm.setUserName(user.getUserName());
            userRealm.setImageURL(user.getImageURL());
            // The local image path is cleared, since the image address may have changed.
            userRealm.setImageURLLocal(null);
            userRealm.setPessoaCode((user.getPessoaID() == null)?null:user.getPessoaID().longValue());
            userRealm.getFarms().clear();

            for (int i = 0; i < user.getFarms().size(); i++) {
                FarmRealm selectedFarm = realm.where(FarmRealm.class).equalTo("code", user.getFarms().get(i).getCode().longValue()).findFirst();
                if (selectedFarm == null) {
                    selectedFarm = realm.createObject(FarmRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(FarmRealm.class));
                }

                selectedFarm.setCode(user.getFarms().get(i).getCode().longValue());
                selectedFarm.setName(user.getFarms().get(i).getName());

                userRealm.getFarms().add(selectedFarm);
            }

            // If the preferred farm is not among the user's farms, the first one becomes
            // preferred; preferred 7 with farms 3 and 9 becomes 3. With no farms the preference is
            // set to -1.
            if (!userRealm.getFarms().isEmpty()) {
                FarmRealm userFarm = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(context).getFarmCode()).findFirst();
                if (!userRealm.getFarms().contains(userFarm)) {
                    Preferences.getInstance(context).setFarmCode(userRealm.getFarms().first().getCode());
                }
            } else {
                Preferences.getInstance(context).setFarmCode(new Long(-1));
            }
        }
    }

    /**
     * Sends the first flagged user with a PUT and clears its flag; unlike the other uploads an
     * empty body is accepted and only a null one fails.
     */
    private void uploadEditedUser(Realm realm) throws UploadException {

        try {

            realm.beginTransaction();

            UserRealm userRealm = realm.where(UserRealm.class).equalTo("ableToUpload", Boolean.valueOf(true)).findFirst();
            if (userRealm != null) {
                ServiceResponse<String> response = sendUserToServer(userRealm.getUpdateValues());

                if (response == null || response.getBody() == null) {
                    throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                }
                userRealm.setAbleToUpload(false);
            }

            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);
            if (realm != null && realm.isInTransaction()){
                realm.cancelTransaction();
            }
            throw new UploadException();
        }

    }

    /**
     * Serializes the user like the other send methods and sends it with putJson to the
     * current-user endpoint.
     */
    private ServiceResponse<String> sendUserToServer(User users) throws UploadException {
        ServiceResponse<String> response = null;
        try {
            if (users != null) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                Gson gson = gsonBuilder.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy()).create();
                String toSend = gson.toJson(users);
                Log.i("Info", "content sended to server at upload user: " + toSend);
                response = consumer.putJson("current/user/mobile", toSend);
                Log.i("Info", "response to upload user: " + response.getBody());
                if (response == null || response.getBody() == null) {
                    throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                }
            }

        } catch (Exception e) {
            Log.e("Erro", e.getMessage(), e);
            throw new UploadException();
        }

        return response;
    }

    // =========================================================================================================================
    //=														Contagem de Especimes													=
    //=========================================================================================================================
    public List<CountManagement> downloadManagementsCount(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        // Pages through count managements with the same offset rule as downloadAnimals.
        List<CountManagement> countManagements = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        Integer offset = 0;
        while (nextModified != null) {
            String url = "contagensEspecimes/mobile?limit=50&modificadosDesde=" + nextModified.replace("+", "%2B");
            if (offset > 0) {
                url = url + "&offset=" + offset;
            }
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<CountManagement>> response = consumer.get(url, new TypeToken<List<CountManagement>>() {
            });
            if (response != null) {
                List<CountManagement> countManagementsPaged = response.body();
                if (countManagementsPaged != null && !countManagementsPaged.isEmpty()) {
                    countManagements.addAll(countManagementsPaged);
                }
                String newNextModified = response.getHeader("Next-Modified");
                // same modification date again: page through it with an offset
                offset = (nextModified.equals(newNextModified))?offset + 50:0;
                setLastDateModified(response.getHeader("Date"), FIELD_MANAGEMENT);
                nextModified = newNextModified;
            } else {
                nextModified = null;
            }
        }
        return countManagements;
    }

    private void storeManagementsCont(List<CountManagement> managements, Realm realm) throws UnknownModelException {
        // Matches each management by code and type string and lets setupManagementCount create or
        // update it.
        if (managements != null) {
            for (int i = 0; i < managements.size(); i++) {
                String type = getType(managements.get(i));
                ManagementRealm selectedWeighing = realm.where(ManagementRealm.class)
                        .equalTo("code", managements.get(i).getCode().longValue())
                        .equalTo("type", type)
                        .findFirst();
                setupManagementCount(selectedWeighing, managements.get(i), realm);
            }
        }
    }

    private void setupManagementCount(ManagementRealm managementRealm, CountManagement management, Realm realm) throws UnknownModelException {
        // Creates the row when none was found, overwrites its fields and stores its lots through
        // storeLotes, which attaches only the lots created in that call.
        if (managementRealm == null) {
            managementRealm = realm.createObject(ManagementRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ManagementRealm.class));
        }

        managementRealm.setCode(management.getCode().longValue());
        managementRealm.setObs(management.getObservation());
        managementRealm.setActive(management.getActive());
        managementRealm.setDateOfRegistry(management.getDateOfRegistry());
        managementRealm.setDateOfModification(management.getDateOfModification());
        managementRealm.setType(getType(management));

        // Genus and farm stay null when no local row matches.
        GeneroRealm selectedGenero = realm.where(GeneroRealm.class)
                .equalTo("description", Specie.getText(management.getSpecie()))
                .findFirst();
        managementRealm.setGenero(selectedGenero);

        FarmRealm selectedFarm = realm.where(FarmRealm.class)
                .equalTo("code", management.getFarmID().longValue())
                .findFirst();
        managementRealm.setFarm(selectedFarm);

        AnimalLot[] lotsSide = management.getAnimalLots();

        if (lotsSide != null && lotsSide.length > 0) {
            List<AnimalLot> newLots = new ArrayList<>();
            for (int index = 0; index < lotsSide.length; index++) {
                newLots.add(lotsSide[index]);
            }
            storeLotes(newLots, managementRealm, realm);
        }
    }

    private String getType(Management management) throws UnknownModelException {
        // Accepts CountManagement only; any other management class throws UnknownModelException.
        String type = null;
        String name = management.getClass().getSimpleName();
        switch (name){
            case "CountManagement":
                type = "CountManagement";
                break;
            default:
                throw new UnknownModelException("Class name: " + management.getClass().getName());
        }

        return type;
    }

    private void uploadNewManagementCount(Realm realm) throws UploadException {
        // Posts uncoded count managements of the current farm and species, then stores the
        // returned codes and clears their flags, so uploadEditedManagementCount does not resend
        // them.
        try {

            realm.beginTransaction();
            List<ManagementRealm> managementsRealm = getNewManagementsCountAbleToUpload(realm);

            if (managementsRealm != null && managementsRealm.size() > 0) {
                List<CountManagement> managements = new ArrayList<>();

                for (int index = 0; index < managementsRealm.size(); index++) {
                    managements.add((CountManagement) managementsRealm.get(index).getUpdateValues());
                }

                if (managements.size() > 0) {
                    ServiceResponse<String> response = sendManagementsCountToServer(managements);

                    if (response == null || response.getBody() == null || response.getBody().isEmpty()) {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    }

                    Gson gsonList = new GsonBuilder().create();
                    // Same oid-to-code map as the other new-record uploads.
                    Map<String, String> newManagements = gsonList.fromJson(response.getBody(), new TypeToken<Map<String, String>>(){}.getType());

                    if (newManagements != null && !newManagements.isEmpty()) {
                        setCodeForNewManagements(managementsRealm, newManagements);
                    }
                }
            }

            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);
            if (realm != null && realm.isInTransaction()){
                realm.cancelTransaction();
            }
            throw new UploadException();
        }

    }

    private List<ManagementRealm> getNewManagementsCountAbleToUpload(Realm realm) {
        // Flagged count managements without code for the farm and species in preferences.
        return realm.where(ManagementRealm.class)
                .equalTo("ableToUpload", Boolean.TRUE)
                .equalTo("type", "CountManagement")
                .isNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Metodo que envia os manejos de contagem já salvos que foram alterados para o servidor.
     */
    private ServiceResponse<String> sendManagementsCountToServer(List<CountManagement> listOfCountManagementsUploads) throws UploadException {

        // Used for both new and edited counts, with the same serialization and error handling as
        // the other send methods.
        ServiceResponse<String> response = null;
        try {
            if (listOfCountManagementsUploads != null) {
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                Gson gson = builder.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy()).create();
                String json;
                json = gson.toJson(listOfCountManagementsUploads);

                Log.i("Info", "content sended to server at upload managements: " + json);
                response = consumer.postJson("contagensEspecimes/mobile", json);
                Log.i("Info", "response to upload managements: " + response.getBody());

                if (response == null || response.getBody() == null || response.getBody().isEmpty()) {
                    throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                }
            }

        } catch (Exception e) {
            Log.e("Erro", e.getMessage(), e);
            throw new UploadException();
        }

        return response;
    }

    /**
     * Metodo que atribui aos manejos os codes retornados pelo servidor.
     * Os manejos deixam de estar aptos ao upload depois de receberem o code.
     */
    private void setCodeForNewManagements(List<ManagementRealm> idsManagementsToSetCode, Map<String, String> codes) throws UploadException {
        Long codeServer;

        if (idsManagementsToSetCode != null && codes != null) {

            // Reads index 0 each pass: the code and the cleared flag both take the row out of the
            // live query, so the list shrinks. Stripping and parsing follow setCodeForNewAnimals,
            // and a missing code aborts the batch.
            while (idsManagementsToSetCode.size() > 0) {
                codeServer = null;
                String newCodeForManagement = codes.get(idsManagementsToSetCode.get(0).getOid().toString());
                if (newCodeForManagement == null || newCodeForManagement.isEmpty()) {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um manejo com code null.");
                } else {
                    newCodeForManagement = newCodeForManagement.replaceAll("[^\\d.]", "");

                    if (newCodeForManagement != null) {
                        codeServer = Long.parseLong(newCodeForManagement);
                    }

                    if (codeServer == null) {
                        throw new UploadException("Impossível concluir o upload. O Server respondeu um manejo com code null.");
                    }

                    ManagementRealm realmObject = idsManagementsToSetCode.get(0);
                    realmObject.setCode(codeServer);
                    realmObject.setAbleToUpload(false);
                }

            }
        }
    }
    /**
     * Metodo de upload das contagens alteradas.
     */
    private void uploadEditedManagementCount(Realm realm) throws UploadException {
        List<CountManagement> listOfCountManagementsUploads;
        List<ManagementRealm> listOfManagementsRealm;
        ServiceResponse<String> response;
        int i = 0;
        try {
            realm.beginTransaction();

            listOfManagementsRealm = this.getEditedManagementsCountAbleToUpload(realm);
            if (listOfManagementsRealm != null && listOfManagementsRealm.size() > 0) {
                listOfCountManagementsUploads = new ArrayList<>();
                for (i = 0; i < listOfManagementsRealm.size(); i++) {
                    listOfCountManagementsUploads.add((CountManagement) listOfManagementsRealm.get(i).getUpdateValues());
                }

                // Envia os dados atualizados para o servidor
                if (listOfCountManagementsUploads.size() > 0) {
                    response = this.sendManagementsCountToServer(listOfCountManagementsUploads);

                    if (response == null || response.getBody() == null || response.getBody().isEmpty()) {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    } else {
                        // Each cleared flag removes the row from the live results, so the loop
                        // ends when none remain.
                        while (listOfManagementsRealm.size() > 0) {
                            listOfManagementsRealm.get(0).setAbleToUpload(false);
                        }
                    }
                }
            }
            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);

            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            throw new UploadException();
        }
    }

    /**
     * Retorna uma lista com os manejos de contagem já com code, da fazenda e espécie atuais,
     * que estão prontos para upload.
     */
    private List<ManagementRealm> getEditedManagementsCountAbleToUpload(Realm realm) {
        return realm.where(ManagementRealm.class)
                .equalTo("ableToUpload", true)
                .equalTo("type", "CountManagement")
                .isNotNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Keys that setLastDateModified, getLastUpdateTime and updateLastDownloadDate compare in
     * if-else chains; they must stay distinct, because a duplicate would take the first matching
     * branch and share one cursor.
     */
    public static final int FIELD_ANIMALS = 0;
    public static final int FIELD_LOT = 2;
    public static final int FIELD_BREEDS = 5;
    public static final int FIELD_PATHOLOGIES = 6;
    public static final int FIELD_CATEGORY = 7;
    public static final int FIELD_IDENTIFIERTYPE = 8;
    public static final int FIELD_EVENTS = 9;
    public static final int FIELD_MEDICINES = 10;
    public static final int FIELD_PARTURITION_TYPE = 11;
    public static final int FIELD_USER = 12;
    public static final int FIELD_PERSON = 13;

    public static final int FIELD_MANAGEMENT = 14;

    /**
     * These three fill the values 1, 3 and 4 left free above.
     */
    public static final int FIELD_OUTPUT_TYPE = 1;
    public static final int FIELD_WEIGHING_TYPE = 4;
    public static final int FIELD_LOT_TYPE = 3;

    /**
     * Relative endpoint paths; the download and upload methods here spell the same paths out
     * inline.
     */
    public static final String ANIMALLOTTYPE = "tiposLoteAnimal/mobile";
    public static final String BREEDS = "taxonomias/mobile";
    public static final String PATHOLOGIES = "patologias/mobile";
    public static final String CATEGORY = "categoriasAnimal/mobile";
    public static final String IDENTIFIERTYPE = "tiposIdentificadores/mobile";
    public static final String MEDICINES = "farmacos/mobile";
    public static final String PARTURITIONTYPE = "tiposParto/mobile";
    public static final String USER = "current/user/mobile";
    public static final String ANIMALLOT = "lotesAnimais/mobile";
    public static final String WEIGHINGTYPE = "tiposPesagem/mobile";
    public static final String OUTPUTTYPE = "tiposSaidaEspecime/mobile";
    public static final String PEOPLE = "pessoas/mobile";
    public static final String MANAGEMENT_COUNT = "contagensEspecimes/mobile";

}
