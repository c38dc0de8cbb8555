package br.com.calvedex.controller.syncronization;
import android.os.AsyncTask;
import br.com.calvedex.exception.AnimalNotFoundException;
import br.com.calvedex.exception.CantDeleteParturitionException;
import br.com.calvedex.exception.CantDeleteTestePrenhezException;
import br.com.calvedex.exception.DoadoraNotFoundException;
import br.com.calvedex.exception.IdentifierTypeNotFoundException;
import br.com.calvedex.exception.MatingEventInvalidException;
import br.com.calvedex.exception.MatingResultEventWithoutMatingException;
import br.com.calvedex.exception.OutputTypeNotFoundException;
import br.com.calvedex.exception.ParturitionEventInvalidException;
import br.com.calvedex.exception.ReceptoraNotFoundException;
import br.com.calvedex.exception.UnknownModelException;
import br.com.calvedex.exception.WeighingTypeNotFoundException;
import br.com.calvedex.model.Medication;
import br.com.calvedex.model.OutputType;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Specie;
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
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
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
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import io.realm.Realm;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Background sync task that uploads farm data and writes what the server returns into the local
 * Realm. This part holds only the event import.
 */
public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {

    /**
     * Stores the zoo events received for each animal code into the local Realm database,
     * creating or updating the related records.
     */
    private void storeEvents(Map<Integer, Collection<ZooEvent>> eventsMap, Realm realm)
            throws UnknownModelException, MatingEventInvalidException, MatingResultEventWithoutMatingException,
            WeighingTypeNotFoundException, OutputTypeNotFoundException, AnimalNotFoundException, IdentifierTypeNotFoundException,
            ParturitionEventInvalidException, CantDeleteParturitionException, CantDeleteTestePrenhezException, DoadoraNotFoundException,
            ReceptoraNotFoundException {

        // A null or empty map is a no-op, so callers may pass the map the server returned without
        // checking it first.
        if (eventsMap == null || eventsMap.isEmpty()) {
            return;
        }

        boolean novoEvento = false;
        AnimalRealm animal = null;

        // Keys are animal codes. They are widened to long because the Realm "code" field is
        // compared as a long.
        for (Integer codeAnimal : eventsMap.keySet()) {
            animal = realm.where(AnimalRealm.class).equalTo("code", (long) codeAnimal).findFirst();

            // Events for an animal that is not in the local database are dropped without an error.
            // The other animals in the map are still processed.
            if (animal == null) {
                continue;
            }

            for (ZooEvent zooEvent : eventsMap.get(codeAnimal)) {
                // The flag must be reset for each event. It decides further down whether
                // medications are attached and whether the event is added to the animal's list,
                // and those steps must happen only once per event.
                novoEvento = false;
                ZooEventRealm dbEvent = null;
                String type = this.getType(zooEvent);

                // An event is identified by its code, its animal and its type together. The same
                // code may exist for different animals or types, so all three keys are needed to
                // avoid overwriting an unrelated row.
                dbEvent = realm.where(ZooEventRealm.class)
                        .equalTo("code", Long.valueOf(zooEvent.getCode().longValue()))
                        .equalTo("animalDoEvento.code", animal.getCode())
                        .equalTo("type", type).findFirst();

                // New rows take their primary key from RealmAutoIncrement. The server code is
                // stored separately in "code" and is never used as the primary key.
                if (dbEvent == null) {
                    novoEvento = true;
                    dbEvent = realm.createObject(ZooEventRealm.class,
                            RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                }

                ManagementRealm managementRealm = null;

                if (zooEvent.getManejo() != null) {
                    managementRealm = realm.where(ManagementRealm.class)
                            .equalTo("code", Long.valueOf(zooEvent.getManejo().getCode().longValue())).findFirst();
                    // The manejo is cast to CountManagement without a type check, so any other
                    // management subtype throws ClassCastException. The lookup can also return
                    // null, and that null is passed on as is.
                    this.setupManagementCount(managementRealm, (CountManagement) zooEvent.getManejo(), realm);
                }

                FarmRealm farmRealm = null;

                if (zooEvent.getFarm() != null) {
                    farmRealm = realm.where(FarmRealm.class).equalTo("code", Long.valueOf(zooEvent.getFarm().getCode().longValue())).findFirst();
                }

                // The common fields are written on every import, for both new and existing rows.
                // This makes a re-sync update an existing event in place.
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

                    // A weighing without a type falls back to the TIPO_PESAGEM_ACOMPANHAMENTO
                    // type.
                    if (weight.getWeighingType() == null) {
                        weightType = realm.where(WeighingTypeRealm.class).equalTo("code", IZooEvent.TIPO_PESAGEM_ACOMPANHAMENTO).findFirst();
                    } else {
                        weightType = realm.where(WeighingTypeRealm.class).equalTo("code", Long.valueOf(weight.getWeighingType().getCode().longValue())).findFirst();
                    }

                    // The weighing type must already exist locally. It is never created here, so a
                    // missing type aborts the whole import with an exception.
                    if (weightType == null) {
                        throw new WeighingTypeNotFoundException();
                    }

                    dbEvent.setPesagemTipo(weightType);
                } else if (zooEvent instanceof WeanEvent) {
                    dbEvent.setDesmamaWeight(((WeanEvent) zooEvent).getWeight());
                } else if (zooEvent instanceof MedicationEvent) {
                    Medication[] medicamentos = ((MedicationEvent) zooEvent).getMedicaments();
                    // Medications that are not yet known locally are created from the payload.
                    // Known ones are reused and keep their stored fields unchanged.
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
                                medicamento.setEspecie(realm.where(EspecieRealm.class).equalTo("description", Specie.getText(medicamentos[i].getSpecie())).findFirst());
                                medicamento.setMedicationType(realm.where(MedicationTypeRealm.class).equalTo("descricao", medicamentos[i].getMedicationType().name()).findFirst());
                            }

                            // Medications are linked only when the event is new. A re-sync of an
                            // existing event neither duplicates nor replaces its list.
                            if (novoEvento) {
                                dbEvent.getMedicacaoMedicamentos().add(medicamento);
                            }
                        }
                    }
                } else if (zooEvent instanceof VaccinationEvent) {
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

                            // Vaccines go into the same medication list and follow the same rule:
                            // they are linked only on a new event.
                            if (novoEvento) {
                                dbEvent.getMedicacaoMedicamentos().add(vacina);
                            }
                        }
                    }
                } else if (zooEvent instanceof RemoveIdentificationEvent) {
                    // The removed identifier is matched by locator, identifier type and owning
                    // animal. If none is found a row is created, so the removal is recorded even
                    // when the tag was never imported.
                    IdentifierRealm removedIdentifier = realm.where(IdentifierRealm.class)
                            .equalTo("locator", ((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getLocator())
                            .equalTo("identifierType.code", Long.valueOf(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getCode().longValue()))
                            .equalTo("animalDoIdentificador.code", Long.valueOf(animal.getCode().longValue()))
                            .findFirst();
                    if (removedIdentifier == null) {
                        removedIdentifier = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
                    }

                    // The identifier is kept and marked inactive rather than deleted, so the event
                    // can still point to it.
                    removedIdentifier.setActive(false);
                    removedIdentifier.setDateOfModification(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getDateOfModification());

                    IdentifierTypeRealm identifierTypeRealm = realm.where(IdentifierTypeRealm.class).equalTo("code", Long.valueOf(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getCode().longValue())).findFirst();

                    // A missing identifier type is created from the payload, unlike weighing and
                    // output types, which must already exist.
                    if (identifierTypeRealm == null) {
                        identifierTypeRealm = realm.createObject(IdentifierTypeRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierTypeRealm.class));

                        identifierTypeRealm.setCode(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getCode().longValue());
                        identifierTypeRealm.setDateOfModification(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getDateOfModification());
                        identifierTypeRealm.setDescription(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getDescription());
                        identifierTypeRealm.setGenero(realm.where(GeneroRealm.class).equalTo("description", Specie.getText(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getSpecie())).findFirst());
                        identifierTypeRealm.setActive(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getIdentifierType().getActive());
                    }

                    removedIdentifier.setIdentifierType(identifierTypeRealm);
                    removedIdentifier.setLocator(((RemoveIdentificationEvent) zooEvent).getRemovedIdentifier().getLocator());
                    removedIdentifier.setAnimalDoIdentificador(animal);
                    dbEvent.setRemocaoTagIdentificadorRemovido(removedIdentifier);
                } else if (zooEvent instanceof OutputEvent) {
                    OutputType outputType = ((OutputEvent) zooEvent).getOutputType();
                    // An output event without a type keeps only the common fields. A type that is
                    // given but not found locally aborts the import.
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

                    // The linked result event may arrive later in the batch or in a later sync. A
                    // placeholder row carrying only its type, code and animal is created now, and
                    // when the real event arrives the lookup at the top finds it and fills it in.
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

                        // The mating event and its result point to each other, so both sides are
                        // set.
                        mtr.setExamePrenhezCobertura(dbEvent);
                        dbEvent.setCoberturaExamePrenhez(mtr);
                    }

                    dbEvent.setCoberturaTipo(matingEvent.getMatingType());

                    // Codes are narrowed with intValue before widening to long. Any code beyond
                    // the int range would be truncated here.
                    AnimalRealm male = realm.where(AnimalRealm.class)
                            .equalTo("code", Long.valueOf(matingEvent.getMaleCode().intValue()))
                            .findFirst();

                    AnimalRealm female = realm.where(AnimalRealm.class)
                            .equalTo("code", Long.valueOf(matingEvent.getFemaleCode().intValue()))
                            .findFirst();

                    // The same animal given as both male and female is rejected as invalid.
                    if (male != null && female != null && male.getCode().equals(female.getCode())) {
                        throw new MatingEventInvalidException();
                    }

                    // For a female animal the partner stored is the male, otherwise it is the
                    // female. If the category or its sex is null, this line throws
                    // NullPointerException.
                    AnimalRealm father = (animal.getCategory().getSexo().equals(Animal.FEMALE)) ? male : female;

                    dbEvent.setCoberturaPar(father);

                    PersonRealm person = null;

                    if (matingEvent.getInseminador() != null) {
                        Long codeInseminator = matingEvent.getInseminador().getCode().longValue();
                        person = realm.where(PersonRealm.class).equalTo("code", codeInseminator).findFirst();
                    }

                    // The inseminator is optional. An unknown person code leaves the field null
                    // without an error.
                    dbEvent.setFertilizacaoInseminador(person);

                    AnimalRealm doadora = null;

                    if (matingEvent.getDoadora() != null) {
                        Long codeDoadora = matingEvent.getDoadora().getCode().longValue();
                        doadora = realm.where(AnimalRealm.class).equalTo("code", codeDoadora).findFirst();
                        // A donor or recipient that is given in the payload must exist locally,
                        // otherwise the import aborts.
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

                    // A result event must reference its mating event. If the reference is absent,
                    // the import aborts.
                    if (matingResultEvent.getMatingEventCode() == null) {
                        throw new MatingResultEventWithoutMatingException();
                    }

                    // If the mating event is not yet local, a placeholder with type, code and
                    // animal is created. It is filled in when that event is imported, because the
                    // lookup at the top matches on the same three keys.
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
                    // The result enum is stored as its text form.
                    dbEvent.setExamePrenhezResultado(MatingSituation.getText(matingResultEvent.getResult()));
                } else if (zooEvent instanceof IdentificationEvent) {
                    // The identifier is matched by the same three keys as in a removal, so an
                    // identification followed by a removal of the same tag refers to one row.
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

                    // Unlike a removal, an identification always reactivates the identifier.
                    identification.setActive(Boolean.TRUE);
                    identification.setIdentifierType(identifierTypeRealm);
                    identification.setDateOfModification(((IdentificationEvent) zooEvent).getIdentifier().getDateOfModification());
                    identification.setLocator(((IdentificationEvent) zooEvent).getIdentifier().getLocator());
                    identification.setAnimalDoIdentificador(animal);
                    dbEvent.setIdentificacaoIdentificador(identification);
                } else if (zooEvent instanceof DeathEvent) {
                    DeathEvent death = (DeathEvent) zooEvent;

                    // The pathology is optional. An unknown pathology is created from the payload.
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

                    // The from and to categories are each optional, and an unknown category is
                    // created from the payload together with its sex.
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

                    if (bornEvent.getParturitionCode() != null) {
                        // This lookup matches on code and type only, not on animal, because the
                        // parturition belongs to the mother. The birth is linked only if the
                        // parturition is already local and the birth is not already in its list.
                        ZooEventRealm parturition = realm.where(ZooEventRealm.class).equalTo("code", Long.valueOf(bornEvent.getParturitionCode().longValue())).equalTo("type", "ParturitionEvent").findFirst();

                        if (parturition != null && parturition.getPartoNascimentos() != null && !parturition.getPartoNascimentos().contains(dbEvent)) {
                            parturition.getPartoNascimentos().add(dbEvent);
                        }
                    }
                } else if (zooEvent instanceof EntryEvent || zooEvent instanceof CastrateEvent) {
                    // only the common fields are stored
                } else if (zooEvent instanceof AbortionEvent) {
                    AbortionEvent abortionEvent = (AbortionEvent) zooEvent;
                    dbEvent.setBodyCondition(abortionEvent.getBodyCondition());

                    // A placeholder mating event is created the same way as for a mating result,
                    // so the abortion can always be linked.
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

                    // A parturition must have at least one birth and a mating event with a code.
                    // Otherwise the import aborts before anything specific to the parturition is
                    // written. Because of this check, the null tests on the mating event and the
                    // birth list below always pass.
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
                        dbEvent.setPartoCobertura(mEvent);
                    }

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
                            // Birth events are looked up by code and type only, since they belong
                            // to the calf and not to this animal.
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

                                // A new birth row requires the calf to exist locally. A birth that
                                // is already stored keeps its animal.
                                if (bornAnimal == null) {
                                    throw new AnimalNotFoundException();
                                }
                                bornRealm.setAnimalDoEvento(bornAnimal);
                            }

                            // The back-link to the parturition is set on every import. The
                            // contains check prevents duplicates in the parturition's list when
                            // the same parturition is synced again.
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

                    // The client is optional. An unknown person code leaves it null.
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

                    // The linked medication event is matched on this animal, and a placeholder is
                    // created if it is not yet local.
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
                    dbEvent.setEscoreCorporalScore(((BodyConditionScoreEvent) zooEvent).getScore());
                } else if (zooEvent instanceof CountingEvent) {
                    // only the common fields are stored
                } else if (zooEvent instanceof MaternalSkillEvent) {
                    dbEvent.setMaternalSkillScore(((MaternalSkillEvent) zooEvent).getScore());
                } else {
                    // An unknown event subtype is skipped. The row was already created and its
                    // common fields written, but it is not linked to the animal.
                    dbEvent = null;
                }

                if (dbEvent != null) {
                    // Placeholder or birth rows may already have their animal set, and that value
                    // is kept.
                    if (dbEvent.getAnimalDoEvento() == null) {
                        dbEvent.setAnimalDoEvento(animal);
                    }

                    // Only new events are appended to the animal's list and run through conflict
                    // resolution. This keeps re-syncs from adding duplicate entries.
                    if (novoEvento) {
                        animal.getEventos().add(dbEvent);
                        this.resolveConflict(animal, dbEvent, realm);
                    }
                }
            }

            // Runs once per animal, after all of its events are stored, so it sees the final set
            // of identifier changes.
            this.resolveTagSituation(animal, realm);
        }
    }
}
