/*
 * Declares Realm accessor pairs for a record that keeps one Long value per entity kind, from farm
 * and raca through genero, alongside its own _id. Each value is boxed, so a kind with no value yet
 * reads as null, and every getter has a setter of the same type.
 */
package io.realm;

public interface br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface {

    /**
     * Unlike the other interfaces in this package, the identifier here is named _id rather than
     * oid.
     */
    public Long realmGet$_id();


    public void realmSet$_id(Long _id);


    /**
     * farm is a plain Long here, not a FarmRealm link, so changing it touches no FarmRealm object.
     */
    public Long realmGet$farm();


    public void realmSet$farm(Long farm);


    public Long realmGet$raca();


    public void realmSet$raca(Long raca);


    public Long realmGet$especie();


    public void realmSet$especie(Long especie);


    public Long realmGet$medicamento();


    public void realmSet$medicamento(Long medicamento);


    public Long realmGet$patologia();


    public void realmSet$patologia(Long patologia);


    public Long realmGet$categoria();


    public void realmSet$categoria(Long categoria);


    public Long realmGet$animal();


    public void realmSet$animal(Long animal);


    public Long realmGet$evento();


    public void realmSet$evento(Long evento);


    public Long realmGet$orderedZooEvent();


    public void realmSet$orderedZooEvent(Long orderedZooEvent);


    public Long realmGet$identificador();


    public void realmSet$identificador(Long identificador);


    public Long realmGet$tipoIdentificador();


    public void realmSet$tipoIdentificador(Long tipoIdentificador);


    /**
     * Nothing here ties these numbers to each other: each setter writes only its own field.
     */
    public Long realmGet$user();


    public void realmSet$user(Long user);


    public Long realmGet$loteAnimal();


    public void realmSet$loteAnimal(Long loteAnimal);


    public Long realmGet$tipoLoteAnimal();


    public void realmSet$tipoLoteAnimal(Long tipoLoteAnimal);


    public Long realmGet$tipoDeSaida();


    public void realmSet$tipoDeSaida(Long tipoDeSaida);


    public Long realmGet$tipoPesagem();


    public void realmSet$tipoPesagem(Long tipoPesagem);


    public Long realmGet$tipoParto();


    public void realmSet$tipoParto(Long tipoParto);


    public Long realmGet$tipoMedicamento();


    public void realmSet$tipoMedicamento(Long tipoMedicamento);


    public Long realmGet$pessoa();


    public void realmSet$pessoa(Long pessoa);


    public Long realmGet$config();


    public void realmSet$config(Long config);


    public Long realmGet$oneSignalNotification();


    public void realmSet$oneSignalNotification(Long oneSignalNotification);


    public Long realmGet$management();


    public void realmSet$management(Long management);


    public Long realmGet$personParticipantType();


    public void realmSet$personParticipantType(Long personParticipantType);


    /**
     * Like every field above it, genero is a plain Long rather than a GeneroRealm link.
     */
    public Long realmGet$genero();


    public void realmSet$genero(Long genero);

}
