/*
 * Turns stored zoo event records into display text and undoes events in the local Realm database.
 * getTypeToShow and getType translate between internal type keys and localized labels taken from
 * string resources. getDetail builds a multi-line description for each event type, ends most cases
 * with setupObs, and formats weights through getWeight. getDaysByEvent picks a day count from the
 * IZooEvent constants, using the species stored in Preferences. toDeleteOrInactiveZooEvent removes
 * or inactivates an event, keeps the owning AnimalRealm in step and, for mating records, also
 * removes the partner's matching event; because it changes managed objects, it must run inside a
 * Realm write transaction.
 */
package br.com.calvedex.view.util;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.InactivationException;
import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.exception.MatingResultEventNotFoundException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IZooEvent;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.ixnebex.DateUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.joda.time.DateTime;

/**
 * The class holds no state beyond the shared instance, so every method works only from its
 * arguments, string resources, Preferences and the application context.
 */
public final class ZooEventUtil {

    /**
     * Created eagerly when the class is first loaded, and returned by every getInstance call.
     */
    private static final ZooEventUtil instance = new ZooEventUtil();

    /**
     * Private, so the field above holds the only instance.
     */
    private ZooEventUtil() {
    }

    public static ZooEventUtil getInstance() {
        return instance;
    }

    /**
     * Maps an internal event type key to its localized label through the context's string
     * resources. Matching is exact and case-sensitive. Switching on a null String throws
     * NullPointerException, so the key must be non-null here, unlike getType, which accepts null.
     */
    public String getTypeToShow(String type, Context context) {
        switch (type) {
            case "EntryEvent":
                return context.getString(R.string.zooevent_entrada);
            case "CastrateEvent":
                return context.getString(R.string.zooevent_castracao);
            case "WeanEvent":
                return context.getString(R.string.zooevent_desmame);
            case "IdentificationEvent":
                return context.getString(R.string.zooevent_identificacao);
            case "MedicationEvent":
                return context.getString(R.string.zooevent_medicacao);
            case "DeathEvent":
                return context.getString(R.string.zooevent_morte);
            case "CategoryChangeEvent":
                return context.getString(R.string.zooevent_mudanca_era);
            case "BornEvent":
                return context.getString(R.string.zooevent_nascimento);
            case "WeighingEvent":
                return context.getString(R.string.zooevent_pesagem);
            case "RemoveIdentificationEvent":
                return context.getString(R.string.zooevent_remove_tag);
            case "MatingEvent":
                return context.getString(R.string.zooevent_cobertura);
            case "MatingResultEvent":
                return context.getString(R.string.zooevent_exame_prenhez);
            case "OutputEvent":
                return context.getString(R.string.zooevent_saida);
            case "VaccinationEvent":
                return context.getString(R.string.zooevent_vacinacao);
            case "AbortionEvent":
                return context.getString(R.string.zooevent_aborto);
            case "ParturitionEvent":
                return context.getString(R.string.zooevent_parturition);
            case "SlaughterEvent":
                return context.getString(R.string.zooevent_slaughter);
            case "ControleVerminoseEvent":
                return context.getString(R.string.zooevent_controle_verminose);
            case "BodyConditionScoreEvent":
                return context.getString(R.string.zooevent_body_condition_score);
            case "CountingEvent":
                return context.getString(R.string.zooevent_count);
            case "MaternalSkillEvent":
                return context.getString(R.string.zooevent_maternal_skill);
            // Any key not listed ends here, including a differently cased one such as
            // weighingEvent, and gets the question symbol text.
            default:
                return context.getString(R.string.question_symbol);
        }
    }

    /**
     * Reverse of getTypeToShow. It compares the label with each resource string resolved for the
     * given context, in this order, and returns the key of the first match. The labels come from
     * the context's current locale, so a label saved under another language matches nothing. That
     * label then yields the question symbol text, which is not a type key. Only a null label
     * returns null.
     */
    public String getType(String typePT, Context context) {
        if (typePT == null)
            return null;
        else if (typePT.equals(context.getString(R.string.zooevent_entrada)))
            return "EntryEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_castracao)))
            return "CastrateEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_desmame)))
            return "WeanEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_identificacao)))
            return "IdentificationEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_medicacao)))
            return "MedicationEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_morte)))
            return "DeathEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_mudanca_era)))
            return "CategoryChangeEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_nascimento)))
            return "BornEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_pesagem)))
            return "WeighingEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_remove_tag)))
            return "RemoveIdentificationEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_cobertura)))
            return "MatingEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_exame_prenhez)))
            return "MatingResultEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_saida)))
            return "OutputEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_vacinacao)))
            return "VaccinationEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_aborto)))
            return "AbortionEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_parturition)))
            return "ParturitionEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_slaughter)))
            return "SlaughterEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_controle_verminose)))
            return "ControleVerminoseEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_body_condition_score)))
            return "BodyConditionScoreEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_count)))
            return "CountingEvent";
        else if (typePT.equals(context.getString(R.string.zooevent_maternal_skill)))
            return "MaternalSkillEvent";
        else
            return context.getString(R.string.question_symbol);
    }

