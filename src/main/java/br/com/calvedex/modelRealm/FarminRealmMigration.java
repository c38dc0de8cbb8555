/*
 * Upgrades the on-device Realm schema step by step, from the stored version up to 29, the highest
 * version this code reaches. Realm passes migrate the stored and the configured versions. Each
 * guarded block applies one step's class creations, column additions, renames and removals through
 * the dynamic schema, then bumps its local version so the next block fires in the same call. Class
 * and field names come partly from literals and partly from IModelClasses constants, and they must
 * equal the model classes' real names. Many steps link to classes made in earlier ones, so the
 * blocks must stay in ascending order.
 */
package br.com.calvedex.modelRealm;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;
import java.util.Locale;
import java.util.Set;

import static br.com.calvedex.modelRealm.IModelClasses.*;

/**
 * Holds no state besides its log tag, so all the work happens within a single migrate call.
 */
public class FarminRealmMigration implements RealmMigration {

        /**
         * Used only for the error logged when no step reaches the configured version.
         */
        private static final String TAG = "Migration";
        /**
         * oldVersion is a local copy that each block increments, so the blocks cascade. A database
         * stored at version 3 passes through every block from 3→4 to 28→29 in one call, and one
         * stored at 29 skips them all. The blocks never read newVersion; it is compared only at
         * the end.
         */
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // No step rewrites object data; existing objects only gain, lose or rename columns, so
            // new nullable columns start out null on old rows.
            RealmSchema schema = realm.getSchema();
            //Migra da versão 0 para 1
            if (oldVersion == 0) {

                // Long oid is the primary key; the other columns are boxed or reference types
                // without REQUIRED, so Realm stores them as nullable.
                schema.create("OneSignalNotificationRealm")
                        .addField("oid", Long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("title", String.class)
                        .addField("body", String.class)
                        .addField("launchURL", String.class)
                        .addField("imageURL", String.class)
                        .addField("date", Date.class);

                // Every class this method creates is paired with a new Long column on
                // AutoIncrementEntity: here oneSignalNotification, and later tipoLoteAnimal,
                // loteAnimal, tipoParto, pessoa, personParticipantType, management and
                // orderedZooEvent.
                schema.get("AutoIncrementEntity")
                        .addField("oneSignalNotification", Long.class);

                oldVersion++;
            }

            //Migra da versão 1 para 2
            if (oldVersion == 1){

                // A boxed Boolean without REQUIRED, so notifications stored before this step read
                // as null, not false.
                schema.get("OneSignalNotificationRealm")
                        .addField("read", Boolean.class);

                oldVersion++;
            }

            //Migra da versão 2 para 3
            if (oldVersion == 2){

                // This step inspects the existing columns first, so it tolerates a FarmRealm that
                // already has latitude or longitude. With a null or empty field set it adds
                // neither, yet the version still advances to 3.
                Set<String> fieldNames = schema.get("FarmRealm").getFieldNames();
                if (fieldNames != null && fieldNames.size() > 0){

                    if (!fieldNames.contains("latitude")){
                        schema.get("FarmRealm")
                                .addField("latitude", Double.class);
                    }

                    if (!fieldNames.contains("longitude")){
                        schema.get("FarmRealm")
                                .addField("longitude", Double.class);
                    }
                }

                oldVersion++;
            }

            //Migra da versão 3 para 4
            if (oldVersion == 3) {

                // Created before AnimalLotRealm, whose type link finds this class through
                // schema.get; swapping the two would leave that lookup without its target. The
                // genero link needs GeneroRealm to exist already.
                schema.create("AnimalLotTypeRealm")
                        .addField(FIELD_OID, Long.class, FieldAttribute.PRIMARY_KEY)
                        .addField(FIELD_CODE, Long.class)
                        .addField(FIELD_ACTIVE, Boolean.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_DESCRIPTION, String.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_NAME, String.class, FieldAttribute.REQUIRED)
                        .addRealmObjectField(FIELD_GENERO, schema.get(GENERO))
                        .addField(FIELD_DATEOFMODIFICATION, Date.class)
                        .addField(FIELD_ABLETOUPLOAD, Boolean.class);

                // Each lot links to one lot type and one FarmRealm and holds a list of AnimalRealm
                // objects; active, description and name are REQUIRED, so Realm rejects null for
                // them.
                schema.create("AnimalLotRealm")
                        .addField(FIELD_OID, Long.class, FieldAttribute.PRIMARY_KEY)
                        .addField(FIELD_CODE, Long.class)
                        .addField(FIELD_ACTIVE, Boolean.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_DESCRIPTION, String.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_NAME, String.class, FieldAttribute.REQUIRED)
                        .addRealmObjectField(FIELD_TYPE, schema.get("AnimalLotTypeRealm"))
                        .addField(FIELD_DATEOFMODIFICATION, Date.class)
                        .addField(FIELD_ABLETOUPLOAD, Boolean.class)
                        .addRealmObjectField("farm", schema.get("FarmRealm"))
                        .addRealmListField(FIELD_ANIMALS, schema.get(ANIMAL));

                // renameField keeps the stored descricao values under the new description name,
                // which removing and re-adding the column would not.
                schema.get("WeighingTypeRealm")
                        .renameField(FIELD_DESCRICAO, FIELD_DESCRIPTION)
                        .addField(FIELD_ACTIVE, Boolean.class, FieldAttribute.REQUIRED)
                        .addRealmObjectField(FIELD_GENERO, schema.get(GENERO))
                        .addField(FIELD_DATEOFMODIFICATION, Date.class)
                        .addField(FIELD_ABLETOUPLOAD, Boolean.class);

                schema.get(TIPO_DE_SAIDA)
                        .addRealmObjectField(FIELD_GENERO, schema.get(GENERO));

                schema.get("AutoIncrementEntity")
                        .addField("tipoLoteAnimal", Long.class)
                        .addField("loteAnimal", Long.class);

                // ConfigRealm gains nullable Date columns; the steps to 5, 7, 9, 12 and 23 add
                // more following the same dateOfLast…Download pattern.
                schema.get("ConfigRealm")
                        .addField("dateOfLastLotTypeDownload", Date.class)
                        .addField("dateOfLastLotDownload", Date.class)
                        .addField("dateOfLastOutputTypeDownload", Date.class)
                        .addField("dateOfLastWeighingTypeDownload", Date.class);

                oldVersion++;

            }

            //Migra da Versão 4 para 5
            if (oldVersion == 4){

                // CONFIGURACAO is "ConfigRealm", the class named by a literal in the previous
                // step; each column name here must match the model field's spelling exactly as
                // written.
                schema.get(CONFIGURACAO)
                        .addField("dateOfLastBreedDownload", Date.class)
                        .addField("dateOfLastPhatologyDownload", Date.class)
                        .addField("dateOfLastCategoryDownload", Date.class)
                        .addField("dateOfLastIdetifierTypeDownload", Date.class)
                        .addField("dateOfLastMedicineDownload", Date.class)
                        .addField("dateOfLastEventDownload", Date.class);

                oldVersion++;
            }

            //Migra da Versão 5 para 6
            if (oldVersion == 5){

                // Renaming carries existing nascimentoBodyCondition values over to bodyCondition
                // on ZooEventRealm; the bodyCondition removed at 18→19 is a different column, on
                // AnimalRealm.
                schema.get(EVENTO)
                        .renameField("nascimentoBodyCondition", FIELD_BODY_CONDITION);

                oldVersion++;
            }

            //Migra da Versão 6 para 7
            if (oldVersion == 6){

                // Same column layout as AnimalLotTypeRealm; it must exist before the
                // partoTipoParto link added below in this same block.
                schema.create("ParturitionTypeRealm")
                        .addField(FIELD_OID, Long.class, FieldAttribute.PRIMARY_KEY)
                        .addField(FIELD_CODE, Long.class)
                        .addField(FIELD_ACTIVE, Boolean.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_DESCRIPTION, String.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_NAME, String.class, FieldAttribute.REQUIRED)
                        .addRealmObjectField(FIELD_GENERO, schema.get(GENERO))
                        .addField(FIELD_DATEOFMODIFICATION, Date.class)
                        .addField(FIELD_ABLETOUPLOAD, Boolean.class);

                schema.get("AutoIncrementEntity").addField("tipoParto", Long.class);

                schema.get("ConfigRealm")
                        .addField("dateOfLastParturitionTypeDownload", Date.class);

                schema.get("ZooEventRealm").addRealmObjectField("partoTipoParto", schema.get("ParturitionTypeRealm"));

                oldVersion++;
            }

            //Migra da Versão 7 para 8
            if (oldVersion == 7){

                // A self-link: schema.get(EVENTO) returns the very class being changed, so one
                // ZooEventRealm can point to another.
                schema.get(EVENTO).addRealmObjectField("abortoCobertura",schema.get(EVENTO));

                oldVersion++;
            }

            //Migra da Versão 8 para 9
            if (oldVersion == 8){

                // Three more self-links on ZooEventRealm, one of them a list, so an event can
                // refer to several other events.
                schema.get(EVENTO)
                        .addRealmObjectField("nascimentoParto", schema.get(EVENTO))
                        .addRealmListField("partoNascimentos", schema.get(EVENTO))
                        .addRealmObjectField("partoCobertura", schema.get(EVENTO));

                schema.get(ANIMAL)
                        .addField("imageURL", String.class)
                        .addField("imageURLLocal", String.class);

                schema.get(USUARIO)
                        .addField("imageURL", String.class)
                        .addField("imageURLLocal", String.class)
                        .addField("pessoaCode", Long.class);

                schema.get(CONFIGURACAO)
                        .addField("dateOfLastUserDownload", Date.class);

                oldVersion++;
            }

            //Migra da Versão 9 para 10
            if (oldVersion == 9){

                // RACA is "BreedRealm"; the nullable Integer leaves existing breeds with a null
                // gestationDays.
                schema.get(RACA)
                        .addField("gestationDays", Integer.class);

                oldVersion++;
            }

            //Migra da Versão 10 para 11
            if (oldVersion == 10){

                // Each field is added only when it is missing.
                Set<String> fieldNames = schema.get(ANIMAL).getFieldNames();
                // As in step 2→3, a null or empty field set skips both additions, but the version
                // still moves on to 11.
                if (fieldNames != null && fieldNames.size() > 0){

                    if (!fieldNames.contains("dateOfParturition")){

                        schema.get(ANIMAL)
                                .addField("dateOfParturition", Date.class);
                    }

                    if (!fieldNames.contains("tagLocatorPrimary")) {
                        schema.get(ANIMAL)
                                .addField("tagLocatorPrimary" , String.class);
                    }

                }
                oldVersion++;
            }

            //Migra da Versão 11 para 12
            if (oldVersion == 11){

                // Unlike the lot and parturition types, active is nullable here while code and
                // name are REQUIRED. PersonRealm must exist before the abateCliente link below and
                // before the participant-type list added in the next step.
                schema.create(PESSOA)
                        .addField(FIELD_OID, Long.class, FieldAttribute.PRIMARY_KEY)
                        .addField(FIELD_CODE, Long.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_ACTIVE, Boolean.class)
                        .addField(FIELD_NAME, String.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_DATEOFMODIFICATION, Date.class)
                        .addField(FIELD_ABLETOUPLOAD, Boolean.class);

                schema.get("AutoIncrementEntity").addField("pessoa", Long.class);

                schema.get(CONFIGURACAO)
                        .addField("dateOfLastPersonDownload", Date.class);

                // FIELD_ABATE_CUSTOMER holds "abateCliente", so the constant's name and the stored
                // column's name differ.
                schema.get(EVENTO)
                        .addField(FIELD_ABATE_PRECO, Double.class)
                        .addField(FIELD_ABATE_PESOBRUTO, Double.class)
                        .addField(FIELD_ABATE_PESOLIQUIDO, Double.class)
                        .addRealmObjectField(FIELD_ABATE_CUSTOMER, schema.get(PESSOA));

                oldVersion++;
            }

            //Migra da Versão 12 para 13
            if (oldVersion == 12){

                schema.create(PESSOA_PARTICIPANTE_TIPO)
                        .addField(FIELD_OID, Long.class, FieldAttribute.PRIMARY_KEY)
                        .addField(FIELD_CODE, Long.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_DESCRIPTION, String.class, FieldAttribute.REQUIRED);

                // A list field, so one PersonRealm can hold several participant types; it needs
                // the class created just above.
                schema.get(PESSOA)
                        .addRealmListField(FIELD_PESSOA_PARTICIPANTE_TIPOS, schema.get(PESSOA_PARTICIPANTE_TIPO));

                schema.get("AutoIncrementEntity")
                        .addField(FIELD_PESSOA_PARTICIPANTE_TIPO, Long.class);

                oldVersion++;
            }

            //Migra da Versão 13 para 14
            if (oldVersion == 13){

                // These famacha columns are short-lived: 14→15 renames all three and 15→16 drops
                // one, so a database starting here ends with controleVerminoseGrauFamacha and
                // controleVerminoseMedicationEvent.
                schema.get(EVENTO)
                        .addField(FIELD_FAMACHA_GRAU_FAMACHA, Double.class)
                        .addField(FIELD_FAMACHA_IS_MEDICATED, Boolean.class)
                        .addRealmObjectField(FIELD_FAMACHA_MEDICATION_EVENT, schema.get(EVENTO));

                oldVersion++;
            }

            //Migra da Versão 14 para 15
            if (oldVersion == 14){

                // Depends on the three columns from 13→14 already existing; renaming keeps their
                // stored values.
                schema.get(EVENTO)
                        .renameField(FIELD_FAMACHA_GRAU_FAMACHA, FIELD_CONTROLE_VERMINOSE_GRAU_FAMACHA)
                        .renameField(FIELD_FAMACHA_IS_MEDICATED, FIELD_CONTROLE_VERMINOSE_IS_MEDICATED)
                        .renameField(FIELD_FAMACHA_MEDICATION_EVENT, FIELD_CONTROLE_VERMINOSE_MEDICATION_EVENT);

                oldVersion++;
            }

            //Migra da Versão 15 para 16
            if (oldVersion == 15){

                // Removing the column discards every value stored in it.
                schema.get(EVENTO)
                        .removeField(FIELD_CONTROLE_VERMINOSE_IS_MEDICATED);

                oldVersion++;
            }

            //Migra da Versão 16 para 17
            if (oldVersion == 16){

                schema.get(RACA)
                        .addField(FIELD_FERTILIZATION_AFTER_PARTURITION, Integer.class);

                oldVersion++;
            }

            //Migra da Versão 17 para 18
            if (oldVersion == 17){

                // Two separate chains on the same class; a single chain would add the same two
                // columns.
                schema.get(EVENTO)
                        .addField(FIELD_CONTROLE_VERMINOSE_OPG, Long.class);

                schema.get(EVENTO)
                        .addField(FIELD_CONTROLE_VERMINOSE_OOPG, Long.class);

                oldVersion++;
            }

            //Migra da Versão 18 para 19
            if (oldVersion == 18){

                schema.get(EVENTO)
                        .addField(FIELD_ESCORE_CORPORAL_SCORE, Double.class);

                // escoreCorporalScore starts null on every event, and the bodyCondition values on
                // AnimalRealm are dropped; no step copies data from one to the other.
                schema.get(ANIMAL)
                        .removeField(FIELD_BODY_CONDITION);

                oldVersion++;
            }

            //Migra da Versão 19 para 20
            if (oldVersion == 19){

                // code and type are INDEXED to speed queries on them, and type is REQUIRED. The
                // class must exist before 20→21 links events to it and before 21→22 gives it a lot
                // list.
                schema.create(MANAGEMENT)
                        .addField(FIELD_OID, Long.class, FieldAttribute.PRIMARY_KEY)
                        .addField(FIELD_CODE, Long.class, FieldAttribute.INDEXED)
                        .addField(FIELD_ACTIVE, Boolean.class)
                        .addField(FIELD_DATEOFMODIFICATION, Date.class)
                        .addField(FIELD_DATEOFOCURRENCE, Date.class)
                        .addField(FIELD_DATEOFOREGISTRY, Date.class)
                        .addField(FIELD_ABLETOUPLOAD, Boolean.class)
                        .addField(FIELD_OBSERVATION, String.class)
                        .addField(FIELD_TYPE, String.class, FieldAttribute.REQUIRED, FieldAttribute.INDEXED)
                        .addRealmListField(FIELD_ZOO_EVENTS, schema.get(EVENTO))
                        .addRealmObjectField(FIELD_FARM, schema.get(FAZENDA))
                        .addRealmObjectField(FIELD_GENERO, schema.get(GENERO));


                schema.get("AutoIncrementEntity")
                        .addField(FIELD_MANAGEMENT, Long.class);

                oldVersion++;
            }

            //Migra da Versão 20 para 21
            if (oldVersion == 20){

                // Needs ManagementRealm from 19→20; gives each event a single management link.
                schema.get(EVENTO)
                        .addRealmObjectField(FIELD_MANEJO, schema.get(MANAGEMENT));

                oldVersion++;
            }

            //Migra da Versão 21 para 22
            if (oldVersion == 21){

                // Links to AnimalLotRealm, which was created back in 3→4.
                schema.get(MANAGEMENT)
                        .addRealmListField(FIELD_ANIMAL_LOTS, schema.get(LOTE_ANIMAL));

                oldVersion++;
            }

            //Migra da Versão 22 para 23
            if (oldVersion == 22){

                schema.get(CONFIGURACAO)
                        .addField("dateOfLastManagementDownload", Date.class);

                oldVersion++;
            }

            //Migra da Versão 23 para 24
            if (oldVersion == 23){

                // Every column here besides the key is REQUIRED, so Realm rejects null for active,
                // type and order.
                schema.create(ORDERED_ZOO_EVENT)
                        .addField(FIELD_OID, Long.class, FieldAttribute.PRIMARY_KEY)
                        .addField(FIELD_ACTIVE, Boolean.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_TYPE, String.class, FieldAttribute.REQUIRED)
                        .addField(FIELD_ORDER, Long.class, FieldAttribute.REQUIRED);

                schema.get("AutoIncrementEntity")
                        .addField(FIELD_ORDERED_ZOO_EVENT, Long.class);

                oldVersion++;
            }

            //Migra da Versão 24 para 25
            if (oldVersion == 24){

                // Links an event to a PersonRealm, the class created in 11→12.
                schema.get(EVENTO)
                        .addRealmObjectField(FIELD_FERTILIZACAO_INSEMINADOR, schema.get(PESSOA));

                oldVersion++;
            }

            //Migra da Versão 25 para 26
            if (oldVersion == 25){

                schema.get(EVENTO)
                        .addField(FIELD_MATERNAL_SKILL_SCORE, Double.class);

                oldVersion++;
            }

            //Migra da Versão 26 para 27
            if (oldVersion == 26){

                // The same column name, farm, that AnimalLotRealm got as a literal in 3→4.
                schema.get(EVENTO)
                        .addRealmObjectField(FIELD_FARM, schema.get(FAZENDA));

                oldVersion++;
            }

            //Migra da Versão 27 para 28
            if (oldVersion == 27){

                schema.get(ANIMAL)
                        .addField(FIELD_OBSERVATION, String.class);

                oldVersion++;
            }

                //Migra da Versão 28 para 29
                if (oldVersion == 28){

                    // The latest step; a new one goes after it, checking oldVersion == 29, and
                    // before the final check.
                    schema.get(EVENTO)
                            .addRealmObjectField(FIELD_COBERTURA_DOADORA, schema.get(ANIMAL))
                            .addRealmObjectField(FIELD_COBERTURA_RECEPTORA, schema.get(ANIMAL));

                    oldVersion++;
                }

            // With a configured version of 30, a database at 5 runs every block up to 29 and then
            // fails here with "Migration missing from v29 to v30"; Locale.US keeps the digits
            // ASCII whatever the device locale.
            if (oldVersion < newVersion) {
                Log.e(TAG, "Migration missing");
                throw new IllegalStateException(String.format(Locale.US, "Migration missing from v%d to v%d", oldVersion, newVersion));
            }
        }
    }
