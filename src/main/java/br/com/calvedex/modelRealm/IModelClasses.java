/*
 * Collects the names of Realm model classes and of their fields, plus a few numeric codes, as
 * interface constants, which are implicitly public, static and final. FarminRealmMigration pulls
 * them in by static import. Each class-name value must therefore equal the simple name of its
 * model class, and each field value the exact field name, or schema lookups will not find them.
 * Dotted values such as "farm.code" are Realm link paths that step through a link to a field of
 * the linked object.
 */
package br.com.calvedex.modelRealm;

public interface IModelClasses {

    /* Classe Base */
    String RACA = "BreedRealm";
    String CATEGORIA = "CategoryRealm";
    String IDENTIFICADOR = "IdentifierRealm";
    String TIPO_DE_IDENTIFICADOR = "IdentifierTypeRealm";
    String TIPO_DE_LOTE_ANIMAL = "AnimalLotTypeRealm";
    String LOTE_ANIMAL = "AnimalLotRealm";
    String TIPO_DE_SAIDA = "OutputTypeRealm";
    String TIPO_DE_PESAGEM = "WeighingTypeRealm";
    String PATOLOGIA = "PathologyRealm";
    String TIPO_DE_MEDICAMENTO = "MedicationTypeRealm";
    String MEDICAMENTO = "MedicationRealm";
    String ESPECIE = "EspecieRealm";
    /**
     * The target of every genero link the migration adds; the GeneroRealm class name must stay
     * equal to this value.
     */
    String GENERO = "GeneroRealm";
    /**
     * The same value the migration also spells out as the literal "ConfigRealm".
     */
    String CONFIGURACAO = "ConfigRealm";
    String FAZENDA = "FarmRealm";
    String TIPO_DE_PARTO = "ParturitionTypeRealm";
    String USUARIO = "UserRealm";
    String PESSOA = "PersonRealm";
    String PESSOA_PARTICIPANTE_TIPO = "PersonParticipantTypeRealm";
    String MANAGEMENT = "ManagementRealm";

    String ONE_SIGNAL_NOTIFICATION = "OneSignalNotificationRealm";

    /* ZooEvent */
    String EVENTO = "ZooEventRealm";

    //ZooEvent types
    String ORDERED_ZOO_EVENT = "OrderedZooEventRealm";

    /* Animal */
    String ANIMAL = "AnimalRealm";

    /* Identifier */
    String FIELD_LOCATOR = "locator";
    String FIELD_ORIGIN = "origin";
    String FIELD_FARM = "farm";
    /**
     * A link path: it follows an object's farm link and reads that farm's code.
     */
    String FIELD_FARM_CODE = "farm.code";
    String FIELD_IDENTIFIER_TYPE = "identifierType";
    String FIELD_IDENTIFIER_TYPE_CODE = "identifierType.code";
    String FIELD_IDENTIFIER_TYPE_OID = "identifierType.oid";
    String FIELD_ANIMAL_DO_IDENTIFICADOR_ACTIVE = "animalDoIdentificador.active";
    String FIELD_ANIMAL_DO_IDENTIFICADOR_OID = "animalDoIdentificador.oid";
    String FIELD_ANIMAL_DO_IDENTIFICADOR_CODE = "animalDoIdentificador.code";
    /**
     * Two hops: from the identifier's animal to its genero, then to that genero's oid.
     */
    String FIELD_ANIMAL_DO_IDENTIFICADOR_GENERO_OID = "animalDoIdentificador.genero.oid";
    String FIELD_ANIMAL_DO_IDENTIFICADOR_GENERO_DESCRIPTION = "animalDoIdentificador.genero.description";
    String FIELD_ANIMAL_DO_IDENTIFICADOR_FARM_CODE = "animalDoIdentificador.farm.code";

    /* Pathology, Category, Animal, Output */
    String FIELD_NAME = "name";

    /* Category, Weighing, Origin */
    String FIELD_PESSOA = "pessoa";
    String FIELD_DESCRIPTION = "description";
    /**
     * The old WeighingTypeRealm column that the migration renames to description.
     */
    String FIELD_DESCRICAO = "descricao";
    String FIELD_ACTIVE = "active";
    String FIELD_GENERO = "genero";

    /* ZooEvent*/
    String FIELD_ANIMAL_DO_EVENTO_CODE = "animalDoEvento.code";
    String FIELD_ANIMAL_DO_EVENTO_OID = "animalDoEvento.oid";
    String FIELD_TYPE = "type";
    String FIELD_ZOO_EVENTS = "zooEvents";
    String FIELD_MANAGEMENT = "management";

