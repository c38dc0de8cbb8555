/*
 * Keeps one counter per model class, stored as a single Realm record, for issuing sequential
 * numeric ids. incrementByClassName moves the counter that matches a class-name string forward,
 * and findByClassName reads it back without changing it. Both methods map the same 24 name strings
 * to the same 24 counter fields, and both throw UnknownModelException for any other name. A
 * counter is null until its first increment, so a caller that reads before incrementing gets null
 * rather than a number. Changes to a managed instance have to happen inside a Realm write
 * transaction.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.exception.UnknownModelException;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class AutoIncrementEntity extends RealmObject {

    /**
     * Primary key with no setter; the constructor fixes it at 1, so every instance carries the
     * same key and Realm's primary-key uniqueness allows at most one stored row of this type.
     */
    @PrimaryKey
    @Required
    private Long _id;

    /**
     * Each Long below holds the last value issued for one model and stays null until that model's
     * first increment; several field names differ from their keys, for example raca answers to
     * "BreedRealm", evento to "ZooEventRealm" and tipoIdentificador to "IdentifierTypeRealm".
     */
    private Long user;

    private Long config;

    private Long farm;

    private Long raca;

    private Long animal;

    private Long especie;

    private Long tipoDeSaida;

    private Long genero;

    private Long categoria;

    private Long identificador;

    private Long loteAnimal;

    private Long evento;

    private Long pessoa;

    private Long medicamento;

    private Long tipoMedicamento;

    private Long tipoParto;

    private Long tipoPesagem;

    private Long tipoLoteAnimal;

    private Long patologia;

    private Long tipoIdentificador;

    private Long personParticipantType;

    private Long orderedZooEvent;

    private Long management;

    private Long oneSignalNotification;

    /**
     * Sets only the key; every counter field starts null.
     */
    public AutoIncrementEntity() {
        _id = 1L;
    }

    /**
     * Always 1 for instances built through the constructor, since no code here changes _id.
     */
    public Long getId() {
        return _id;
    }

    public Long getUser() {
        return user;
    }

    /**
     * Overwrites the user counter directly without going through the increment logic; after
     * setUser(10L), incrementing "UserRealm" produces 11.
     */
    public void setUser(Long user) {
        this.user = user;
    }

    public Long getConfig() {
        return config;
    }

    /**
     * Same direct overwrite for the config counter; config and farm are the only other counters
     * with setters, so the rest can change only through incrementByClassName.
     */
    public void setConfig(Long config) {
        this.config = config;
    }

    public Long getFarm() {
        return farm;
    }

    public void setFarm(Long farm) {
        this.farm = farm;
    }

    // Advances the counter of the given model class; an unset counter starts at 1.
    public void incrementByClassName(String className) throws UnknownModelException {
        // Scratch holder; each case builds the new counter value here and then stores it back in
        // that case's field.
        Long value;
        // Matching is exact and case-sensitive, so "animalRealm" falls through to the default; a
        // null className makes the String switch throw NullPointerException before any case runs.
        switch (className) {
            case "AnimalRealm": {

                // Worked case: with animal null the value stays 1; with animal at 4 it becomes 5.
                // Either way the new number is stored in the field.
                value = 1L;
                if (animal != null) {
                    value = animal;
                    value++;
                }
                // Writing back to the field is what persists the new value; without this line,
                // findByClassName would keep returning the old number.
                animal = value;
                break;
            }
            case "BreedRealm": {
                value = 1L;
                if (raca != null) {
                    value = raca;
                    value++;
                }
                raca = value;
                break;
            }
            case "CategoryRealm": {
                value = 1L;
                if (categoria != null) {
                    value = categoria;
                    value++;
                }
                categoria = value;
                break;
            }
            case "IdentifierTypeRealm": {
                value = 1L;
                if (tipoIdentificador != null) {
                    value = tipoIdentificador;
                    value++;
                }
                tipoIdentificador = value;
                break;
            }
            case "EspecieRealm": {
                value = 1L;
                if (especie != null) {
                    value = especie;
                    value++;
                }
                especie = value;
                break;
            }
            case "FarmRealm": {
                value = 1L;
                if (farm != null) {
                    value = farm;
                    value++;
                }
                farm = value;
                break;
            }
            case "ConfigRealm": {
                value = 1L;
                if (config != null) {
                    value = config;
                    value++;
                }
                config = value;
                break;
            }
            case "GeneroRealm": {
                value = 1L;
                if (genero != null) {
                    value = genero;
                    value++;
                }
                genero = value;
                break;
            }
            case "IdentifierRealm": {
                value = 1L;
                if (identificador != null) {
                    value = identificador;
                    value++;
                }
                identificador = value;
                break;
            }
            case "OutputTypeRealm": {
                value = 1L;
                if (tipoDeSaida != null) {
                    value = tipoDeSaida;
                    value++;
                }
                tipoDeSaida = value;
                break;
            }
            case "MedicationTypeRealm": {
                value = 1L;
                if (tipoMedicamento != null) {
                    value = tipoMedicamento;
                    value++;
                }
                tipoMedicamento = value;
                break;
            }
            case "MedicationRealm": {
                value = 1L;
                if (medicamento != null) {
                    value = medicamento;
                    value++;
                }
                medicamento = value;
                break;
            }
            case "OneSignalNotificationRealm": {
                value = 1L;
                if (oneSignalNotification != null) {
                    value = oneSignalNotification;
                    value++;
                }
                oneSignalNotification = value;
                break;
            }
            case "PathologyRealm": {
                value = 1L;
                if (patologia != null) {
                    value = patologia;
                    value++;
                }
                patologia = value;
                break;
            }
            case "AnimalLotRealm": {
                value = 1L;
                if (loteAnimal != null) {
                    value = loteAnimal;
                    value++;
                }
                loteAnimal = value;
                break;
            }
            case "AnimalLotTypeRealm": {
                value = 1L;
                if (tipoLoteAnimal != null) {
                    value = tipoLoteAnimal;
                    value++;
                }
                tipoLoteAnimal = value;
                break;
            }
            case "ZooEventRealm": {
                value = 1L;
                if (evento != null) {
                    value = evento;
                    value++;
                }
                evento = value;
                break;
            }
            case "OrderedZooEventRealm": {
                value = 1L;
                if (orderedZooEvent != null) {
                    value = orderedZooEvent;
                    value++;
                }
                orderedZooEvent = value;
                break;
            }
            case "PersonRealm": {
                value = 1L;
                if (pessoa != null) {
                    value = pessoa;
                    value++;
                }
                pessoa = value;
                break;
            }
            case "PersonParticipantTypeRealm": {
                value = 1L;
                if (personParticipantType != null) {
                    value = personParticipantType;
                    value++;
                }
                personParticipantType = value;
                break;
            }
            case "ParturitionTypeRealm": {
                value = 1L;
                if (tipoParto != null) {
                    value = tipoParto;
                    value++;
                }
                tipoParto = value;
                break;
            }
            case "WeighingTypeRealm": {
                value = 1L;
                if (tipoPesagem != null) {
                    value = tipoPesagem;
                    value++;
                }
                tipoPesagem = value;
                break;
            }
            case "UserRealm": {
                value = 1L;
                if (user != null) {
                    value = user;
                    value++;
                }
                user = value;
                break;
            }

            case "ManagementRealm": {
                value = 1L;
                if (management != null) {
                    value = management;
                    value++;
                }
                management = value;
                break;
            }
            // An unknown name reaches this branch before any field is touched, so a failed call
            // leaves every counter unchanged.
            default: {
                throw new UnknownModelException("Class name: " + className);
            }
        }
    }

    /**
     * Reads the counter for a class name without changing it; the result is the last value issued,
     * so a caller wanting a fresh id increments first and then reads.
     */
    public Long findByClassName(String className) throws UnknownModelException {
        Long value;

        // Its case list must stay in step with incrementByClassName: a model added to only one
        // switch can be incremented but not read, or read but never advanced.
        switch (className) {
            case "AnimalRealm": {
                value = animal;

                break;
            }
            case "BreedRealm": {
                value = raca;

                break;
            }
            case "CategoryRealm": {
                value = categoria;

                break;
            }
            case "IdentifierTypeRealm": {
                value = tipoIdentificador;

                break;
            }
            case "EspecieRealm": {
                value = especie;

                break;
            }
            case "FarmRealm": {
                value = farm;

                break;
            }
            case "ConfigRealm": {
                value = config;

                break;
            }
            case "GeneroRealm": {
                value = genero;

                break;
            }
            case "IdentifierRealm": {
                value = identificador;

                break;
            }
            case "OutputTypeRealm": {
                value = tipoDeSaida;

                break;
            }
            case "MedicationTypeRealm": {
                value = tipoMedicamento;

                break;
            }
            case "MedicationRealm": {
                value = medicamento;

                break;
            }
            case "PathologyRealm": {
                value = patologia;

                break;
            }
            case "AnimalLotRealm": {
                value = loteAnimal;

                break;
            }
            case "AnimalLotTypeRealm": {
                value = tipoLoteAnimal;

                break;
            }
            case "ZooEventRealm": {
                value = evento;

                break;
            }
            case "OrderedZooEventRealm": {
                value = orderedZooEvent;

                break;
            }
            case "PersonRealm": {
                value = pessoa;

                break;
            }
            case "PersonParticipantTypeRealm": {
                value = personParticipantType;

                break;
            }
            case "ParturitionTypeRealm": {
                value = tipoParto;

                break;
            }
            case "WeighingTypeRealm": {
                value = tipoPesagem;

                break;
            }
            case "UserRealm": {
                value = user;

                break;
            }

            case "ManagementRealm": {
                value = management;

                break;
            }
            case "OneSignalNotificationRealm": {
                value = oneSignalNotification;

                break;
            }
            // Rejects names with no mapped counter instead of returning null, so a null result
            // always means a known model whose counter was never incremented.
            default: {
                throw new UnknownModelException("Class name: " + className);
            }
        }
        // May be null for a known model that was never incremented.
        return value;
    }
}
