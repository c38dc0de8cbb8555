/*
 * Collects ZooEvent type names, order slots, weighing type codes and per-genus day counts as
 * constants; only the two CAPRIS values are derived, by aliasing the OVIS ones.
 */
package br.com.calvedex.modelRealm;

public interface IZooEvent {

    String ZOOEVENT_CASTRACAO = "CastrateEvent";
    String ZOOEVENT_MORTE = "DeathEvent";
    String ZOOEVENT_DESMAME = "WeanEvent";
    String ZOOEVENT_ABORTO = "AbortionEvent";

    String ZOOEVENT_CONTAGEM = "CountingEvent";
    String ZOOEVENT_ENTRADA = "EntryEvent";
    String ZOOEVENT_IDENTIFICACAO = "IdentificationEvent";
    String ZOOEVENT_REMOCAO_TAG = "RemoveIdentificationEvent";
    String ZOOEVENT_ABATE = "SlaughterEvent";
    String ZOOEVENT_SAIDA = "OutputEvent";
    String ZOOEVENT_MUDANCA_CATEGORIA = "CategoryChangeEvent";
    String ZOOEVENT_PESAGEM = "WeighingEvent";
    String ZOOEVENT_MEDICACAO = "MedicationEvent";
    String ZOOEVENT_VACINACAO = "VaccinationEvent";
    String ZOOEVENT_FERTILIZACAO = "MatingEvent";
    String ZOOEVENT_NASCIMENTO = "BornEvent";
    String ZOOEVENT_PARTO = "ParturitionEvent";

    String ZOOEVENT_RES_FERTILIZACAO = "MatingResultEvent";
    String ZOOEVENT_HABILIDADE_MATERNA = "MaternalSkillEvent";
    String ZOOEVENT_CONTROLE_VERMINOSE = "ControleVerminoseEvent";
    String ZOOEVENT_ESCORE_CORPORAL = "BodyConditionScoreEvent";

    /**
     * Order values do not follow declaration order: PESAGEM takes 2, between ENTRADA (1) and
     * IDENTIFICACAO1 (3); the six values are distinct, from 0 to 5.
     */
    int ZOOEVENT_NASCIMENTO_ORDER = 0;
    int ZOOEVENT_ENTRADA_ORDER = 1;
    int ZOOEVENT_IDENTIFICACAO1_ORDER = 3;
    int ZOOEVENT_IDENTIFICACAO2_ORDER = 4;
    int ZOOEVENT_ESCORE_CORPORAL_ORDER = 5;
    int ZOOEVENT_PESAGEM_ORDER = 2;

    /**
     * Integer constants are autoboxed rather than compile-time constants, so they cannot label
     * switch cases; compare them with equals.
     */
    Integer TIPO_PESAGEM_CASTRACAO = 0;
    Integer TIPO_PESAGEM_ACOMPANHAMENTO = 1;
    Integer TIPO_PESAGEM_NASCIMENTO = 2;
    Integer TIPO_PESAGEM_DESMAMA = 3;
    Integer TIPO_PESAGEM_ENTRADA = 4;

    Integer GESTATION_DAYS_OVIS = 150;
    Integer GESTATION_DAYS_BOVIS = 280;
    /**
     * Aliases OVIS, so CAPRIS is 150 and follows any change to it; the same holds for the exam
     * days below.
     */
    Integer GESTATION_DAYS_CAPRIS = GESTATION_DAYS_OVIS;
    Integer GESTATION_DAYS_EQUUS = 330;

    Integer DAYS_TO_PREGNANT_EXAM_OVIS = 25;
    Integer DAYS_TO_PREGNANT_EXAM_BOVIS = 30;
    Integer DAYS_TO_PREGNANT_EXAM_CAPRIS = DAYS_TO_PREGNANT_EXAM_OVIS;
    Integer DAYS_TO_PREGNANT_EXAM_EQUUS = 40;
}
