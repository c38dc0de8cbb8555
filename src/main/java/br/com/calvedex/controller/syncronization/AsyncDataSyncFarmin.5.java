package br.com.calvedex.controller.syncronization;
import android.os.AsyncTask;
import android.util.Log;
import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.controller.syncronization.download.ZooEventsDownloader;
import br.com.calvedex.exception.DateObrigatoryException;
import br.com.calvedex.exception.IdentifierTypeNotFoundException;
import br.com.calvedex.exception.PersonParticipantTypeCantBeLocatedException;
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
import br.com.calvedex.model.history.ZooEvent;
import br.com.calvedex.model.property.Person;
import br.com.calvedex.model.property.PersonParticipantType;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.EspecieRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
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
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Downloads farm data page by page and upserts it into Realm, recording the last sync dates as it
 * goes.
 */
public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {

    private void storeLotes(List<AnimalLot> lotesRecebidos, ManagementRealm managementUnico, Realm realm) {
        if (lotesRecebidos != null) {
            for (int i = 0; i < lotesRecebidos.size(); i++) {
                // only lots created in this pass are attached to the management
                boolean coleta = false;

                // Lots are matched by server code; a missing code throws on longValue().
                AnimalLotRealm lote = (AnimalLotRealm) realm.where(AnimalLotRealm.class).equalTo("code", lotesRecebidos.get(i).getCode().longValue()).findFirst();

                if (lote == null) {
                    coleta = true;
                    lote = realm.createObject(AnimalLotRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalLotRealm.class));
                }

                lote.setCode(lotesRecebidos.get(i).getCode());
                lote.setName(lotesRecebidos.get(i).getName());
                lote.setDescription(lotesRecebidos.get(i).getDescription());
                lote.setActive(lotesRecebidos.get(i).getActive());
                lote.setDateOfModification(lotesRecebidos.get(i).getDateOfModification());
                // A null result clears the link; the lot type and farm must already be stored for
                // these references to resolve.
                lote.setType((AnimalLotTypeRealm) realm.where(AnimalLotTypeRealm.class).equalTo("code", lotesRecebidos.get(i).getAnimalLotType().getCode()).findFirst());
                lote.setFarm((FarmRealm) realm.where(FarmRealm.class).equalTo("code", lotesRecebidos.get(i).getFarm().getCode().longValue()).findFirst());

                // The lot's animals are replaced by the downloaded list, but only when that list
                // is non-null.
                storeAnimaisDoLote(lote, lotesRecebidos.get(i).getAnimals(), realm);

                // Only lots created in this pass are added to the management, which prevents an
                // existing lot from being added a second time on a later sync.
                if (coleta && managementUnico != null) {
                    managementUnico.getAnimalLots().add(lote);
                }
            }
        }
    }

    private void storeAnimaisDoLote(AnimalLotRealm loteRealm, List<Animal> animais, Realm realm) {
        if (animais != null) {
            // Membership is rebuilt from scratch, so animals absent from the new list leave the
            // lot; a null list leaves current members untouched.
            loteRealm.getAnimals().clear();

            for (int i = 0; i < animais.size(); i++) {

                // Animals not stored locally are skipped silently, and indexOf avoids adding
                // duplicates when the list repeats a code.
                AnimalRealm animalRealm = (AnimalRealm) realm.where(AnimalRealm.class).equalTo("code", animais.get(i).getCode()).findFirst();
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
        if (identifiers != null) {
            for (int i = 0; i < identifiers.size(); i++) {
                // Entries without a locator or identifier type are skipped instead of failing the
                // whole animal.
                if (identifiers.get(i) != null
                        && identifiers.get(i).getLocator() != null
                        && identifiers.get(i).getIdentifierType() != null) {
                    // An identifier is unique by locator, type code and owning animal together, so
                    // the same locator on another animal or type becomes a separate record.
                    IdentifierRealm identificador = (IdentifierRealm) realm.where(IdentifierRealm.class)
                            .equalTo("locator", identifiers.get(i).getLocator())
                            .equalTo("identifierType.code", identifiers.get(i).getIdentifierType().getCode().longValue())
                            .equalTo("animalDoIdentificador.code", animalRealm.getCode().longValue())
                            .findFirst();
                    if (identificador == null) {
                        identificador = realm.createObject(IdentifierRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
                        // Only new identifiers are appended to the animal, which keeps its list
                        // free of duplicates across syncs.
                        animalRealm.getIdentifiers().add(identificador);
                    }
                    identificador.setLocator(identifiers.get(i).getLocator());
                    identificador.setActive(identifiers.get(i).getActive());
                    identificador.setDateOfModification(identifiers.get(i).getDateOfModification());

                    IdentifierTypeRealm tipoIdentificador = (IdentifierTypeRealm) realm.where(IdentifierTypeRealm.class)
                            .equalTo("code", identifiers.get(i).getIdentifierType().getCode().longValue())
                            .findFirst();
                    // An unknown identifier type is created from the embedded data so the link can
                    // still be set; the inner null branch cannot run because the outer check
                    // already requires a type.
                    if (tipoIdentificador == null) {
                        if (identifiers.get(i).getIdentifierType() != null) {
                            tipoIdentificador = realm.createObject(IdentifierTypeRealm.class,
                                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierTypeRealm.class));
                            tipoIdentificador.setCode(identifiers.get(i).getIdentifierType().getCode());
                            tipoIdentificador.setDateOfModification(identifiers.get(i).getIdentifierType().getDateOfModification());
                            tipoIdentificador.setDescription(identifiers.get(i).getIdentifierType().getDescription());
                            tipoIdentificador.setGenero((GeneroRealm) realm.where(GeneroRealm.class)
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
     * Each store method upserts by server code: it updates the match or creates it with the next
     * local id, then overwrites every field from the server.
     */
    private void storeBreeds(List<Breed> breeds, Realm realm) {
        if (breeds != null) {
            for (int i = 0; i < breeds.size(); i++) {
                BreedRealm breedRealm = realm.where(BreedRealm.class).equalTo("code", breeds.get(i).getCode().longValue()).findFirst();
                if (breedRealm == null) {
                    breedRealm = realm.createObject(BreedRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(BreedRealm.class));
                }

                breedRealm.setCode(breeds.get(i).getCode());
                breedRealm.setDescription(breeds.get(i).getDescription());
                breedRealm.setActive(breeds.get(i).getActive());
                breedRealm.setDateOfModification(breeds.get(i).getDateOfModification());
                // The species is resolved by description text, and a null result clears it.
                breedRealm.setEspecie(realm.where(EspecieRealm.class).equalTo("description", Specie.getText(breeds.get(i).getSpecie())).findFirst());
                breedRealm.setGestationDays(breeds.get(i).getGestationDays());
                breedRealm.setFertilizationAfterParturitionDays(breeds.get(i).getFertilizationAfterParturitionDays());
            }
        }
        Log.i("Breeds", "Quantidade de raças: " + realm.where(BreedRealm.class).findAll().size());
    }

    private void storeMedicines(List<Medication> medicamentoRecebido, Realm realm) {
        if (medicamentoRecebido != null) {
            for (int i = 0; i < medicamentoRecebido.size(); i++) {
                MedicationRealm medicamento = realm.where(MedicationRealm.class).equalTo("code", medicamentoRecebido.get(i).getCode().longValue()).findFirst();

                if (medicamento == null) {
                    medicamento = realm.createObject(MedicationRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(MedicationRealm.class));
                }

                medicamento.setCode(medicamentoRecebido.get(i).getCode());
                medicamento.setDescription(medicamentoRecebido.get(i).getDescription());
                medicamento.setActive(medicamentoRecebido.get(i).getActive());
                medicamento.setDateOfModification(medicamentoRecebido.get(i).getDateOfModification());
                medicamento.setEspecie(realm.where(EspecieRealm.class).equalTo("description", Specie.getText(medicamentoRecebido.get(i).getSpecie())).findFirst());
                // The medication type is matched by enum name against descricao; a null medication
                // type throws here.
                medicamento.setMedicationType((MedicationTypeRealm) realm.where(MedicationTypeRealm.class)
                        .equalTo("descricao", medicamentoRecebido.get(i).getMedicationType().name())
                        .findFirst());
            }
        }
        Log.i("Medications", "Quantidade de medicamentos e vacinas: " + realm.where(MedicationRealm.class).findAll().size());
    }

    private void storePathologies(List<Pathology> patologiaRecebida, Realm realm) {
        if (patologiaRecebida != null) {
            for (int i = 0; i < patologiaRecebida.size(); i++) {
                PathologyRealm patologia = realm.where(PathologyRealm.class).equalTo("code", patologiaRecebida.get(i).getCode().longValue()).findFirst();

                if (patologia == null) {
                    patologia = realm.createObject(PathologyRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PathologyRealm.class));
                }

                patologia.setCode(patologiaRecebida.get(i).getCode());
                patologia.setDescription(patologiaRecebida.get(i).getDescription());
                patologia.setActive(patologiaRecebida.get(i).getActive());
                patologia.setDateOfModification(patologiaRecebida.get(i).getDateOfModification());
                patologia.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(patologiaRecebida.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Patologias", "Quantidade patologias: " + realm.where(PathologyRealm.class).findAll().size());
    }

    private void storeCategories(List<Category> categoriaRecebida, Realm realm) {
        if (categoriaRecebida != null) {
            for (int i = 0; i < categoriaRecebida.size(); i++) {
                CategoryRealm categoria = realm.where(CategoryRealm.class).equalTo("code", categoriaRecebida.get(i).getCode().longValue()).findFirst();

                if (categoria == null) {
                    categoria = realm.createObject(CategoryRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(CategoryRealm.class));
                }

                categoria.setCode(categoriaRecebida.get(i).getCode());
                categoria.setDescription(categoriaRecebida.get(i).getDescription());
                categoria.setActive(categoriaRecebida.get(i).getActive());
                categoria.setDateOfModification(categoriaRecebida.get(i).getDateOfModification());
                categoria.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(categoriaRecebida.get(i).getSpecie())).findFirst());
                categoria.setSexo(categoriaRecebida.get(i).getGender());
            }
        }
        Log.i("Categorias", "Quantidade categorias: " + realm.where(CategoryRealm.class).findAll().size());
    }

    private void storeIdentifierTypes(List<IdentifierType> tipoIdentificador, Realm realm) {
        if (tipoIdentificador != null) {
            for (int i = 0; i < tipoIdentificador.size(); i++) {
                IdentifierTypeRealm identificador = realm.where(IdentifierTypeRealm.class).equalTo("code", tipoIdentificador.get(i).getCode().longValue()).findFirst();

                if (identificador == null) {
                    identificador = realm.createObject(IdentifierTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierTypeRealm.class));
                }

                identificador.setCode(tipoIdentificador.get(i).getCode());
                identificador.setDescription(tipoIdentificador.get(i).getDescription());
                identificador.setActive(tipoIdentificador.get(i).getActive());
                identificador.setDateOfModification(tipoIdentificador.get(i).getDateOfModification());
                identificador.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(tipoIdentificador.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipo de Tags", "Quantidade de Tipos de Identificadores: " + realm.where(IdentifierTypeRealm.class).findAll().size());
    }

    private void storeAnimalLotTypes(List<AnimalLotType> tipoDeLoteRecebido, Realm realm) {
        if (tipoDeLoteRecebido != null) {
            for (int i = 0; i < tipoDeLoteRecebido.size(); i++) {
                AnimalLotTypeRealm tipoDeLote = realm.where(AnimalLotTypeRealm.class).equalTo("code", tipoDeLoteRecebido.get(i).getCode().longValue()).findFirst();

                if (tipoDeLote == null) {
                    tipoDeLote = realm.createObject(AnimalLotTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalLotTypeRealm.class));
                }

                tipoDeLote.setCode(tipoDeLoteRecebido.get(i).getCode());
                tipoDeLote.setDescription(tipoDeLoteRecebido.get(i).getDescription());
                tipoDeLote.setName(tipoDeLoteRecebido.get(i).getName());
                tipoDeLote.setActive(tipoDeLoteRecebido.get(i).getActive());
                tipoDeLote.setDateOfModification(tipoDeLoteRecebido.get(i).getDateOfModification());
                tipoDeLote.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(tipoDeLoteRecebido.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipos de Lote", "Quantidade de Tipos de Lotes: " + realm.where(AnimalLotTypeRealm.class).findAll().size());
    }

    private void storeParturitionTypes(List<ParturitionType> parturitionTypeRecebido, Realm realm) {
        if (parturitionTypeRecebido != null) {
            for (int i = 0; i < parturitionTypeRecebido.size(); i++) {
                ParturitionTypeRealm parturitionType = realm.where(ParturitionTypeRealm.class).equalTo("code", parturitionTypeRecebido.get(i).getCode().longValue()).findFirst();

                if (parturitionType == null) {
                    parturitionType = realm.createObject(ParturitionTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ParturitionTypeRealm.class));
                }

                parturitionType.setCode(parturitionTypeRecebido.get(i).getCode());
                parturitionType.setDescription(parturitionTypeRecebido.get(i).getDescription());
                parturitionType.setName(parturitionTypeRecebido.get(i).getName());
                parturitionType.setActive(parturitionTypeRecebido.get(i).getActive());
                parturitionType.setDateOfModification(parturitionTypeRecebido.get(i).getDateOfModification());
                parturitionType.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(parturitionTypeRecebido.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipos de Parto", "Quantidade de Tipos de Partos: " + realm.where(ParturitionTypeRealm.class).findAll().size());
    }

    private void storeWeighingTypes(List<WeighingType> weighingTypeRecebido, Realm realm) {
        if (weighingTypeRecebido != null) {
            for (int i = 0; i < weighingTypeRecebido.size(); i++) {
                WeighingTypeRealm weighingType = realm.where(WeighingTypeRealm.class).equalTo("code", weighingTypeRecebido.get(i).getCode().longValue()).findFirst();

                if (weighingType == null) {
                    weighingType = realm.createObject(WeighingTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(WeighingTypeRealm.class));
                }

                weighingType.setCode(weighingTypeRecebido.get(i).getCode());
                weighingType.setDescription(weighingTypeRecebido.get(i).getDescription());
                weighingType.setActive(weighingTypeRecebido.get(i).getActive());
                weighingType.setDateOfModification(weighingTypeRecebido.get(i).getDateOfModification());
                weighingType.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(weighingTypeRecebido.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipos de Pesagem", "Quantidade de Tipos de Pesagem: " + realm.where(WeighingTypeRealm.class).findAll().size());
    }

    private void storeOutputTypes(List<OutputType> outputTypeRecebido, Realm realm) {
        if (outputTypeRecebido != null) {
            for (int i = 0; i < outputTypeRecebido.size(); i++) {
                OutputTypeRealm outputTypeRealm = realm.where(OutputTypeRealm.class).equalTo("code", outputTypeRecebido.get(i).getCode().longValue()).findFirst();

                if (outputTypeRealm == null) {
                    outputTypeRealm = realm.createObject(OutputTypeRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(OutputTypeRealm.class));
                }

                outputTypeRealm.setCode(outputTypeRecebido.get(i).getCode());
                outputTypeRealm.setDescription(outputTypeRecebido.get(i).getDescription());
                outputTypeRealm.setActive(outputTypeRecebido.get(i).getActive());
                outputTypeRealm.setDateOfModification(outputTypeRecebido.get(i).getDateOfModification());
                outputTypeRealm.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(outputTypeRecebido.get(i).getSpecie())).findFirst());
            }
        }
        Log.i("Tipos de Saída", "Quantidade de Tipos de Saída: " + realm.where(OutputTypeRealm.class).findAll().size());
    }

    private void storePeople(List<Person> personRecebido, Realm realm) throws PersonParticipantTypeCantBeLocatedException {
        if (personRecebido != null) {
            for (int i = 0; i < personRecebido.size(); i++) {
                PersonRealm personRealm = realm.where(PersonRealm.class).equalTo("code", personRecebido.get(i).getCode().longValue()).findFirst();

                if (personRealm == null) {
                    personRealm = realm.createObject(PersonRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonRealm.class));
                }

                personRealm.setCode(personRecebido.get(i).getCode());
                personRealm.setActive(personRecebido.get(i).getActive());
                // Downloaded people are marked as not uploadable, so server data is not sent back
                // as local changes.
                personRealm.setAbleToUpload(false);
                personRealm.setDateOfModification(personRecebido.get(i).getDateOfModification());
                personRealm.setName(personRecebido.get(i).getName());

                if (personRecebido.get(i).getPersonParticipantTypeList() != null) {
                    for (int j = 0; j < personRecebido.get(i).getPersonParticipantTypeList().size(); j++) {
                        PersonParticipantTypeRealm personParticipantType = realm.where(PersonParticipantTypeRealm.class).equalTo("description", PersonParticipantType.getText(personRecebido.get(i).getPersonParticipantTypeList().get(j))).findFirst();
                        if (personParticipantType != null) {
                            // Participant types are appended without clearing or a duplicate
                            // check, so an existing person gains repeated entries on each sync.
                            personRealm.getPersonParticipantTypes().add(personParticipantType);
                        } else {
                            // One unknown participant type aborts storage of all the remaining
                            // people.
                            throw new PersonParticipantTypeCantBeLocatedException();
                        }
                    }
                }
            }
        }
        Log.i("Pessoas", "Quantidade de Pessoas: " + realm.where(PersonRealm.class).findAll().size());
    }

    public Map<Integer, Collection<ZooEvent>> downloadEvents(ImproveServiceConsumer improveServico, Calendar sincronizarDesde) throws DateObrigatoryException {
        ZooEventsDownloader zooEventsDownloader = new ZooEventsDownloader(improveServico);
        // Events come back grouped under an Integer key, each group a collection of events.
        Map<Integer, Collection<ZooEvent>> eventos = zooEventsDownloader.getGroupedByAnimal(sincronizarDesde.getTime());

        Collection<Collection<ZooEvent>> lists = eventos.values();
        if (lists != null && lists.size() > 0) {
            Iterator<Collection<ZooEvent>> iterator = lists.iterator();
            while (iterator.hasNext()) {
                Iterator<ZooEvent> it = iterator.next().iterator();
                while (it.hasNext()) {
                    ZooEvent evento = it.next();
                    // Called once per event in every group, so the stored event date follows the
                    // modification dates as they are visited.
                    setLastDateModified(evento.getDateOfModification(), 9);
                }
            }
        } else {
            // With no events returned, the requested start date is stored, so the next sync starts
            // from the same point.
            setLastDateModified(sincronizarDesde.getTime(), 9);
        }

        return eventos;
    }

    public List<Animal> downloadAnimals(ImproveServiceConsumer improveServico, Calendar sincronizarDesde) throws DateObrigatoryException {

        List<Animal> animaisDoDownload = new ArrayList<Animal>();

        // Formats with millisecond precision and a numeric zone offset, e.g.
        // 2020-01-02T03:04:05.678-0300; this same string is compared to Next-Modified below, so
        // the formats must match exactly.
        String modificadosDesde = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(sincronizarDesde.getTime());
        String nextModified = null;
        Integer offset = 0;

        int maxIndividuals = 50;

        // The loop ends only when the server omits Next-Modified or a request returns no response;
        // each pass fetches at most maxIndividuals animals.
        while (modificadosDesde != null) {

            String urlAnimals = "especimes/mobile"
                    + "?limit=" + maxIndividuals
                    + "&modificadosDesde=" + modificadosDesde;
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

                nextModified = downloadAnimaisResponse.getHeader("Next-Modified");
                // The server echoes the same Next-Modified while more rows share that timestamp,
                // so the offset advances by one page (50) to skip rows already received; a
                // different value starts a new window and resets the offset to 0. Example:
                // modificadosDesde T, page 1 returns Next-Modified T, so page 2 asks for T with
                // offset=50, then T with offset=100, until the header changes.
                if (modificadosDesde.equals(nextModified)) { // então ainda não terminou
                    offset += maxIndividuals;
                } else {
                    offset = 0;
                }

                // A null header here ends the loop, so the last page is the one that arrives
                // without Next-Modified.
                modificadosDesde = nextModified;

                // salva a data informada pelo servidor
                setLastDateModified(downloadAnimaisResponse.getHeader("Date"), 0);
            } else {
                modificadosDesde = null;
            }
        }

        return animaisDoDownload;
    }

    public List<AnimalLot> downloadLots(ImproveServiceConsumer improveService, Calendar lastDateMovementModified) throws DateObrigatoryException {

        List<AnimalLot> lotesBaixados = new ArrayList<AnimalLot>();

        String ultimaAtualizacao = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(lastDateMovementModified.getTime());

        // Unlike downloadAnimals, no offset is sent, so progress depends entirely on Next-Modified
        // changing between pages; if the server repeats the same value, the same page is requested
        // again.
        while (ultimaAtualizacao != null) {
            String urlLotes = "lotesAnimais/mobile?limit=50&modificadosDesde=" + ultimaAtualizacao;
            Log.d("DOWNLOAD", urlLotes);

            ServiceResponse responseLots = improveService.get(urlLotes, new TypeToken<List<AnimalLot>>() {});
            if (responseLots != null) {
                List<AnimalLot> lotesDaApi = (List<AnimalLot>) responseLots.body();
                if (lotesDaApi != null) {
                    if (!lotesDaApi.isEmpty()) {
                        lotesBaixados.addAll(lotesDaApi);
                    }
                }

                // The loop continues until this header is absent or a request returns no response.
                ultimaAtualizacao = responseLots.getHeader("Next-Modified");

                // The second argument selects which stored last-modified date is updated: 0 for
                // animals, 2 for lots, 9 for events.
                setLastDateModified(responseLots.getHeader("Date"), 2);
            } else {
                ultimaAtualizacao = null;
            }
        }

        return lotesBaixados;
    }
}