    /**
     * Builds the detail text for one event, choosing a section by the event's type key. Lines are
     * joined with a newline, and most cases end by appending the observation through setupObs.
     * Every key listed in getTypeToShow has a case here. An unknown key returns an empty string,
     * and a null type throws NullPointerException from the switch.
     */
    public String getDetail(ZooEventRealm zooEventRealm, Context context) {
        StringBuilder stringBuilder = new StringBuilder();

        switch (zooEventRealm.getType()) {
            case "MatingEvent":
                // The covering type is appended as stored. It is compared below with two exact
                // literals to decide which extra lines follow.
                stringBuilder.append(context.getString(R.string.detail_tipo_cobertura) + context.getString(R.string.white_space)
                        + zooEventRealm.getCoberturaTipo() + "\n");

                stringBuilder.append(context.getString(R.string.detail_cobertura_registrada) + context.getString(R.string.white_space)
                        + DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));

                // The partner line needs both the event's own animal, to read its sex, and the
                // partner record. If either is missing, the whole line is left out.
                if (zooEventRealm.getAnimalDoEvento() != null && zooEventRealm.getCoberturaPar() != null) {

                    String locator = zooEventRealm.getCoberturaPar().getActiveLocatorsCode();

                    // A partner with no active locator code is shown with the identificar resource
                    // text instead of a blank.
                    if (locator == null || locator.isEmpty())
                        locator = context.getString(R.string.identificar);

                    stringBuilder.append("\n");
                    // The partner is labeled by the opposite sex of the event's animal. When the
                    // animal is Animal.MALE the partner is shown with detail_femea; any other sex
                    // value shows the partner with detail_macho.
                    if (zooEventRealm.getAnimalDoEvento().getCategory().getSexo().equals(Animal.MALE)) {
                        stringBuilder.append(context.getString(R.string.detail_femea) + context.getString(R.string.white_space) + locator);
                    } else {
                        stringBuilder.append(context.getString(R.string.detail_macho) + context.getString(R.string.white_space) + locator);
                    }
                }
                // Only the two literal covering types get an extra section, and the literals must
                // match the stored value exactly, accents included. Any other value adds nothing
                // here.
                if (zooEventRealm.getCoberturaTipo().equals("Inseminação Artificial")) {
                    stringBuilder.append("\n");
                    // Without an inseminator, the label is still written, followed by the question
                    // symbol.
                    if (zooEventRealm.getFertilizacaoInseminador() == null) {
                        stringBuilder.append(context.getString(R.string.detail_fertilizada_por));
                        stringBuilder.append(context.getString(R.string.white_space));
                        stringBuilder.append(context.getString(R.string.question_symbol));
                    } else {
                        stringBuilder.append(context.getString(R.string.detail_fertilizada_por));
                        stringBuilder.append(context.getString(R.string.white_space));
                        stringBuilder.append(zooEventRealm.getFertilizacaoInseminador().getName());
                    }
                } else if (zooEventRealm.getCoberturaTipo().equals("Transferência de Embrião")) {
                    // The second literal writes the receptora line and then the doadora line. Each
                    // falls back to the question symbol when the animal is unset, or to
                    // identificar when the animal has no active locator code.
                    stringBuilder.append("\n");
                    if (zooEventRealm.getCoberturaReceptora() == null) {
                        stringBuilder.append(context.getString(R.string.detail_receptora));
                        stringBuilder.append(context.getString(R.string.white_space));
                        stringBuilder.append(context.getString(R.string.question_symbol));
                    } else {
                        String locator = zooEventRealm.getCoberturaReceptora().getActiveLocatorsCode();

                        if (locator == null || locator.isEmpty())
                            locator = context.getString(R.string.identificar);

                        stringBuilder.append(context.getString(R.string.detail_receptora));
                        stringBuilder.append(context.getString(R.string.white_space));
                        stringBuilder.append(locator);
                    }
                    stringBuilder.append("\n");
                    if (zooEventRealm.getCoberturaDoadora() == null) {
                        stringBuilder.append(context.getString(R.string.detail_doadora));
                        stringBuilder.append(context.getString(R.string.white_space));
                        stringBuilder.append(context.getString(R.string.question_symbol));
                    } else {
                        String locator = zooEventRealm.getCoberturaDoadora().getActiveLocatorsCode();

                        if (locator == null || locator.isEmpty())
                            locator = context.getString(R.string.identificar);

                        stringBuilder.append(context.getString(R.string.detail_doadora));
                        stringBuilder.append(context.getString(R.string.white_space));
                        stringBuilder.append(locator);
                    }
                }

                // Appended last, so the observation closes the text after any partner or covering
                // lines.
                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "BornEvent":
                // Uses the occurrence date rather than the registry date. Shows nao_informado when
                // no farm is linked.
                stringBuilder.append(context.getString(R.string.detail_data_nascimento) + context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfOccurrence()));
                stringBuilder.append("\n");
                stringBuilder.append(context.getString(R.string.detail_local_nascimento) + context.getString(R.string.white_space));
                stringBuilder.append(zooEventRealm.getFarm() == null ? context.getString(R.string.nao_informado) : zooEventRealm.getFarm().getName());

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "MedicationEvent":
                // Each linked medication goes on its own indented line under the registry date. An
                // empty list leaves only the date line.
                stringBuilder.append(context.getString(R.string.detail_registrado_em) + context.getString(R.string.white_space)
                        + DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));

                for (MedicationRealm medication : zooEventRealm.getMedicacaoMedicamentos()) {
                    stringBuilder.append("\n");
                    stringBuilder.append("      " + medication.getDescription());
                }

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            // Same layout as MedicationEvent, reading the same medication list.
            case "VaccinationEvent":
                stringBuilder.append(context.getString(R.string.detail_registrado_em) + context.getString(R.string.white_space)
                        + DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));

                for (MedicationRealm medication : zooEventRealm.getMedicacaoMedicamentos()) {
                    stringBuilder.append("\n");
                    stringBuilder.append("      " + medication.getDescription());
                }
                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "MatingResultEvent":
                //For Pregnant examination
                if (zooEventRealm.getDateOfOccurrence() != null) {
                    // This line is added only when an occurrence date is set, and the date it
                    // prints is the registry date.
                    String textDate = DateUtils.getTextDate(zooEventRealm.getDateOfRegistry());
                    stringBuilder.append(context.getString(R.string.detail_exame_registrado) + context.getString(R.string.white_space) + textDate + "\n");
                }

                // The partner is reached through the linked mating event, so all three links must
                // be present. If any link is missing, the partner line is skipped.
                if (zooEventRealm.getAnimalDoEvento() != null
                        && zooEventRealm.getExamePrenhezCobertura() != null
                        && zooEventRealm.getExamePrenhezCobertura().getCoberturaPar() != null) {

                    String locator = zooEventRealm.getExamePrenhezCobertura().getCoberturaPar().getActiveLocatorsCode();

                    if (locator == null || locator.isEmpty())
                        locator = context.getString(R.string.identificar);

                    // Same opposite-sex labeling as for a MatingEvent. Here the newline follows
                    // the partner line, so the result starts on its own line.
                    if (zooEventRealm.getAnimalDoEvento().getCategory().getSexo().equals(Animal.MALE)) {
                        stringBuilder.append(context.getString(R.string.detail_femea) + context.getString(R.string.white_space) + locator);
                    } else {
                        stringBuilder.append(context.getString(R.string.detail_macho) + context.getString(R.string.white_space) + locator);
                    }

                    stringBuilder.append("\n");
                }

                // The result text is upper-cased with the default locale's rules before display.
                stringBuilder.append(context.getString(R.string.detail_resultado) + context.getString(R.string.white_space)
                        + zooEventRealm.getExamePrenhezResultado().toUpperCase());

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "CastrateEvent":
                // Shows only the registry date and any observation.
                stringBuilder.append(context.getString(R.string.detail_castracao_registrada) + context.getString(R.string.white_space)
                        + DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "EntryEvent":
                // A fixed detail_rebanho_cresceu line comes before the registry date.
                stringBuilder.append(context.getString(R.string.detail_rebanho_cresceu) + "\n");
                stringBuilder.append(context.getString(R.string.detail_entrada_registrada_) + context.getString(R.string.white_space)
                        + DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "WeighingEvent":
                // The weight is formatted for the app locale by getWeight and followed by the kg
                // label. A missing weighing type shows nao_informado.
                String textDate = DateUtils.getTextDate(zooEventRealm.getDateOfRegistry());

                stringBuilder.append(context.getString(R.string.detail_pesagem_registrada) + context.getString(R.string.white_space) + textDate + "\n");
                stringBuilder.append(context.getString(R.string.detail_tipo_pesagem) + context.getString(R.string.white_space));
                stringBuilder.append(zooEventRealm.getPesagemTipo() == null ? context.getString(R.string.nao_informado) : zooEventRealm.getPesagemTipo().getDescription());
                stringBuilder.append("\n" + context.getString(R.string.detail_peso) + context.getString(R.string.white_space));
                stringBuilder.append(getWeight(zooEventRealm.getPesagemPeso()));
                stringBuilder.append(context.getString(R.string.white_space) + context.getString(R.string.detail_kg));
                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "MaternalSkillEvent":
                // A null score shows nao_informado; otherwise the score is appended as text.
                stringBuilder.append(context.getString(R.string.detail_registrado_em));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));
                stringBuilder.append("\n");
                stringBuilder.append(context.getString(R.string.detail_habilidade_materna));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(zooEventRealm.getMaternalSkillScore() == null ? context.getString(R.string.nao_informado) : zooEventRealm.getMaternalSkillScore());

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "CountingEvent":
                // Shows only the registry date and any observation.
                stringBuilder.append(context.getString(R.string.detail_registrado_em));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "CategoryChangeEvent":
                // Both category descriptions go on one line, in the form from, detail_para, to,
                // each part joined by the white_space resource.
                stringBuilder.append(context.getString(R.string.detail_mudanca_era) + "\n");
                stringBuilder.append(context.getString(R.string.detail_mudou_de) +
                        context.getString(R.string.white_space) + zooEventRealm.getMudancaEraCategoriaDe().getDescription() +
                        context.getString(R.string.white_space) + context.getString(R.string.detail_para) +
                        context.getString(R.string.white_space) + zooEventRealm.getMudancaEraCategoriaPara().getDescription() + "\n");
                stringBuilder.append(context.getString(R.string.detail_mudanca_registrada) + context.getString(R.string.white_space)
                        + DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "RemoveIdentificationEvent":
                // The removed identifier's locator sits between the detail_identificacao label and
                // the detail_removida label on one line.
                stringBuilder.append(context.getString(R.string.detail_identificacao));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(zooEventRealm.getRemocaoTagIdentificadorRemovido().getLocator());
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(context.getString(R.string.detail_removida));

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "IdentificationEvent":
                // Starts with the detail_rastreado line, then names the added identifier's locator
                // followed by detail_adicionada.
                stringBuilder.append(context.getString(R.string.detail_rastreado));
                stringBuilder.append("\n");
                stringBuilder.append(context.getString(R.string.detail_identificacao));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(zooEventRealm.getIdentificacaoIdentificador().getLocator());
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(context.getString(R.string.detail_adicionada));

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "DeathEvent":
                // Like BornEvent, this uses the occurrence date. A missing patologia shows
                // nao_informado.
                stringBuilder.append(context.getString(R.string.detail_causa_morte));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(zooEventRealm.getMortePatologia() == null ? context.getString(R.string.nao_informado) : zooEventRealm.getMortePatologia().getDescription());
                stringBuilder.append("\n");
                stringBuilder.append(context.getString(R.string.detail_data_morte));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfOccurrence()));

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "WeanEvent":
                // No white_space resource is placed between the label and the weight here. A
                // missing weight is written as the two-letter literal shown.
                stringBuilder.append(context.getString(R.string.detail_peso_desmamar));
                stringBuilder.append(zooEventRealm.getDesmamaWeight() == null ? "NI" : zooEventRealm.getDesmamaWeight());
                stringBuilder.append("\n");
                stringBuilder.append(context.getString(R.string.detail_registrado_em) + context.getString(R.string.white_space)
                        + DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));

                setupObs(stringBuilder, zooEventRealm);

                return stringBuilder.toString();
            case "OutputEvent":
                // The observation field carries the destination here, so setupObs is not called;
                // otherwise the same text would appear twice. A null observation shows
                // nao_informado, and an empty one leaves the label with nothing after it.
                stringBuilder.append(context.getString(R.string.detail_destino))
                .append(context.getString(R.string.white_space))
                .append(zooEventRealm.getObs() == null ? context.getString(R.string.nao_informado) : zooEventRealm.getObs());
                return stringBuilder.toString();
            case "AbortionEvent":
                // Shows the occurrence date followed by any observation.
                stringBuilder.append(context.getString(R.string.detail_data_aborto) + context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfOccurrence()));
                setupObs(stringBuilder, zooEventRealm);
                return stringBuilder.toString();
            case "ParturitionEvent":
                // Lists, in order: the registry date, the birth type (parto_sem_tipo when unset),
                // the count of active births, one line per active offspring, and finally the
                // detail_reprodutor line when the linked mating has a partner.
                stringBuilder.append(context.getString(R.string.detail_registrado_em));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));
                stringBuilder.append("\n");
                stringBuilder.append(context.getString(R.string.detail_tipo_parto));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(zooEventRealm.getPartoTipoParto() == null ? context.getString(R.string.parto_sem_tipo) : zooEventRealm.getPartoTipoParto());
                stringBuilder.append("\n");

                // Only active births are counted and listed.
                int ativos = 0;
                // The first pass only counts, so the count can be printed before the offspring
                // lines. Example: three births with one inactive gives a count of 2, then two
                // offspring lines.
                if (!zooEventRealm.getPartoNascimentos().isEmpty())
                    for (int i = 0; i < zooEventRealm.getPartoNascimentos().size(); i++) {
                        if (zooEventRealm.getPartoNascimentos().get(i).getActive()) {
                            ativos++;
                        }
                    }

                stringBuilder.append(context.getString(R.string.detail_crias));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(ativos);
                // The second pass writes each active birth as locator with description, category
                // description and breed description. Each part is separated by the comma resource
                // and a space.
                if (ativos > 0) {
                    for (int i = 0; i < zooEventRealm.getPartoNascimentos().size(); i++) {
                        if (zooEventRealm.getPartoNascimentos().get(i).getActive()) {
                            stringBuilder.append("\n");
                            // Offspring without an active locator are shown with identificar.
                            String locator = zooEventRealm.getPartoNascimentos().get(i).getAnimalDoEvento().getActiveLocatorsCodeWithDescription();

                            if (locator == null || locator.isEmpty())
                                locator = context.getString(R.string.identificar);

                            stringBuilder.append(locator);
                            stringBuilder.append(context.getString(R.string.comma));
                            stringBuilder.append(context.getString(R.string.white_space));
                            stringBuilder.append(zooEventRealm.getPartoNascimentos().get(i).getAnimalDoEvento().getCategory().getDescription());
                            stringBuilder.append(context.getString(R.string.comma));
                            stringBuilder.append(context.getString(R.string.white_space));
                            stringBuilder.append(zooEventRealm.getPartoNascimentos().get(i).getAnimalDoEvento().getBreed().getDescription());
                        }
                    }
                }
                // The detail_reprodutor line comes from the partner of the mating linked to this
                // parturition. It is skipped when either link is missing.
                if (zooEventRealm.getPartoCobertura() != null && zooEventRealm.getPartoCobertura().getCoberturaPar() != null) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.detail_reprodutor));
                    stringBuilder.append(context.getString(R.string.white_space));
                    String locator = zooEventRealm.getPartoCobertura().getCoberturaPar().getActiveLocatorsCodeWithDescription();
                    if (locator == null || locator.isEmpty()) {
                        locator = context.getString(R.string.identificar);
                    }
                    stringBuilder.append(locator);
                }

                setupObs(stringBuilder, zooEventRealm);
                return stringBuilder.toString();

            case "SlaughterEvent":
                stringBuilder.append(context.getString(R.string.detail_registrado_em));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));
                setupObs(stringBuilder, zooEventRealm);
                return stringBuilder.toString();

            case "ControleVerminoseEvent":
                stringBuilder.append(context.getString(R.string.detail_registrado_em));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));
                stringBuilder.append("\n");

                // The detail_grau_famacha, detail_opg and detail_oopg lines appear only when the
                // animal's genero description equals the ovine or caprine text; other species show
                // just the registry date. Each missing value shows the question symbol. The date
                // line and each of these lines end with a newline, so the newline setupObs adds
                // leaves an empty line before any observation.
                if (zooEventRealm.getAnimalDoEvento().getGenero().getDescription().equals(Specie.getText(Specie.OVINE)) ||
                        zooEventRealm.getAnimalDoEvento().getGenero().getDescription().equals(Specie.getText(Specie.CAPRINE))) {
                    stringBuilder.append(context.getString(R.string.detail_grau_famacha));
                    stringBuilder.append(context.getString(R.string.white_space));
                    stringBuilder.append(zooEventRealm.getControleVerminoseGrauFamacha() == null ? context.getString(R.string.question_symbol) : zooEventRealm.getControleVerminoseGrauFamacha());
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.detail_opg));
                    stringBuilder.append(context.getString(R.string.white_space));
                    stringBuilder.append(zooEventRealm.getControleVerminoseOpg() == null ? context.getString(R.string.question_symbol) : zooEventRealm.getControleVerminoseOpg());
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.detail_oopg));
                    stringBuilder.append(context.getString(R.string.white_space));
                    stringBuilder.append(zooEventRealm.getControleVerminoseOopg() == null ? context.getString(R.string.question_symbol) : zooEventRealm.getControleVerminoseOopg());
                    stringBuilder.append("\n");
                }

                setupObs(stringBuilder, zooEventRealm);
                return stringBuilder.toString();

            case "BodyConditionScoreEvent":
                stringBuilder.append(context.getString(R.string.detail_registrado_em));
                stringBuilder.append(context.getString(R.string.white_space));
                stringBuilder.append(DateUtils.getTextDate(zooEventRealm.getDateOfRegistry()));
                stringBuilder.append("\n");
                stringBuilder.append(context.getString(R.string.detail_condicao_corporal));
                stringBuilder.append(context.getString(R.string.white_space));
                // A missing score shows nao_informado.
                stringBuilder.append(zooEventRealm.getEscoreCorporalScore() == null ? context.getString(R.string.nao_informado) : zooEventRealm.getEscoreCorporalScore());

                setupObs(stringBuilder, zooEventRealm);
                return stringBuilder.toString();
        }

        // Reached only for type keys with no case above.
        return "";
    }

    /**
     * Appends the observation on a new line only when it has non-whitespace content. The untrimmed
     * text is what gets appended, so leading and trailing spaces are kept. Example: an observation
     * of two spaces adds nothing, while one with text adds a newline and then the text exactly as
     * stored.
     */
    private void setupObs(StringBuilder stringBuilder, ZooEventRealm zooEventRealm) {
        if (zooEventRealm.getObs() != null && !zooEventRealm.getObs().trim().isEmpty()) {
            stringBuilder.append("\n");
            stringBuilder.append(zooEventRealm.getObs());
        }
    }

    /**
     * Builds a new TextFormatterWeight on each call. It uses the first locale of the application
     * context's configuration, not the Context passed to getDetail, so the format follows the
     * app-wide locale.
     */
    public String getWeight(Double weight) {
        TextFormatterWeight textFormatterWeight = new TextFormatterWeight();

        String result = textFormatterWeight.getFormattedWeight(weight,
                ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0));

        return result;
    }

    /**
     * Returns a day count for an event key, using the species saved in Preferences; that species
     * is app-wide, not the species of a particular animal. MatingEvent gives the species'
     * GESTATION_DAYS constant and MatingResultEvent its DAYS_TO_PREGNANT_EXAM constant. Any other
     * key, or a species outside the four checked, returns 0. A null event throws
     * NullPointerException from equals.
     */
    public int getDaysByEvent(String event) {

        String specie = Preferences.getInstance(FarminApp.getContext()).getSpecie();

        if (event.equals("MatingEvent")) {
            if (Specie.getText(Specie.OVINE).equals(specie)) {
                return IZooEvent.GESTATION_DAYS_OVIS;
            } else if (Specie.getText(Specie.CAPRINE).equals(specie)) {
                return IZooEvent.GESTATION_DAYS_CAPRIS;
            } else if (Specie.getText(Specie.BOVINE).equals(specie)) {
                return IZooEvent.GESTATION_DAYS_BOVIS;
            } else if (Specie.getText(Specie.EQUINE).equals(specie)) {
                return IZooEvent.GESTATION_DAYS_EQUUS;
            }
        } else if (event.equals("MatingResultEvent")) {
            if (Specie.getText(Specie.OVINE).equals(specie)) {
                return IZooEvent.DAYS_TO_PREGNANT_EXAM_OVIS;
            } else if (Specie.getText(Specie.CAPRINE).equals(specie)) {
                return IZooEvent.DAYS_TO_PREGNANT_EXAM_CAPRIS;
            } else if (Specie.getText(Specie.BOVINE).equals(specie)) {
                return IZooEvent.DAYS_TO_PREGNANT_EXAM_BOVIS;
            } else if (Specie.getText(Specie.EQUINE).equals(specie)) {
                return IZooEvent.DAYS_TO_PREGNANT_EXAM_EQUUS;
            }
        }
        return 0;
    }

    /**
     * Undoes one event. An event without a code is deleted from Realm; one with a code is marked
     * inactive and flagged for upload. The animal fields that derive from that event are then
     * reset. Events that are already inactive, or have no animal, are left untouched. Any
     * exception is printed and rethrown as InactivationException, including the not-found
     * exceptions below and a missing animal record, which fails once a branch uses it, so callers
     * see only that type.
     */
    public void toDeleteOrInactiveZooEvent(ZooEventRealm zooEventRealm, Realm realm) throws InactivationException {

        try {
            if (!zooEventRealm.getActive() || zooEventRealm.getAnimalDoEvento() == null)
                return;

            // The animal is looked up again by oid in the realm passed in, so the updates go to
            // the instance that realm manages. findFirst returns null when no animal has that oid.
            AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", zooEventRealm.getAnimalDoEvento().getOid()).findFirst();

            // For an abortion, the animal's reproductive status is recomputed through
            // updateReproductiveStatus, after the event has been removed or inactivated.
            if (zooEventRealm.getType().equals("AbortionEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }
                animalRealm.setAbleToUpload(Boolean.TRUE);
                animalRealm.updateReproductiveStatus(realm);
            } else if (zooEventRealm.getType().equals("CastrateEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }
                // Undoing a castration clears the animal's castrated flag.
                animalRealm.setIsCastrate(false);
                animalRealm.setAbleToUpload(Boolean.TRUE);
            } else if (zooEventRealm.getType().equals("WeanEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }
                // The animal's weight is reset to the most recent active weighing by occurrence
                // date, or to null when none remain. The wean flag and the wean weight are
                // cleared.
                RealmResults<ZooEventRealm> weighingEvents = realm.where(ZooEventRealm.class)
                        .equalTo("active", true)
                        .equalTo("type", "WeighingEvent")
                        .equalTo("animalDoEvento.oid", animalRealm.getOid())
                        .findAll().sort("dateOfOccurrence", Sort.DESCENDING);

                animalRealm.setWeight(weighingEvents != null && !weighingEvents.isEmpty() ? weighingEvents.first().getPesagemPeso() : null);
                animalRealm.setIsWean(false);
                animalRealm.setWeightWean(null);
                animalRealm.setAbleToUpload(Boolean.TRUE);
            } else if (zooEventRealm.getType().equals("MatingEvent")) {

                //Verify animal sex
                if (animalRealm.getCategory().getSexo().equals(Animal.FEMALE)) {

                    // Only a female's mating event is undone here; for any other sex this branch
                    // changes nothing and throws nothing. This query finds active follow-up events
                    // tied to this mating: a MatingResultEvent, AbortionEvent or ParturitionEvent
                    // whose link points to this event's oid.
                    RealmResults<ZooEventRealm> result = realm.where(ZooEventRealm.class).equalTo("active", true).beginGroup()
                            .beginGroup().equalTo("type", "MatingResultEvent").equalTo("examePrenhezCobertura.oid", zooEventRealm.getOid()).endGroup()
                            .or().beginGroup().equalTo("type", "AbortionEvent").equalTo("abortoCobertura.oid", zooEventRealm.getOid()).endGroup()
                            .or().beginGroup().equalTo("type", "ParturitionEvent").equalTo("partoCobertura.oid", zooEventRealm.getOid()).endGroup()
                            .endGroup()
                            .findAll();

                    //Verify if exists an event with registered mating result
                    if (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING)) && result != null && result.isEmpty()) {

                        // Undoing goes ahead only when the animal's mating situation is PROCEEDING
                        // and no follow-up event exists; otherwise the call ends with nothing
                        // changed. The partner is needed to find the partner's mirror event.
                        // Without a partner, MaleNotFoundException is thrown and then wrapped as
                        // InactivationException.
                        AnimalRealm animalPar = zooEventRealm.getCoberturaPar();

                        if (animalPar == null) {
                            throw new MaleNotFoundException();
                        }

                        // firstDay and lastDay cover the whole calendar day of the occurrence in
                        // the default time zone. Example: an occurrence at 14:30 gives a range
                        // from 00:00:00.000 to 23:59:59.999 of that same day, used by the between
                        // query below.
                        DateTime firstDay = new DateTime(zooEventRealm.getDateOfOccurrence())
                                .hourOfDay().withMinimumValue()
                                .minuteOfDay().withMinimumValue()
                                .secondOfMinute().withMinimumValue()
                                .millisOfSecond().withMinimumValue();

                        DateTime lastDay = new DateTime(zooEventRealm.getDateOfOccurrence())
                                .hourOfDay().withMaximumValue()
                                .minuteOfDay().withMaximumValue()
                                .secondOfMinute().withMaximumValue()
                                .millisOfSecond().withMaximumValue();

                        //Get mating event from male
                        ZooEventRealm matingMale = realm.where(ZooEventRealm.class)
                                .equalTo("animalDoEvento.oid", animalPar.getOid())
                                .equalTo("active", true)
                                .equalTo("type", "MatingEvent")
                                .equalTo("coberturaPar.oid", zooEventRealm.getAnimalDoEvento().getOid())
                                .between("dateOfOccurrence", firstDay.toDate(), lastDay.toDate())
                                .findFirst();

                        // The mirror is the partner's active MatingEvent that names this animal as
                        // its partner on the same day. If none is found,
                        // MatingEventNotFoundException is thrown before any record has been
                        // changed.
                        if (matingMale == null) {
                            throw new MatingEventNotFoundException();
                        }

                        // All queries run before either deletion, because after deleteFromRealm an
                        // object's fields can no longer be read.
                        if (matingMale.getCode() == null) {
                            matingMale.deleteFromRealm();
                        } else {
                            matingMale.setActive(false);
                            // A mirror with a code gets its upload flag set to FALSE here, while
                            // this animal's own event below gets TRUE.
                            matingMale.setAbleToUpload(Boolean.FALSE);
                        }

                        // The animal is flagged for upload only when this event had a code; an
                        // event without a code is simply deleted.
                        if (zooEventRealm.getCode() == null) {
                            zooEventRealm.deleteFromRealm();
                        } else {
                            animalRealm.setAbleToUpload(Boolean.TRUE);
                            zooEventRealm.setActive(false);
                            zooEventRealm.setAbleToUpload(Boolean.TRUE);
                        }
                        // Called once both mating records have been removed or inactivated.
                        animalRealm.updateReproductiveStatus(realm);
                    }
                }

            } else if (zooEventRealm.getType().equals("DeathEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }
                // Undoing a death reactivates the animal; the SlaughterEvent and OutputEvent
                // branches below do the same.
                animalRealm.setActive(true);
                animalRealm.setAbleToUpload(Boolean.TRUE);
            } else if (zooEventRealm.getType().equals("SlaughterEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }
                animalRealm.setActive(true);
                animalRealm.setAbleToUpload(Boolean.TRUE);
            } else if (zooEventRealm.getType().equals("OutputEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }
                animalRealm.setActive(true);
                animalRealm.setAbleToUpload(Boolean.TRUE);
            } else if (zooEventRealm.getType().equals("MedicationEvent")) {
                // Medication removal goes through the helper that ControleVerminoseEvent also
                // uses.
                deleteOrInactiveZooEventMedicacao(animalRealm, zooEventRealm);
            } else if (zooEventRealm.getType().equals("VaccinationEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }

                // Only the animal's upload flag changes; no animal field is reset from a
                // vaccination here.
                animalRealm.setAbleToUpload(Boolean.TRUE);
            } else if (zooEventRealm.getType().equals("WeighingEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }

                // Queried after this event was deleted or inactivated, so the weight falls back to
                // the newest remaining active weighing by occurrence date, or to null if none is
                // left. Example: with weighings of 300 and then 320, undoing the 320 one resets
                // the weight to 300.
                RealmResults<ZooEventRealm> weighingEvents = realm.where(ZooEventRealm.class)
                        .equalTo("active", true)
                        .equalTo("type", "WeighingEvent")
                        .equalTo("animalDoEvento.oid", animalRealm.getOid())
                        .findAll().sort("dateOfOccurrence", Sort.DESCENDING);

                animalRealm.setWeight(weighingEvents != null && !weighingEvents.isEmpty() ? weighingEvents.get(0).getPesagemPeso() : null);
                animalRealm.setAbleToUpload(Boolean.TRUE);
            } else if (zooEventRealm.getType().equals("MatingResultEvent")) {
                // Applies only to a female whose result event is linked to a mating and whose
                // mating situation is NOT_PREGNANT, PREGNANT or CANCELED; otherwise nothing
                // changes. The query below looks for an active AbortionEvent or ParturitionEvent
                // tied to the same mating.
                if (animalRealm.getCategory().getSexo().equals(Animal.FEMALE) && zooEventRealm.getExamePrenhezCobertura() != null &&
                        (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT)) ||
                                animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT)) ||
                                animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.CANCELED)))) {

                    RealmResults<ZooEventRealm> result = realm.where(ZooEventRealm.class)
                            .equalTo("active", true)
                            .beginGroup()
                            .beginGroup()
                            .equalTo("type", "AbortionEvent")
                            .equalTo("abortoCobertura.oid", zooEventRealm.getExamePrenhezCobertura().getOid())
                            .endGroup()
                            .or()
                            .beginGroup()
                            .equalTo("type", "ParturitionEvent")
                            .equalTo("partoCobertura.oid", zooEventRealm.getExamePrenhezCobertura().getOid())
                            .endGroup()
                            .endGroup()
                            .findAll();

                    // The exam is undone only when no abortion or parturition has followed that
                    // mating.
                    if (result != null && result.isEmpty()) {

                        if (zooEventRealm.getExamePrenhezCobertura() == null) {
                            throw new MatingEventNotFoundException();
                        }

                        // The partner comes from the linked mating; if it is absent,
                        // MaleNotFoundException is thrown.
                        AnimalRealm animalPar = zooEventRealm.getExamePrenhezCobertura().getCoberturaPar();

                        if (animalPar == null) {
                            throw new MaleNotFoundException();
                        }

                        // Unlike the MatingEvent branch, the partner's mirror result must have
                        // exactly the same occurrence instant, not just the same day. It must also
                        // point, through its linked mating's partner, back to this animal.
                        ZooEventRealm matingResultMale = realm
                                .where(ZooEventRealm.class)
                                .equalTo("animalDoEvento.oid", animalPar.getOid())
                                .equalTo("active", true)
                                .equalTo("type", "MatingResultEvent")
                                .equalTo("examePrenhezCobertura.coberturaPar.oid", zooEventRealm.getAnimalDoEvento().getOid())
                                .equalTo("dateOfOccurrence", zooEventRealm.getDateOfOccurrence())
                                .findFirst();

                        // Thrown before any record has been changed.
                        if (matingResultMale == null) {
                            throw new MatingResultEventNotFoundException();
                        }

                        // Same order and flag values as the MatingEvent branch: a mirror with a
                        // code gets upload FALSE, and the animal is flagged only when this event
                        // had a code.
                        if (matingResultMale.getCode() == null) {
                            matingResultMale.deleteFromRealm();
                        } else {
                            matingResultMale.setActive(false);
                            matingResultMale.setAbleToUpload(Boolean.FALSE);
                        }

                        if (zooEventRealm.getCode() == null) {
                            zooEventRealm.deleteFromRealm();
                        } else {
                            animalRealm.setAbleToUpload(Boolean.TRUE);
                            zooEventRealm.setActive(false);
                            zooEventRealm.setAbleToUpload(Boolean.TRUE);
                        }

                        // Called once both exam records have been removed or inactivated.
                        animalRealm.updateReproductiveStatus(realm);
                    }
                }
            } else if (zooEventRealm.getType().equals("ControleVerminoseEvent")) {
                // The linked medication event is undone first, but only when it exists and has a
                // non-null medication list. The helper also flags the animal, which is flagged
                // again below.
                if (zooEventRealm.getControleVerminoseMedicationEvent() != null &&
                        zooEventRealm.getControleVerminoseMedicationEvent().getMedicacaoMedicamentos() != null) {
                    // The linked medication event is removed together with the worm control event
                    deleteOrInactiveZooEventMedicacao(animalRealm, zooEventRealm.getControleVerminoseMedicationEvent());
                }
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }

                animalRealm.setAbleToUpload(Boolean.TRUE);
            } else if (zooEventRealm.getType().equals("BodyConditionScoreEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }

                animalRealm.setAbleToUpload(Boolean.TRUE);

            } else if (zooEventRealm.getType().equals("CountingEvent")) {
                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }

                animalRealm.setAbleToUpload(Boolean.TRUE);

            } else if (zooEventRealm.getType().equals("MaternalSkillEvent")) {

                if (zooEventRealm.getCode() == null) {
                    zooEventRealm.deleteFromRealm();
                } else {
                    zooEventRealm.setActive(false);
                    zooEventRealm.setAbleToUpload(Boolean.TRUE);
                }

                animalRealm.setAbleToUpload(Boolean.TRUE);

            }
        } catch (Exception ex) {
            // Catching Exception wraps the checked not-found exceptions as well as runtime
            // failures such as a missing animal. Changes already made before a failure are not
            // rolled back here; whether they are kept is left to the caller's transaction.
            ex.printStackTrace();
            throw new InactivationException();
        }
    }

    /**
     * Deletes a medication event that has no code, or inactivates and flags for upload one that
     * has a code, then flags the animal for upload. The medications in its list are not changed
     * here.
     */
    private void deleteOrInactiveZooEventMedicacao(AnimalRealm animalRealm, ZooEventRealm zooEventRealm) {
        if (zooEventRealm.getCode() == null) {
            zooEventRealm.deleteFromRealm();
        } else {
            zooEventRealm.setActive(false);
            zooEventRealm.setAbleToUpload(Boolean.TRUE);
        }

        animalRealm.setAbleToUpload(Boolean.TRUE);
    }
}
