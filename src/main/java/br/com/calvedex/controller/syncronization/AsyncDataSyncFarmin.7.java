package br.com.calvedex.controller.syncronization;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.calvedex.R;
import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.controller.syncronization.upload.FarminGsonExclusionStrategy;
import br.com.calvedex.controller.syncronization.upload.FileSync;
import br.com.calvedex.controller.syncronization.upload.JTechSON;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.DateObrigatoryException;
import br.com.calvedex.exception.OIDNotFoundException;
import br.com.calvedex.exception.UnknownModelException;
import br.com.calvedex.exception.UploadException;
import br.com.calvedex.exception.UserNotFoundException;
import br.com.calvedex.model.OutputType;
import br.com.calvedex.model.WeighingType;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.AnimalLot;
import br.com.calvedex.model.animal.v2.AnimalLotType;
import br.com.calvedex.model.animal.v2.IdentifierType;
import br.com.calvedex.model.animal.v2.ParturitionType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.history.CountManagement;
import br.com.calvedex.model.history.Management;
import br.com.calvedex.model.party.User;
import br.com.calvedex.model.property.Person;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Sincroniza os dados do servidor Farmin com o este sistema local,
 * em tabelas auxiliares como Especime e Lote Especime
 */
public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {

    public ProgressDialog progress;
    private ImproveServiceConsumer consumer;

    public List<Persistent> listOfAnimalsToUpload;
    private RealmResults<ZooEventRealm> eventsAbleToUpload;
    private Context context;

    //=========================================================================================================================
    //=									Tipo Saida, Identificador, Pesagem, Parturicao e Tipo Lote Especime						=
    //=========================================================================================================================
    public List<AnimalLotType> downloadAnimalLotType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        List<AnimalLotType> animalLotTypes = new ArrayList<>();
        // The cursor is formatted with a numeric zone offset such as +0000, and this same pattern
        // is used for the Gson date format when uploading. A throwing lastDateModified of null
        // fails right here, before any request is made.
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        // Paging is driven by the server. Each request asks for up to 50 rows changed since
        // nextModified, and the Next-Modified header of the reply becomes the cursor for the next
        // request. A missing header, or a null response, ends the loop.
        while (nextModified != null) {
            String url = "tiposLoteAnimal/mobile?limit=50&modificadosDesde=" + nextModified;
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<AnimalLotType>> response = consumer.get(url, new TypeToken<List<AnimalLotType>>() {
            });
            if (response != null) {
                List<AnimalLotType> animalLotTypesPaged = response.body();
                if (animalLotTypesPaged != null) {
                    animalLotTypes.addAll(animalLotTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                // The server's Date header is passed on together with an entity number. Each
                // download method passes its own number: 3, 11, 4, 1, 8, 13 and 14. Reusing a
                // number would make two entity kinds share one saved timestamp.
                setLastDateModified(response.getHeader("Date"), 3);
            } else {
                nextModified = null;
            }
        }
        return animalLotTypes;
    }

    public List<ParturitionType> downloadParturationType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        List<ParturitionType> partidoTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposParto/mobile?limit=50&modificadosDesde=" + nextModified;
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<ParturitionType>> response = consumer.get(url, new TypeToken<List<ParturitionType>>() {
            });
            if (response != null) {
                List<ParturitionType> partidoTypesPaged = response.body();
                if (partidoTypesPaged != null) {
                    partidoTypes.addAll(partidoTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), 11);
            } else {
                nextModified = null;
            }
        }
        return partidoTypes;
    }

    public List<WeighingType> downloadWeighingType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        List<WeighingType> weighingTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposPesagem/mobile?limit=50&modificadosDesde=" + nextModified;
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<WeighingType>> response = consumer.get(url, new TypeToken<List<WeighingType>>() {
            });
            if (response != null) {
                List<WeighingType> weighingTypesPaged = response.body();
                if (weighingTypesPaged != null) {
                    weighingTypes.addAll(weighingTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), 4);
            } else {
                nextModified = null;
            }
        }
        return weighingTypes;
    }

    public List<OutputType> downloadOutputType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        List<OutputType> outputTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposSaidaEspecime/mobile?limit=50&modificadosDesde=" + nextModified;
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<OutputType>> response = consumer.get(url, new TypeToken<List<OutputType>>() {
            });
            if (response != null) {
                List<OutputType> outputTypesPaged = response.body();
                if (outputTypesPaged != null) {
                    outputTypes.addAll(outputTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), 1);
            } else {
                nextModified = null;
            }
        }
        return outputTypes;
    }

    public List<IdentifierType> downloadIdentifierType(ImproveServiceConsumer consumer, Calendar lastDateModified) throws DateObrigatoryException {
        List<IdentifierType> identifierTypes = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "tiposIdentificadores/mobile?limit=50&modificadosDesde=" + nextModified;
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<IdentifierType>> response = consumer.get(url, new TypeToken<List<IdentifierType>>() {
            });
            if (response != null) {
                List<IdentifierType> identifierTypesPaged = response.body();
                if (identifierTypesPaged != null) {
                    identifierTypes.addAll(identifierTypesPaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), 8);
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
        List<Person> people = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        while (nextModified != null) {
            String url = "pessoas/mobile?limit=50&modificadosDesde=" + nextModified;
            Log.d("DOWNLOAD", url);
            ServiceResponse<List<Person>> response = consumer.get(url, new TypeToken<List<Person>>() {
            });
            if (response != null) {
                List<Person> peoplePaged = response.body();
                if (peoplePaged != null) {
                    people.addAll(peoplePaged);
                }
                nextModified = response.getHeader("Next-Modified");
                setLastDateModified(response.getHeader("Date"), 13);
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

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        String info = "";
        // Only a single published value is shown. Zero values or several values leave the suffix
        // empty.
        if (values.length == 1) {
            info = values[0];
        }

        // The context is cast to Activity without a check, so it has to be an Activity. The dialog
        // is created on the first update and only its message is changed after that. Nothing is
        // shown while the activity is finishing.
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

                // The response is read by the log line above before it is checked for null. Any
                // exception, this UploadException included, is turned into a plain UploadException
                // by the catch, so the message given here does not reach the caller.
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
            // The loop condition reads lots.size() while the body always works on index 0 and
            // never removes anything. Each pass writes the code and ableToUpload=false to the same
            // first element.
            while (lots.size() > 0) {
                // Lots are matched to the server reply by their local oid written as a string. The
                // map is expected to hold oid -> server code.
                String farminID = newLots.get(lots.get(0).getOid().toString());
                if (farminID == null || farminID.isEmpty()) {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um lote com code null.");
                }
                // Every character that is not a digit or a dot is removed before parsing.
                // Long.parseLong still throws NumberFormatException if a dot is left, or if
                // nothing is left at all.
                farminID = farminID.replaceAll("[^\\d.]", "");
                if (farminID == null) {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um lote com code null.");
                }

                Long newFarminID = Long.parseLong(farminID);
                if (newFarminID == null) {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um lote com code null.");
                }
                lots.get(0).setCode(Long.parseLong(farminID));
                lots.get(0).setAbleToUpload(false);
            }
        }
    }

    private FarminUploadResponse uploadEvent(Realm realm, String appIdentifier) throws UploadException, OIDNotFoundException, UnknownModelException {
        FarminUploadResponse response = null;
        // The upload file is built from the pending events before the try block. An exception from
        // preparing it therefore escapes without the upload file being deleted.
        prepareEventToUpload(realm, appIdentifier);

        try {
            String filePath = Repository.getFilePath();
            if (filePath != null && !filePath.isEmpty()) {
                Log.i("Info", "Arquivo encontrado, enviando ao servidor");
                File file = new File(filePath);
                // An empty file is never sent. In that case the method returns null, not a failed
                // response.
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
            // The upload file is deleted on success and on failure alike, so the next sync
            // rebuilds it from Realm.
            deleteUploadFile();
        }
        return response;
    }

    private void prepareEventToUpload(Realm realm, String appIdentifier) throws OIDNotFoundException, UnknownModelException {
        RealmResults<ZooEventRealm> allZooEventsNotUpload = getEventAbleToUpload(realm, appIdentifier);
        if (allZooEventsNotUpload != null && !allZooEventsNotUpload.isEmpty()) {

            listOfAnimalsToUpload = new ArrayList<>();
            // Each event is attached to a fresh Animal built from its animal's values. Two events
            // on the same animal produce two separate Animal entries in the upload list.
            for (int index = 0; index < allZooEventsNotUpload.size(); index++) {
                AnimalRealm selectedAnimalRealm = realm.where(AnimalRealm.class)
                        .equalTo("oid", allZooEventsNotUpload.get(index).getAnimalDoEvento().getOid())
                        .findFirst();
                // findFirst returns null when no AnimalRealm has the event's oid. That case throws
                // a NullPointerException here.
                Animal selectedAnimal = selectedAnimalRealm.getUpdateValues();
                selectedAnimal.getEvents().add(allZooEventsNotUpload.get(index).getUpdateValues());
                listOfAnimalsToUpload.add(selectedAnimal);
            }

            new JTechSON().buildFile((Activity) context, listOfAnimalsToUpload);
        }
    }

    private RealmResults<ZooEventRealm> getEventAbleToUpload(Realm realm, String appIdentifier) {
        // This narrows the common pending-event query down to one event type. The result is again
        // sorted oldest first.
        return getEventAbleToUpload(realm).where()
                .equalTo("type", appIdentifier)
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);
    }

    private RealmResults<ZooEventRealm> getEventAbleToUpload(Realm realm) {
        // An event is pending only when the event and its animal are both marked ableToUpload, and
        // the animal belongs to the farm and species currently chosen in Preferences.
        return realm.where(ZooEventRealm.class)
                .equalTo("ableToUpload", Boolean.TRUE)
                .equalTo("animalDoEvento.ableToUpload", Boolean.TRUE)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(context).getSpecie())
                .findAll()
                .sort("dateOfOccurrence", Sort.ASCENDING);
    }

    private void setupUploadEvent(Realm realm){
        eventsAbleToUpload = getEventAbleToUpload(realm);
    }

    private void storeUser(User user, Realm realm) throws UserNotFoundException {
        if (user != null) {
            // Users are matched by email. A server user with no local row aborts the store with
            // UserNotFoundException.
            UserRealm userRealm = realm.where(UserRealm.class).equalTo("email", user.getEmail()).findFirst();
            if (userRealm == null) {
                throw new UserNotFoundException();
            }
            userRealm.setCode((user.getCode() == null)?null:user.getCode().longValue());
            userRealm.setUserName(user.getUserName());
            userRealm.setImageURL(user.getImageURL());
            userRealm.setImageURLLocal(null);
            userRealm.setPessoaCode((user.getPessoaID() == null)?null:user.getPessoaID().longValue());
            // The farm list is cleared and then rebuilt from the server list. Farms that are
            // missing locally are created with the next auto-increment id, and existing ones are
            // updated by code.
            userRealm.setFarms(null);

            // user.getFarms() must not be null, and every farm in it must have a code. Otherwise
            // the loop throws.
            for (int i = 0; i < user.getFarms().size(); i++) {
                FarmRealm selectedFarm = realm.where(FarmRealm.class).equalTo("code", user.getFarms().get(i).getCode().longValue()).findFirst();
                if (selectedFarm == null) {
                    selectedFarm = realm.createObject(FarmRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(FarmRealm.class));
                }

                selectedFarm.setCode(user.getFarms().get(i).getCode().longValue());
                selectedFarm.setName(user.getFarms().get(i).getName());

                userRealm.getFarms().add(selectedFarm);
            }

            // If the chosen farm is no longer in the user's list, the first farm becomes the
            // chosen one. When the user has no farms at all, the farm code is set to -1.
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

    private void uploadEditedUser(Realm realm) throws UploadException {

        try {

            // The server call runs inside a Realm write transaction, so the user is only marked
            // uploaded when that commit goes through. Any failure cancels the transaction and
            // leaves ableToUpload true, so the next sync tries again.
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
                // The response is logged before its null check, so a null response ends up as the
                // generic UploadException from the catch.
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
        List<CountManagement> countManagements = new ArrayList<>();
        String nextModified = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(lastDateModified.getTime());
        Integer offset = 0;
        // The loop stops only when the response is null or carries no Next-Modified header. An
        // empty page alone does not stop it.
        while (nextModified != null) {
            String url = "contagensEspecimes/mobile?limit=50&modificadosDesde=" + nextModified;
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
                setLastDateModified(response.getHeader("Date"), 14);
                // The header is read into newNextModified before nextModified is overwritten, so
                // the comparison above still sees the date this page was requested with.
                nextModified = newNextModified;
            } else {
                nextModified = null;
            }
        }
        return countManagements;
    }

    private void storeManagementsCont(List<CountManagement> managements, Realm realm) throws UnknownModelException {
        if (managements != null) {
            for (int i = 0; i < managements.size(); i++) {
                String type = getType(managements.get(i));
                // Local managements are matched on server code plus type. When no match exists,
                // setupManagementCount creates a new row.
                ManagementRealm selectedWeighing = realm.where(ManagementRealm.class)
                        .equalTo("code", managements.get(i).getCode().longValue())
                        .equalTo("type", type)
                        .findFirst();
                setupManagementCount(selectedWeighing, managements.get(i), realm);
            }
        }
    }

    private void setupManagementCount(ManagementRealm managementRealm, CountManagement management, Realm realm) throws UnknownModelException {
        if (managementRealm == null) {
            // The local id comes from RealmAutoIncrement and is separate from the server code set
            // below.
            managementRealm = realm.createObject(ManagementRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ManagementRealm.class));
        }

        managementRealm.setCode(management.getCode().longValue());
        managementRealm.setObs(management.getObservation());
        managementRealm.setActive(management.getActive());
        managementRealm.setDateOfRegistry(management.getDateOfRegistry());
        managementRealm.setDateOfModification(management.getDateOfModification());
        managementRealm.setType(getType(management));

        GeneroRealm selectedGenero = realm.where(GeneroRealm.class)
                .equalTo("description", Specie.getText(management.getSpecie()))
                .findFirst();
        managementRealm.setGenero(selectedGenero);

        FarmRealm selectedFarm = realm.where(FarmRealm.class)
                .equalTo("code", management.getFarmID().longValue())
                .findFirst();
        managementRealm.setFarm(selectedFarm);

        AnimalLot[] lotsSide = management.getAnimalLots();

        // Lots nested in a count are saved against this management. A null or empty array leaves
        // the lots already linked untouched.
        if (lotsSide != null && lotsSide.length > 0) {
            List<AnimalLot> newLots = new ArrayList<>();
            for (int index = 0; index < lotsSide.length; index++) {
                newLots.add(lotsSide[index]);
            }
            storeLotes(newLots, managementRealm, realm);
        }
    }

    private String getType(Management management) throws UnknownModelException {
        String type = null;
        // The type is keyed on the simple class name, so only CountManagement is accepted. A
        // subclass or any other Management throws UnknownModelException.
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
        try {

            // The query, the upload and the code write-back all happen in one transaction. If the
            // server fails, the records stay marked ableToUpload.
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
                    // The server answers with a JSON object mapping strings to strings. It is used
                    // to give the newly uploaded managements their server codes.
                    Map<String, String> newManagements = gsonList.fromJson(response.getBody(), new TypeToken<Map<String, String>>(){}.getType());

                    // An empty or null map is not treated as an error. In that case the uploaded
                    // managements keep a null code and stay selectable for upload.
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
        // Only counts that have never been uploaded qualify, meaning those with a null server
        // code, for the farm and species chosen in Preferences.
        return realm.where(ManagementRealm.class)
                .equalTo("ableToUpload", Boolean.TRUE)
                .equalTo("type", "CountManagement")
                .isNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

}
