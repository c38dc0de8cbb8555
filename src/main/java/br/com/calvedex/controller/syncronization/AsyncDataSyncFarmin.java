package br.com.calvedex.controller.syncronization;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.exception.MatingResultEventNotFoundException;
import br.com.calvedex.exception.UploadException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.AnimalLot;
import br.com.calvedex.model.animal.v2.AnimalLotType;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.history.ZooEvent;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Runs the Farmin download and upload work in the background.
 */
public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {

    private Context context;
    private static final String DATE_PARAM = "modificadosDesde";
    private static final String LIMIT_PARAM = "limit";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static final int CALENDAR_YEAR = 2013;
    private static final int DEFAULT_LIMIT = 50;
    private ImproveServiceConsumer consumer;

    private RealmResults<ZooEventRealm> eventsAbleToUpload;
    private boolean isTheFirstEventDownload = false;


    public List<Persistent> listOfAnimalsToUpload;

    public ProgressDialog progress;

    private Date lastDateAnimalModified;
    private Date lastDateBreedModified;
    private Date lastDateIdentifierTypeModified;
    private Date lastDateCategoryModified;
    private Date lastDatePathologieModified;
    private Date lastDateMedicinesModified;
    private Date lastDateEventModified;
    private Date lastDateOutputTypeModified;
    private Date lastDateLotTypeModified;
    private Date lastDateLotModified;
    private Date lastDateWeighingTypeModified;
    private Date lastDateParturitionTypeModified;
    private Date lastDateUserModified;
    private Date lastDatePersonModified;
    private Date lastDateManagementModified;


    public AsyncDataSyncFarmin(Context context) {
        this.context = context;
    }

    @Override
    protected FarminUploadResponse doInBackground(Void... params) {
        // Raised for the whole run and lowered in the finally block, so it is reset on success and
        // on failure alike.
        Repository.setUploading(true);

        // One Realm instance is shared by every step and closed only in the finally block. Each
        // helper opens and commits its own transaction on it.
        Realm realm = Realm.getDefaultInstance();

        FarminUploadResponse farminUploadResponse = new FarminUploadResponse();


        try {
            // Download runs before any upload. The call with true is the first pass; the call with
            // false after the upload refreshes local data with what the server now holds.
            download(realm, true);
            Log.d("DOWNLOAD", "FINALIZADO " + new SimpleDateFormat(DATE_FORMAT).format(Calendar.getInstance().getTime()));

            // Lot types go first, then animals, then lots, then counts, user and events. New lot
            // types are sent before edited ones, and likewise for lots, so later records can refer
            // to rows that already have a server code.
            uploadNewAnimalLotType(realm);
            uploadEditedAnimalLotType(realm);
            Log.d("UPLOAD", "UPLOAD DE TIPOS DE LOTE FINALIZADO");

            uploadNewAnimal(realm);
            Log.d("UPLOAD", "UPLOAD DE ANIMAIS FINALIZADO");

            uploadNewLot(realm);
            uploadEditedLot(realm);
            Log.d("UPLOAD", "UPLOAD DE LOTES FINALIZADO");

            uploadNewManagementCount(realm);
            uploadEditedManagementCount(realm);
            Log.d("UPLOAD", "UPLOAD DE MANEJOS FINALIZADO");

            uploadEditedUser(realm);
            Log.d("UPLOAD", "UPLOAD DE USER FINALIZADO");

            // All event uploads and their afterUpload bookkeeping share one transaction. If any
            // step throws, the catch block cancels it, so none of the event flags or codes from
            // this pass are kept.
            realm.beginTransaction();
            // Must run inside the transaction and before afterUpload, which queries
            // eventsAbleToUpload.
            setupUploadEvent(realm);
            // The four typed event uploads come before the general upload. Each result is passed
            // to afterUpload before the variable is reused for the next call.
            farminUploadResponse = uploadEvent(realm, "MatingEvent");
            afterUpload(realm, farminUploadResponse);
            farminUploadResponse = uploadEvent(realm, "MatingResultEvent");
            afterUpload(realm, farminUploadResponse);
            farminUploadResponse = uploadEvent(realm, "ParturitionEvent");
            afterUpload(realm, farminUploadResponse);
            farminUploadResponse = uploadEvent(realm, "MedicationEvent");
            afterUpload(realm, farminUploadResponse);
            farminUploadResponse = upload(realm);
            Log.d("UPLOAD", "UPLOAD DE EVENTOS FINALIZADO");

            afterUpload(realm, farminUploadResponse);
            realm.commitTransaction();


            // Atualizando dados após o upload
            download(realm, false);

        } catch (Exception e) {
            e.printStackTrace();
            // Only the last response assigned before the exception is flagged. It is still the
            // empty default if the failure happened before the event uploads.
            if (farminUploadResponse != null) {
                farminUploadResponse.setFinishedWithError(true);
            }
            deleteUploadFile();

            // The per-step upload helpers cancel their own transactions. This check covers the
            // shared event transaction opened above.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            Log.e("Erro", e.getMessage(), e);
        } finally {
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
     * Writes server codes back onto local animals and events, and clears their upload flags. It
     * must be called inside an open transaction. It does nothing unless there are animals queued
     * and the server answered true.
     */
    private void afterUpload(Realm realm, FarminUploadResponse farminUploadResponse) throws MatingEventNotFoundException, MatingResultEventNotFoundException {
        if (listOfAnimalsToUpload != null && !listOfAnimalsToUpload.isEmpty()) {
            if (farminUploadResponse != null && farminUploadResponse.getAnswer() != null && farminUploadResponse.getAnswer()) {

                // The result maps are keyed by the local oid as a string, and each value is the
                // code the server assigned.
                boolean fillCodeAnimals = farminUploadResponse.getResult().getAnimals() != null && !farminUploadResponse.getResult().getAnimals().isEmpty();
                boolean fillCodeEvents = farminUploadResponse.getResult().getEvents() != null && !farminUploadResponse.getResult().getEvents().isEmpty();

                for (int i = 0; i < listOfAnimalsToUpload.size(); i++) {
                    // Local oids are numeric strings, so parsing a value that is not a number
                    // throws NumberFormatException and aborts the shared event transaction.
                    AnimalRealm animalOnDatabase = realm.where(AnimalRealm.class).equalTo("oid", Long.parseLong(listOfAnimalsToUpload.get(i).getOid())).findFirst();

                    if (fillCodeAnimals) {
                        Integer code = farminUploadResponse.getResult().getAnimals().get(listOfAnimalsToUpload.get(i).getOid());
                        if (code != null) {
                            animalOnDatabase.setCode(code.longValue());
                        }
                    }

                    List<ZooEvent> events = ((Animal) listOfAnimalsToUpload.get(i)).getEvents();
                    if (events != null && !events.isEmpty()) {

                        for (int j = 0; j < events.size(); j++) {
                            ZooEventRealm eventOnDatabase = realm.where(ZooEventRealm.class).equalTo("oid", Long.parseLong(events.get(j).getOid())).findFirst();

                            if (eventOnDatabase != null) {
                                // Every event of a sent animal is marked as uploaded, whether or
                                // not the server returned a code for it.
                                eventOnDatabase.setAbleToUpload(false);
                            }

                            if (fillCodeEvents) {
                                Integer code = farminUploadResponse.getResult().getEvents().get(events.get(j).getOid());
                                if (code != null) {
                                    eventOnDatabase.setCode(code.longValue());

                                    // A mating is stored once on each partner. The partner's
                                    // mirrored event, which has no code yet, gets the same server
                                    // code so both sides point to one server record.
                                    if (eventOnDatabase.getType().equals("MatingEvent")) {
                                        AnimalRealm animalPar = eventOnDatabase.getCoberturaPar();
                                        if (animalPar != null) {
                                            ZooEventRealm eventAssociated = realm.where(ZooEventRealm.class).equalTo("type", "MatingEvent").isNull("code").equalTo("animalDoEvento.oid", animalPar.getOid()).equalTo("coberturaPar.oid", animalOnDatabase.getOid()).findFirst();
                                            if (eventAssociated != null) {
                                                eventAssociated.setCode(code.longValue());
                                            }
                                        }
                                    } else if (eventOnDatabase.getType().equals("MatingResultEvent")) {
                                        // The same pairing is done for pregnancy results. The
                                        // partner is reached through the mating the exam refers
                                        // to.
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


                    // eventsAbleToUpload is a live query, so events flagged above no longer count.
                    // The animal stays queued while any of its events is still waiting.
                    if (animalOnDatabase != null && eventsAbleToUpload.where().equalTo("animalDoEvento.oid", animalOnDatabase.getOid()).count() == 0) {
                        animalOnDatabase.setAbleToUpload(false);
                    }

                }

            }
        }

    }

    /**
     * Sends animals that have no server code yet and stores the codes the server returns. Any
     * failure cancels this step's transaction and is rethrown as a bare UploadException, which
     * stops the whole sync.
     */
    private void uploadNewAnimal(Realm realm) throws UploadException {
        try {
            realm.beginTransaction();

            List<AnimalRealm> animalsAbleToUpload = getNewAnimalsAbleToUpload(realm);

            if (animalsAbleToUpload != null && animalsAbleToUpload.size() > 0) {
                List<Animal> listAnimalsToBeUploaded = new ArrayList<Animal>();

                for (int i = 0; i < animalsAbleToUpload.size(); i++) {
                    listAnimalsToBeUploaded.add(animalsAbleToUpload.get(i).getUpdateValues());
                }
                if (listAnimalsToBeUploaded.size() > 0) {
                    ServiceResponse<String> response = sendNewAnimalsToServer(listAnimalsToBeUploaded);

                    // A missing or empty body counts as no answer from the server. The exception
                    // is caught below and rethrown without its message.
                    if (response != null && response.getBody() != null && !response.getBody().isEmpty()) {
                        String animalsToBeUpdates = (String) response.getBody();
                        Gson gson = new GsonBuilder().create();
                        // The body is expected to be a JSON object that maps each local oid to its
                        // new server code.
                        Map<String, String> map = gson.fromJson(animalsToBeUpdates, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (map != null && !map.isEmpty()) {
                            setCodeForNewAnimals(animalsAbleToUpload, map);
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
     * Same flow as uploadNewAnimal, applied to lots without a code. The returned oid-to-code map
     * is handed to setCodeForNewLots.
     */
    private void uploadNewLot(Realm realm) throws UploadException {

        try {
            realm.beginTransaction();

            List<AnimalLotRealm> lotsAbleToUpload = getNewLotsAbleToUpload(realm);

            if (lotsAbleToUpload != null && lotsAbleToUpload.size() > 0) {
                List<AnimalLot> listLotsToBeUploaded = new ArrayList<AnimalLot>();

                for (int i = 0; i < lotsAbleToUpload.size(); i++) {
                    listLotsToBeUploaded.add(lotsAbleToUpload.get(i).getUpdateValues());
                }
                if (listLotsToBeUploaded.size() > 0) {
                    ServiceResponse<String> response = sendLotsToServer(listLotsToBeUploaded);

                    if (response != null && response.getBody() != null && !response.getBody().isEmpty()) {
                        String animalsToBeUpdates = (String) response.getBody();
                        Gson gson = new GsonBuilder().create();
                        Map<String, String> map = gson.fromJson(animalsToBeUpdates, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (map != null && !map.isEmpty()) {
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
     * Edited lots already have a code. Any non-empty body is taken as success and clears their
     * upload flag; the body's content is not read.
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
                        for (int i = 0; i < lotsAbleToUpload.size(); i++) {
                            lotsAbleToUpload.get(i).setAbleToUpload(false);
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
     * Edited lot types already have a code. As with edited lots, only a non-empty body is checked
     * before the flags are cleared.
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

                        for (int i = 0; i < animalLotTypeAbleToUpload.size(); i++) {
                            animalLotTypeAbleToUpload.get(i).setAbleToUpload(false);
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
     * New lot types are matched by species only, not by farm, unlike animals and lots.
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
                        String animalLotTypeToBeUpdates = (String) response.getBody();
                        Gson gson = new GsonBuilder().create();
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
     * Records are split into new or edited by whether code is null. The result is a live query, so
     * it shrinks as codes are set inside the transaction.
     */
    private List<AnimalLotTypeRealm> getNewAnimalLotTypeAbleToUpload(Realm realm) {
        return realm.where(AnimalLotTypeRealm.class)
                .equalTo("ableToUpload", true)
                .isNull("code")
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Only animals of the farm and species currently stored in Preferences are sent; others stay
     * queued for a later run.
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
     * Lots are matched by the species of their lot type, reached through type.genero.
     */
    private List<AnimalLotRealm> getNewLotsAbleToUpload(Realm realm) {
        return realm.where(AnimalLotRealm.class)
                .equalTo("ableToUpload", true)
                .isNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("type.genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    private List<AnimalLotRealm> getEditedLotsAbleToUpload(Realm realm) {
        return realm.where(AnimalLotRealm.class)
                .equalTo("ableToUpload", true)
                .isNotNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("type.genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }


    /**
     * Unlike the other queries, this one does not filter on code, so it returns both new and
     * edited animals.
     */
    private RealmResults<AnimalRealm> getAnimalsAbleToUpload(Realm realm) {
        return realm.where(AnimalRealm.class)
                .equalTo("ableToUpload", true)
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    private List<AnimalLotTypeRealm> getAnimalLotTypeAbleToUpload(Realm realm) {
        return realm.where(AnimalLotTypeRealm.class)
                .equalTo("ableToUpload", true)
                .isNotNull("code")
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

    /**
     * Expects a live result of animals without a code. Every animal in it must have a non-empty
     * entry in the map. Otherwise an UploadException ends the loop, and the caller cancels the
     * transaction.
     */
    private void setCodeForNewAnimals(List<AnimalRealm> animals, Map<String, String> map) throws UploadException {
        if (animals != null && map != null) {
            // The list holds animals without a code; setting one takes the animal out of it
            while (animals.size() > 0) {
                String code = map.get(animals.get(0).getOid().toString());

                if (code != null && !code.isEmpty()) {
                    // Keeps only digits and dots. For example, "\"123\"" becomes "123". A code
                    // that holds no digits becomes "", and Long.parseLong then throws
                    // NumberFormatException.
                    String limparCode = code.replaceAll("[^\\d.]", "");
                    if (limparCode != null) {
                        Long codeId = Long.parseLong(limparCode);
                        if (codeId != null) {
                            // Setting the code removes the animal from the live list, which moves
                            // the next one to index 0.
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
     * Index of each downloadable data set. The values are not in declaration order, so look a
     * field up by name rather than by position.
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

    public static final int FIELD_OUTPUT_TYPE = 1;
    public static final int FIELD_WEIGHING_TYPE = 4;
    public static final int FIELD_LOT_TYPE = 3;

    /**
     * Relative service paths, one per data set, used by the download.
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
