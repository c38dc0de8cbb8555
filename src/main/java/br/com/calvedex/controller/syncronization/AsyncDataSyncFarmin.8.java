package br.com.calvedex.controller.syncronization;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.controller.syncronization.upload.FarminGsonExclusionStrategy;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.UploadException;
import br.com.calvedex.model.history.CountManagement;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.ManagementRealm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {

    private Context context;
    private ImproveServiceConsumer consumer;

    /**
     * Metodo que envia os manejos de contagem já salvos que foram alterados para o servidor.
     */
    private ServiceResponse<String> sendManagementsCountToServer(List<CountManagement> listOfCountManagementsUploads) throws UploadException {

        ServiceResponse<String> response = null;
        try {
            // With a null list nothing is sent and null is returned.
            if (listOfCountManagementsUploads != null) {
                GsonBuilder builder = new GsonBuilder();
                // The dates are sent with milliseconds and a numeric zone offset, for example
                // 2020-01-31T14:05:09.123-0300.
                builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // The exclusion strategy decides which fields are left out of the JSON sent to the
                // server.
                Gson gson = builder.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy()).create();
                String json;
                json = gson.toJson(listOfCountManagementsUploads);

                Log.i("Info", "content sended to server at upload managements: " + json);
                response = consumer.postJson("contagensEspecimes/mobile", json);
                Log.i("Info", "response to upload managements: " + response.getBody());

                // A missing or empty body is treated as the server not answering.
                if (response == null || response.getBody() == null || response.getBody().isEmpty()) {
                    throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                }
            }

        } catch (Exception e) {
            Log.e("Erro", e.getMessage(), e);
            // Every failure, including the empty-reply case above, is rethrown as a plain
            // UploadException, so the caller never sees the original message.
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

        // If either argument is null, nothing is assigned and no error is raised.
        if (idsManagementsToSetCode != null && codes != null) {

            while (idsManagementsToSetCode.size() > 0) {
                codeServer = null;
                String newCodeForManagement = codes.get(idsManagementsToSetCode.get(0).getOid().toString());
                if (newCodeForManagement == null || newCodeForManagement.isEmpty()) {
                    throw new UploadException("Impossível concluir o upload. O Server respondeu um manejo com code null.");
                } else {
                    // Every character except digits and dots is removed before parsing, so
                    // "cod-42" becomes "42".
                    newCodeForManagement = newCodeForManagement.replaceAll("[^\\d.]", "");

                    if (newCodeForManagement != null) {
                        codeServer = Long.parseLong(newCodeForManagement);
                    }

                    if (codeServer == null) {
                        throw new UploadException("Impossível concluir o upload. O Server respondeu um manejo com code null.");
                    }

                    ManagementRealm realmObject = idsManagementsToSetCode.get(0);
                    // Once a management receives its server code, it stops being eligible for
                    // upload.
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
            // A transaction is opened before the query because the flag updates below have to be
            // made inside it.
            realm.beginTransaction();

            listOfManagementsRealm = this.getEditedManagementsCountAbleToUpload(realm);
            if (listOfManagementsRealm != null && listOfManagementsRealm.size() > 0) {
                listOfCountManagementsUploads = new ArrayList<>();
                for (i = 0; i < listOfManagementsRealm.size(); i++) {
                    // Each managed object is converted through getUpdateValues into a
                    // CountManagement, which is what gets serialized.
                    listOfCountManagementsUploads.add((CountManagement) listOfManagementsRealm.get(i).getUpdateValues());
                }

                // Envia os dados atualizados para o servidor
                if (listOfCountManagementsUploads.size() > 0) {
                    response = this.sendManagementsCountToServer(listOfCountManagementsUploads);

                    if (response == null || response.getBody() == null || response.getBody().isEmpty()) {
                        throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
                    } else {
                        for (i = 0; i < listOfManagementsRealm.size(); i++) {
                            listOfManagementsRealm.get(i).setAbleToUpload(false);
                        }
                    }
                }
            }
            // The commit only happens after the server has answered with a non-empty body, so
            // managements are marked as no longer uploadable only once the upload has been
            // accepted.
            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Erro", e.getMessage(), e);

            // Any failure, whether in the query, the serialization or the server reply, discards
            // the uploadable flag changes, so the same managements are picked up again on the next
            // sync.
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
        // Only count managements that already have a server code, still have the upload flag set,
        // and match the farm code and species stored in Preferences are selected.
        return realm.where(ManagementRealm.class)
                .equalTo("ableToUpload", true)
                .equalTo("type", "CountManagement")
                .isNotNull("code")
                .equalTo("farm.code", Preferences.getInstance(context).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(context).getSpecie())
                .findAll();
    }

}
