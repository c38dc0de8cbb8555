package br.com.calvedex.controller.syncronization;

import android.os.AsyncTask;

import br.com.calvedex.exception.CantDeleteParturitionException;
import br.com.calvedex.exception.CantDeleteTestePrenhezException;
import br.com.calvedex.exception.IdentifierTypeNotFoundException;
import br.com.calvedex.exception.UnknownModelException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.model.history.ZooEvent;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Background sync task. The helpers below reconcile events and animals downloaded from the server
 * with local Realm records that have no code yet (code == null marks a record not yet
 * synchronized). They delete or overwrite the local copies so that no duplicates are left behind.
 */
public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {
    private boolean isTheFirstEventDownload = false;

    /**
     * Replays the animal's identification and removal events from oldest to newest, so the last
     * event per tag decides whether it ends up active. For example, identify, then remove, then
     * identify again leaves the tag active. If the same dateOfOccurrence appears twice, the order
     * between those two events is not fixed.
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
        // Conflict resolution is skipped entirely when isTheFirstEventDownload is true. On that
        // download nothing is deleted locally.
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

                // Removes every unsynchronized event of this type for the animal, whatever its
                // date. For these types the server copy replaces all local ones.
                realm.where(ZooEventRealm.class)
                        .equalTo("animalDoEvento.oid", animalRealm.getOid())
                        .equalTo("type", eventRealm.getType())
                        .isNull("code")
                        .findAll()
                        .deleteAllFromRealm();
            } else if (eventRealm.getType().equals("MatingEvent")) {

                resolveConflictFertilization(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("MatingResultEvent")) {

                resolveConflictResultFertilization(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("IdentificationEvent")) {

                resolveConflictIdentification(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("RemoveIdentificationEvent")) {

                resolveConflictRemoveIdentification(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("ParturitionEvent")) {

                resolveConflictParturition(realm, animalRealm, eventRealm);

            } else if (eventRealm.getType().equals("ControleVerminoseEvent")) {
                RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                        .equalTo("animalDoEvento.oid", animalRealm.getOid())
                        .isNull("code")
                        .equalTo("type", eventRealm.getType())
                        .findAll();
                if (eventRealms != null && eventRealms.size() > 0) {
                    for (int i = 0; i < eventRealms.size(); i++) {
                        if (eventRealms.get(i).getControleVerminoseMedicationEvent() != null &&
                                eventRealms.get(i).getControleVerminoseMedicationEvent().getCode() == null) {
                            // Only a medication link that has no code of its own is deleted. A
                            // synchronized medication record is kept even though the local event
                            // referring to it is removed.
                            eventRealms.get(i).getControleVerminoseMedicationEvent().deleteFromRealm();
                        }
                    }
                    // Runs after the loop because the loop reads medication links through these
                    // events. Deleting the events first would leave those links unreachable.
                    eventRealms.deleteAllFromRealm();
                }

            } else if (eventRealm.getType().equals("WeighingEvent")) {

                resolveConflictWeighing(realm, animalRealm, eventRealm);
            }
        }
    }

    private void resolveConflictWeighing(Realm realm, AnimalRealm animalRealm, ZooEventRealm eventRealm) {
        // Formamos o intervalo do dia inteiro da ocorrência.
        // Mantemos year, monthOfYear e dayOfMonth, pois em teoria eles serão comuns para a pesagem.

        Date dateOfOccurrence = eventRealm.getDateOfOccurrence();
        // Forms the day's bounds in the default time zone. For example, an event at 14:35:10 gives
        // 00:00:00 to 23:59:59 of the same date. Milliseconds are not reset: min keeps the event's
        // milliseconds, and max can miss the last fraction of a second.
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

        // Only unsynchronized weighings of this animal that fall on the same calendar day are
        // removed. Weighings on other days are kept.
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
        // If the removed tag, its identifier type code or its locator is missing, nothing is
        // deleted. Without them the tag cannot be matched.
        if (eventRealm.getRemocaoTagIdentificadorRemovido() != null &&
                eventRealm.getRemocaoTagIdentificadorRemovido().getIdentifierType() != null &&
                eventRealm.getRemocaoTagIdentificadorRemovido().getIdentifierType().getCode() != null &&
                eventRealm.getRemocaoTagIdentificadorRemovido().getLocator() != null) {
            // A local removal counts as a duplicate only when it has no code, its removed tag is
            // already inactive, and it has the same identifier type code and locator.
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

        if (eventRealm.getIdentificacaoIdentificador() != null &&
                eventRealm.getIdentificacaoIdentificador().getIdentifierType() != null &&
                eventRealm.getIdentificacaoIdentificador().getIdentifierType().getCode() != null &&
                eventRealm.getIdentificacaoIdentificador().getLocator() != null) {
            // The match is made across the whole farm and genero, not just this animal. The same
            // tag may have been applied locally to another animal of the same farm and species,
            // and that unsynchronized event is removed as well. This needs animalRealm to have a
            // farm and a genero, otherwise getOid is called on null.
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
                // The oids are collected so that one query can re-select the events and delete
                // their identifiers first.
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
            RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                    .equalTo("animalDoEvento.oid", animalRealm.getOid())
                    .equalTo("type", eventRealm.getType())
                    .isNull("code")
                    .findAll();
            // For a male, only exams whose mating partner is the same as in the incoming event are
            // matched. A male can have unsynchronized exams with several females, and only the
            // pair being synchronized should be touched.
            if (animalRealm.getCategory().getSexo().equals(Animal.MALE) &&
                    eventRealm.getExamePrenhezCobertura() != null &&
                    eventRealm.getExamePrenhezCobertura().getCoberturaPar() != null) {
                eventRealms = eventRealms.where()
                        .equalTo("examePrenhezCobertura.coberturaPar.oid",
                                eventRealm.getExamePrenhezCobertura().getCoberturaPar().getOid())
                        .findAll();
            }
            if (eventRealms != null && eventRealms.size() > 0) {
                // Parturitions of this animal are removed before its pregnancy tests. A local
                // birth depends on the test being replaced.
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
                        // Only an unsynchronized linked mating record is deleted. A record that
                        // already has a code is left in place.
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
        // Without a partner there is nothing to scope the search by, so the caller's resolution is
        // aborted.
        if (coberturaPar == null) {
            throw new CantDeleteTestePrenhezException();
        }

        RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", coberturaPar.getOid())
                .equalTo("type", eventRealm.getType())
                .isNull("code")
                .findAll();

        // If the partner is male, the search is narrowed to exams paired with animalRealm, so his
        // exams with other females survive.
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

        // The same male-only narrowing as in resolveConflictResultFertilization, keyed on
        // coberturaPar directly.
        if (animalRealm.getCategory().getSexo().equals(Animal.MALE) &&
                eventRealm.getCoberturaPar() != null) {
            eventRealms = eventRealms.where()
                    .equalTo("coberturaPar.oid", eventRealm.getCoberturaPar().getOid())
                    .findAll();
        }

        if (eventRealms != null && eventRealms.size() > 0) {

            // Deletar abortos não sincronizados
            deletarAbortosNaoSincronizados(realm, animalRealm);
            // Deletar partos não sincronizados
            deletarPartosNaoSincronizados(realm, animalRealm);
            // Deletar eventos de fertilização dos pares das coberturas dos eventos encontrados
            for (int i = 0; i < eventRealms.size(); i++) {

                // Called for every matched mating, including those with no partner. In that case
                // the callee does nothing.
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
        if (eventRealms != null && eventRealms.size() > 0) {
            for (int i = 0; i < eventRealms.size(); i++) {
                RealmList<ZooEventRealm> partoNascimentoRealms =
                        eventRealms.get(i).getPartoNascimentos();
                if (partoNascimentoRealms != null && partoNascimentoRealms.size() > 0) {
                    // Para ser colocado todos os animais a serem deletados, colocamos aqui os ids
                    // desejados
                    ArrayList<Long> animalOids = new ArrayList<>();
                    for (int j = 0; j < partoNascimentoRealms.size(); j++) {
                        // Only calves that were never synchronized are deleted. A calf with a code
                        // is kept even though its local birth event goes. getAnimalDoEvento() is
                        // assumed non-null here.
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
                // If the partner is male, the search keeps only his matings with animalRealm, so
                // his other females' records stay.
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
        // An empty list would make the in() query meaningless, so it is skipped.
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
     * Deletes the given events and their identifiers. An empty list does nothing.
     */
    private void deletarEventosIdentificacaoNaoSincronizados(Realm realm, ArrayList<Long> eventsOids) {
        if (!eventsOids.isEmpty()) {
            Long[] oids = eventsOids.toArray(new Long[eventsOids.size()]);
            RealmResults<ZooEventRealm> eventRealms = realm.where(ZooEventRealm.class)
                    .in("oid", oids)
                    .findAll();
            // Each identifier is deleted before its events. Once deleteAllFromRealm has run, the
            // events are gone and their identifier links can no longer be reached.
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
     * Maps an event's class simple name to the type string stored in Realm. Only the listed names
     * are accepted, and any other subclass throws UnknownModelException. Each case returns its own
     * name, so adding a type means adding a case here.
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
     * Upserts downloaded animals by server code, creating local rows for any that are missing. A
     * null list does nothing. getCode, getBreed, getCategory and getFarmID must not be null, or
     * this throws.
     */
    private void storeAnimais(List<Animal> animals, Realm realm) throws IdentifierTypeNotFoundException {
        AnimalRealm animalRealm, fatherRealm, motherRealm;
        Long fatherCode, motherCode;
        if (animals != null) {
            for (int i = 0; i < animals.size(); i++) {
                // Lookup by code makes a repeated download update the same row instead of
                // duplicating it.
                animalRealm = realm.where(AnimalRealm.class)
                        .equalTo("code", animals.get(i).getCode().longValue())
                        .findFirst();
                if (animalRealm == null) {
                    animalRealm = realm.createObject(AnimalRealm.class,
                            RealmAutoIncrement.getInstance(realm)
                                    .getNextIdFromModel(AnimalRealm.class));
                }
                // The code is set on both paths, because a new row only receives its oid from
                // createObject.
                animalRealm.setCode(animals.get(i).getCode().longValue());
                animalRealm.setName(animals.get(i).getName());
                animalRealm.setObs(animals.get(i).getObservation());
                animalRealm.setActive(animals.get(i).getActive());
                animalRealm.setDateOfModification(animals.get(i).getDateOfModification());
                animalRealm.setDateOfBirth(animals.get(i).getDateOfBirth());
                animalRealm.setIsCastrate(animals.get(i).getIsCastrate());
                animalRealm.setIsWean(animals.get(i).getIsWean());
                animalRealm.setMatingSituation(
                        MatingSituation.getText(animals.get(i).getMatingSituation()));
                animalRealm.setOrigin(animals.get(i).getOrigin());
                animalRealm.setWeight(animals.get(i).getWeight());
                animalRealm.setWeightWean(animals.get(i).getWeightWean());
                // The species is matched by its text description, so a renamed description leaves
                // genero null.
                animalRealm.setGenero(realm.where(GeneroRealm.class)
                        .equalTo("description", Specie.getText(animals.get(i).getSpecie()))
                        .findFirst());
                // The image path uses the animal code, not the returned URL. The URL only decides
                // whether a code is appended at all, and without one the path ends at the bare
                // folder.
                animalRealm.setImageURL(String.format("%s%s",
                        "https://app.herdsync.example/images/especime/",
                        animals.get(i).getImageURL() == null ? "" : animals.get(i).getCode()));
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

                if (animals.get(i).getFatherCode() != null) {
                    fatherCode = animals.get(i).getFatherCode().longValue();
                    fatherRealm = realm.where(AnimalRealm.class)
                            .equalTo("code", fatherCode)
                            .findFirst();
                    // A placeholder row with only a code is created for a father not yet
                    // downloaded. When that father arrives later, it is found by code and filled
                    // in.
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
                    // The same placeholder approach as for the father, so the link survives
                    // regardless of the order in which animals are downloaded.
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
}