    /* Identifier, Farm*/
    String FIELD_OID = "oid";

    /* Default */
    String FIELD_DATEOFMODIFICATION = "dateOfModification";
    String FIELD_ABLETOUPLOAD = "ableToUpload";
    String FIELD_CODE = "code";

    /* Default II */
    String FIELD_DATEOFOCURRENCE = "dateOfOccurrence";
    String FIELD_DATEOFOREGISTRY = "dateOfRegistry";
    /**
     * The same string as FIELD_ABLETOUPLOAD, so both constants name one column.
     */
    String FIELD_ABLE_TO_UPLOAD = "ableToUpload";

    String FIELD_ABATE_CUSTOMER = "abateCliente";
    String FIELD_ABATE_PESOBRUTO = "abatePesoBruto";
    String FIELD_ABATE_PESOLIQUIDO = "abatePesoLiquido";
    String FIELD_ABATE_PRECO = "abatePreco";
    String FIELD_PESSOA_PARTICIPANTE_TIPO = "personParticipantType";
    String FIELD_PESSOA_PARTICIPANTE_TIPOS = "personParticipantTypes";

    String FIELD_OBSERVATION = "obs";

    /* genero */
    long GENERO_OVIS_CODE = 1;
    /**
     * The genus codes are distinct, from 1 to 5; as long values they compare with Long codes such
     * as GeneroRealm's after unboxing.
     */
    long GENERO_CAPRIS_CODE = 2;
    long GENERO_BOS_CODE = 3;
    long GENERO_ANY_CODE = 4;
    long GENERO_EQUUS_CODE = 5;

    /* Manejo */
    String FIELD_MANEJO = "manejo";
    /**
     * Concatenating constants gives a compile-time constant, here "manejo.oid", the path from an
     * event's manejo link to its oid.
     */
    String FIELD_MANEJO_OID = FIELD_MANEJO + "." + FIELD_OID;

    /* tipo de parto */
    String FIELD_MATING_SITUATION = "matingSituation";
    String FIELD_COBERTURA_EXAME_PRENHEZ = "coberturaExamePrenhez";
    String FIELD_FERTILIZATION_AFTER_PARTURITION = "fertilizationAfterParturitionDays";

    /* Nascimento */
    String FIELD_BODY_CONDITION = "bodyCondition";

    /* Fertilizacao */
    String FIELD_MATERNAL_SKILL_SCORE = "maternalSkillScore";
    String FIELD_FERTILIZACAO_INSEMINADOR = "fertilizacaoInseminador";
    String FIELD_COBERTURA_DOADORA = "coberturaDoadora";
    String FIELD_COBERTURA_RECEPTORA = "coberturaReceptora";

    /* Controle de Verminose */
    String FIELD_CONTROLE_VERMINOSE_GRAU_FAMACHA = "controleVerminoseGrauFamacha";
    /**
     * Dropped from ZooEventRealm at migration step 15→16.
     */
    String FIELD_CONTROLE_VERMINOSE_IS_MEDICATED = "controleVerminoseIsMedicated";
    String FIELD_CONTROLE_VERMINOSE_MEDICATION_EVENT = "controleVerminoseMedicationEvent";
    String FIELD_CONTROLE_VERMINOSE_OPG = "controleVerminoseOpg";
    String FIELD_CONTROLE_VERMINOSE_OOPG = "controleVerminoseOopg";

    /* Escore corporal */
    String FIELD_ESCORE_CORPORAL_SCORE = "escoreCorporalScore";

    /* Famacha */
    String FIELD_FAMACHA_GRAU_FAMACHA = "famachaGrauFamacha";
    /**
     * These names exist as columns only from migration step 13→14 until 14→15 renames them to the
     * controleVerminose names.
     */
    String FIELD_FAMACHA_IS_MEDICATED = "famachaIsMedicated";
    String FIELD_FAMACHA_MEDICATION_EVENT = "famachaMedicationEvent";

    /* Animal Lot (Lote de Animal) */
    String FIELD_ANIMALS = "animals";
    String FIELD_ANIMAL_LOTS = "animalLots";

    /* person */
    String FIELD_DATEOFLASTPERSONDOWNLOAD = "dateOfLastPersonDownload";

    /* Ordered Event */
    String FIELD_ORDER = "order";
    /**
     * Also the name of the Long column added to AutoIncrementEntity at 23→24.
     */
    String FIELD_ORDERED_ZOO_EVENT = "orderedZooEvent";
}
