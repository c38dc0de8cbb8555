package br.com.calvedex.controller.syncronization;
import android.os.AsyncTask;
import android.util.Log;
import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.exception.DateObrigatoryException;
import br.com.calvedex.model.Medication;
import br.com.calvedex.model.Pathology;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.model.animal.v2.Category;
import br.com.calvedex.model.party.User;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.ConfigRealm;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Sync task that downloads farm data and tracks the last modification
 * date of each data type.
 */
public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {

    /**
     *  Flag que identifica se ja foi realizado um download successo na tabela event.
     *  Em caso afirmativo, esse download nao traz mais o historico completo e sim, apenas o que foi modificado.
     */
    private boolean isTheFirstEventDownload=false;

    //Variaveis que salvam ultimas datas de modificacao de cada um dos dados para saber qual o Update date maximo
    private Date lastDateAnimalModified;
    private Date lastDateLotModified;
    private Date lastDateLotTypeModified;
    private Date lastDateOutputTypeModified;
    private Date lastDateWeighingTypeModified;
    private Date lastDateBreedModified;
    private Date lastDatePathologieModified;
    private Date lastDateCategoryModified;
    private Date lastDateIdentifierTypeModified;
    private Date lastDateMedicinesModified;
    private Date lastDateEventModified;
    private Date lastDateParturitionTypeModified;
    private Date lastDateUserModified;
    private Date lastDatePersonModified;
    private Date lastDateManagementModified;

    /*
     * Metodo que quarda a data do ultimo update, mas antes verifica se ela eh mais nova,
     * pois ao percorrer os items a data de modificacao podera ser menor do que ja consta na configuracao
     */
    private void setLastDateModified(Date date, int type) throws DateObrigatoryException {
        // Keeps the newest date seen for each type during a sync. Pages and items can arrive with
        // dates older than one already recorded, so a date only replaces the stored one when it is
        // strictly later. Type codes: 0 animal, 1 output type, 2 lot, 3 lot type, 4 weighing type,
        // 5 breed, 6 pathology, 7 category, 8 identifier type, 9 event, 10 medicines, 11
        // parturition type, 12 user, 13 person, 14 management. Any other code is accepted and
        // ignored. A null date always throws DateObrigatoryException.
        if(date != null){
            if(type == 0) {
                if (lastDateAnimalModified == null || lastDateAnimalModified.before(date)) {
                    this.lastDateAnimalModified = date;
                }
            }
            else if(type == 2) {
                if (lastDateLotModified == null || lastDateLotModified.before(date)) {
                    this.lastDateLotModified = date;
                }
            }
            else if(type == 3) {
                if (lastDateLotTypeModified == null || lastDateLotTypeModified.before(date)) {
                    this.lastDateLotTypeModified = date;
                }
            }
            else if(type == 1) {
                if (lastDateOutputTypeModified == null || lastDateOutputTypeModified.before(date)) {
                    this.lastDateOutputTypeModified = date;
                }
            }
            else if(type == 4) {
                if (lastDateWeighingTypeModified == null || lastDateWeighingTypeModified.before(date)) {
                    this.lastDateWeighingTypeModified = date;
                }
            }
            else if(type == 5){
                if (lastDateBreedModified == null || lastDateBreedModified.before(date)) {
                    this.lastDateBreedModified = date;
                }
            }
            else if(type == 6){
                if (lastDatePathologieModified == null || lastDatePathologieModified.before(date)) {
                    this.lastDatePathologieModified = date;
                }
            }
            else if(type == 7){
                if (lastDateCategoryModified == null || lastDateCategoryModified.before(date)) {
                    this.lastDateCategoryModified = date;
                }
            }
            else if(type == 8){
                if (lastDateIdentifierTypeModified == null || lastDateIdentifierTypeModified.before(date)) {
                    this.lastDateIdentifierTypeModified = date;
                }
            }
            else if(type == 10){
                if (lastDateMedicinesModified == null || lastDateMedicinesModified.before(date)) {
                    this.lastDateMedicinesModified = date;
                }
            }
            else if(type == 9){
                if (lastDateEventModified == null || lastDateEventModified.before(date)) {
                    this.lastDateEventModified = date;
                }
            }
            else if(type == 11){
                if (lastDateParturitionTypeModified == null || lastDateParturitionTypeModified.before(date)) {
                    this.lastDateParturitionTypeModified = date;
                }
            }
            else if(type == 12){
                if (lastDateUserModified == null || lastDateUserModified.before(date)) {
                    this.lastDateUserModified = date;
                }
            }
            else if(type == 13){
                if (lastDatePersonModified == null || lastDatePersonModified.before(date)) {
                    this.lastDatePersonModified = date;
                }
            }
            else if(type == 14){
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
        // Converts a header value with DateUtils.parseDate and then applies the same
        // keep-the-newest rule. A missing header (null) throws before parsing. What a non-null
        // value that fails to parse becomes depends on DateUtils.
        if (date != null) {
            setLastDateModified(DateUtils.parseDate(date), type);
        } else {
            throw new DateObrigatoryException();
        }
    }

    /**
     * Returns every medication collected across all pages. It may contain nothing if the server
     * sends only empty bodies. Null bodies are skipped but still advance the cursor.
     */
    public List<Medication> downloadMedications(ImproveServiceConsumer consumer, Calendar lastUpdate) throws DateObrigatoryException {
        List<Medication> list = new ArrayList<Medication>();

        // The server expects the modified since date in a certain format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String updateTime = formatter.format(lastUpdate.getTime());
        // Paging loop. Each request asks for up to 50 records modified since updateTime. The
        // server's Next-Modified header gives the cursor for the next page, and the loop stops
        // only when that header is absent (null).
        while (updateTime != null) {
            String path = "farmacos/mobile" + "?" + "limit=" + 50 +
                    "&" + "modificadosDesde=" + updateTime;

            Log.d("DOWNLOAD", path);
            ServiceResponse<List<Medication>> response =
                    consumer.get(path, new TypeToken<List<Medication>>() {}); {
                if (response != null) {
                    List<Medication> medList = response.body();
                    if (medList != null) {
                        list.addAll(medList);
                    }
                    updateTime = response.getHeader("Next-Modified");
                    // The response Date header, not the item dates, is recorded as the medicines
                    // watermark. Across pages only the latest one is kept.
                    setLastDateModified(response.getHeader("Date"), 10);
                }
            }
        }
        return list;
    }

    public List<Breed> downloadBreeds(ImproveServiceConsumer consumer, Calendar lastUpdate) throws DateObrigatoryException {
        List<Breed> list = new ArrayList<Breed>();

        // The server expects the modified since date in a certain format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String updateTime = formatter.format(lastUpdate.getTime());
        // Same paging scheme as medications: pages of up to 50 taxonomy records, following
        // Next-Modified until it is absent. The Date header becomes the breed watermark (type 5).
        while (updateTime != null) {
            String path = "taxonomias/mobile" + "?" + "limit=" + 50 +
                    "&" + "modificadosDesde=" + updateTime;

            Log.d("DOWNLOAD", path);
            ServiceResponse<List<Breed>> response =
                    consumer.get(path, new TypeToken<List<Breed>>() {}); {
                if (response != null) {
                    List<Breed> breedList = response.body();
                    if (breedList != null) {
                        list.addAll(breedList);
                    }
                    updateTime = response.getHeader("Next-Modified");
                    setLastDateModified(response.getHeader("Date"), 5);
                }
            }
        }
        return list;
    }

    public List<Pathology> downloadPathologies(ImproveServiceConsumer consumer, Calendar lastUpdate) throws DateObrigatoryException {
        List<Pathology> list = new ArrayList<Pathology>();

        // The server expects the modified since date in a certain format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String updateTime = formatter.format(lastUpdate.getTime());
        // Same paging scheme for pathologies. The Date header becomes the pathology watermark
        // (type 6).
        while (updateTime != null) {
            String path = "patologias/mobile" + "?" + "limit=" + 50 +
                    "&" + "modificadosDesde=" + updateTime;

            Log.d("DOWNLOAD", path);
           ServiceResponse<List<Pathology>> response =
                    consumer.get(path, new TypeToken<List<Pathology>>() {}); {
                if (response != null) {
                    List<Pathology> pathoList = response.body();
                    if (pathoList != null) {
                        list.addAll(pathoList);
                    }
                    updateTime = response.getHeader("Next-Modified");
                    setLastDateModified(response.getHeader("Date"), 6);
                }
            }
        }
        return list;
    }

    public User downloadUser(Realm realm, ImproveServiceConsumer consumer) throws DateObrigatoryException {
        // The user is fetched as a single object, not paged. The stored user watermark (type 12)
        // decides whether the returned user counts as new.
        Calendar lastUpdate = getLastUpdateTime(realm, 12);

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

                // The user is returned only when the server's modification date is strictly later
                // than the stored one. Otherwise the stored time is recorded again so that the
                // watermark still has a value when it is saved, and null is returned. A null
                // response also returns null without recording anything.
                if (next.isAfter(date)) {
                    // Records the user's own modification date, not a response header, as the user
                    // watermark.
                    setLastDateModified(response.body().getDateOfModification(), 12);
                    return response.body();
                } else {
                    // if not, keep the last update time we already have
                    setLastDateModified(lastUpdate.getTime(), 12);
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
        // Writes the newest recorded date for one type into the ConfigRealm row. It uses the same
        // type codes as setLastDateModified. It must run inside a Realm write transaction on the
        // given realm. The matching lastDate field must already have been set by
        // setLastDateModified in this sync.
        ConfigRealm configRealm = realm.where(ConfigRealm.class).findFirst();
        Calendar calendar = Calendar.getInstance();
        if (dateType == 0) {
            // pra ter certeza que nao pega o animal de um novo download ja com as novas datas// por isso soma mais um milisegundo.

            calendar.setTimeInMillis(lastDateAnimalModified.getTime());
            // One millisecond is added so that the next "modified since" query excludes the record
            // carrying exactly this timestamp. For example, a stored 10:00:00.500 becomes
            // 10:00:00.501, so a record modified at 10:00:00.500 is not downloaded again.
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_ANIMALS ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_ANIMALS ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 2) {
            calendar.setTimeInMillis(lastDateLotModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastLotDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_LOT ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_LOT ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 3) {
            calendar.setTimeInMillis(lastDateLotTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastLotTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_LOT_TYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_LOT_TYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 1) {
            // pra ter certeza que nao pega o output type de um novo download ja com as novas datas// por isso soma mais um milisegundo.
            calendar.setTimeInMillis(lastDateOutputTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastOutputTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_OUTPUT_TYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_OUTPUT_TYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 4) {
            calendar.setTimeInMillis(lastDateWeighingTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastWeighingTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_WEIGHING_TYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_WEIGHING_TYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 5) {
            calendar.setTimeInMillis(lastDateBreedModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastBreedDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_BREEDS ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_BREEDS ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 6) {
            calendar.setTimeInMillis(lastDatePathologieModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastPhatologyDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_PATHOLOGIES ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_PATHOLOGIES ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 7) {
            calendar.setTimeInMillis(lastDateCategoryModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastCategoryDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_CATEGORY ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_CATEGORY ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 8) {
            calendar.setTimeInMillis(lastDateIdentifierTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastIdetifierTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_IDENTIFIERTYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_IDENTIFIERTYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 10) {
            calendar.setTimeInMillis(lastDateMedicinesModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastMedicineDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_MEDICINES ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_MEDICINES ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 9) {
            calendar.setTimeInMillis(lastDateEventModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastEventDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_EVENTS ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_EVENTS ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        }  else if (dateType == 11) {
            calendar.setTimeInMillis(lastDateParturitionTypeModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastParturitionTypeDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_PARTURITION_TYPE ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_PARTURITION_TYPE ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        }  else if (dateType == 12) {
            calendar.setTimeInMillis(lastDateUserModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastUserDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_USER ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_USER ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        }  else if (dateType == 13) {
            calendar.setTimeInMillis(lastDatePersonModified.getTime());
            calendar.add(Calendar.MILLISECOND, 1);
            configRealm.setDateOfLastPersonDownload(calendar.getTime());
            Log.d("DOWNLOAD", "FIELD_PERSON ATUALIZADO CONFIG FORMATED  : " + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).format(calendar.getTime()));
            Log.d("DOWNLOAD", "FIELD_PERSON ATUALIZADO CONFIG UNFORMATED: " + calendar.getTime().toString());
        } else if (dateType == 14) {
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
        // Reads the stored watermark for one data type, using the same type codes as
        // setLastDateModified. If there is no ConfigRealm row or no stored date, it falls back to
        // 1 January 2013, so the first sync asks the server for everything changed since then.
        ConfigRealm configRealm = realm.where(ConfigRealm.class).findFirst();
        Calendar cal = Calendar.getInstance();
        Date date = null;
        if (configRealm != null) {
            if (dateType == 0) {
                date = configRealm.getDateOfLastDownload();
            } else if (dateType == 2) {
                date = configRealm.getDateOfLastLotDownload();
            } else if (dateType == 3) {
                date = configRealm.getDateOfLastLotTypeDownload();
            } else if (dateType == 1) {
                date = configRealm.getDateOfLastOutputTypeDownload();
            } else if (dateType == 4) {
                date = configRealm.getDateOfLastWeighingTypeDownload();
            } else if (dateType == 5) {
                date = configRealm.getDateOfLastBreedDownload();
            } else if (dateType == 6) {
                date = configRealm.getDateOfLastPhatologyDownload();
            } else if (dateType == 7) {
                date = configRealm.getDateOfLastCategoryDownload();
            } else if (dateType == 8) {
                date = configRealm.getDateOfLastIdetifierTypeDownload();
            } else if (dateType == 10) {
                date = configRealm.getDateOfLastMedicineDownload();
            }else if (dateType == 9) {
                date = configRealm.getDateOfLastEventDownload();
                // Only the event type (9) sets this flag. It is true when no event download date
                // has been stored yet, which means the next event download is a full history
                // rather than only the changes.
                isTheFirstEventDownload = date == null;
            } else if (dateType == 11) {
                date = configRealm.getDateOfLastParturitionTypeDownload();
            }else if (dateType == 12) {
                date = configRealm.getDateOfLastUserDownload();
            } else if (dateType == 13) {
                date = configRealm.getDateOfLastPersonDownload();
            } else if (dateType == 14) {
                date = configRealm.getDateOfLastManagementDownload();
            }
        }
        // A stored date is used as is. It already includes the extra millisecond added when it was
        // saved.
        if (date != null)
            {cal.setTime(date);
            Log.d("DOWNLOAD", "on getLastUpdateTime CONFIG TIME: " + cal.getTime());
        }else {
            // Only the day, month and year are replaced. The hour, minute, second and millisecond
            // keep the current clock values from Calendar.getInstance(), so the fallback is
            // 2013-01-01 at today's time of day.
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.MONTH, Calendar.JANUARY);
            cal.set(Calendar.YEAR, 2013);
            Log.d("DOWNLOAD", "on getLastUpdateTime 01/01/2013: " + cal.getTime());
        }
        return cal;
    }

    public List<Category> downloadCategory(ImproveServiceConsumer consumer, Calendar lastUpdate) throws DateObrigatoryException {
        List<Category> list = new ArrayList<Category>();

        // The server expects the modified since date in a certain format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String updateTime = formatter.format(lastUpdate.getTime());
        // Same paging scheme for animal categories. The Date header becomes the category watermark
        // (type 7).
        while (updateTime != null) {
            String path = "categoriasAnimal/mobile" + "?" + "limit=" + 50 +
                    "&" + "modificadosDesde=" + updateTime;

            Log.d("DOWNLOAD", path);
            ServiceResponse<List<Category>> response =
                    consumer.get(path, new TypeToken<List<Category>>() {}); {
                if (response != null) {
                    List<Category> categoryList = response.body();
                    if (categoryList != null) {
                        list.addAll(categoryList);
                    }
                    updateTime = response.getHeader("Next-Modified");
                    setLastDateModified(response.getHeader("Date"), 7);
                }
            }
        }
        return list;
    }
}
