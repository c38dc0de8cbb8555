/*
 * Declares realmGet$/realmSet$ accessor pairs for one event record. It holds the fields of many
 * event kinds side by side, and each group shares a name prefix such as pesagem, cobertura, parto,
 * abate or controleVerminose. Besides scalar values, the record links to animals, farms,
 * categories, identifiers, people and lookup records. Several fields point back to ZooEventRealm
 * itself, so events can reference one another as a graph rather than a flat list.
 */
package io.realm;

import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.modelRealm.OutputTypeRealm;
import br.com.calvedex.modelRealm.ParturitionTypeRealm;
import br.com.calvedex.modelRealm.PathologyRealm;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_ZooEventRealmRealmProxyInterface {
    /**
     * To-one link to AnimalRealm. The coberturaPar, coberturaDoadora and coberturaReceptora fields
     * further down are separate AnimalRealm links, so one event can reference up to four animals.
     */
    public AnimalRealm realmGet$animalDoEvento();
    public void realmSet$animalDoEvento(AnimalRealm value);
    /**
     * A plain String rather than a link or enum, so nothing in this contract limits which values
     * it may hold.
     */
    public String realmGet$type();
    public void realmSet$type(String value);
    public Date realmGet$dateOfRegistry();
    public void realmSet$dateOfRegistry(Date value);
    public Date realmGet$dateOfOccurrence();
    public void realmSet$dateOfOccurrence(Date value);
    public FarmRealm realmGet$farm();
    public void realmSet$farm(FarmRealm value);
    public CategoryRealm realmGet$mudancaEraCategoriaDe();
    public void realmSet$mudancaEraCategoriaDe(CategoryRealm value);
    public CategoryRealm realmGet$mudancaEraCategoriaPara();
    public void realmSet$mudancaEraCategoriaPara(CategoryRealm value);
    public IdentifierRealm realmGet$identificacaoIdentificador();
    public void realmSet$identificacaoIdentificador(IdentifierRealm value);
    /**
     * Measurements use boxed Double, so an event that has no such value can leave the field null
     * instead of storing zero.
     */
    public Double realmGet$pesagemPeso();
    public void realmSet$pesagemPeso(Double value);
    public WeighingTypeRealm realmGet$pesagemTipo();
    public void realmSet$pesagemTipo(WeighingTypeRealm value);
    public Double realmGet$bodyCondition();
    public void realmSet$bodyCondition(Double value);
    public Double realmGet$escoreCorporalScore();
    public void realmSet$escoreCorporalScore(Double value);
    public Double realmGet$maternalSkillScore();
    public void realmSet$maternalSkillScore(Double value);
    public Double realmGet$desmamaWeight();
    public void realmSet$desmamaWeight(Double value);
    public PathologyRealm realmGet$mortePatologia();
    public void realmSet$mortePatologia(PathologyRealm value);
    /**
     * One of six to-one self-links to ZooEventRealm, alongside partoCobertura,
     * examePrenhezCobertura, abortoCobertura, coberturaExamePrenhez and
     * controleVerminoseMedicationEvent. Each is a distinct field with its own getter and setter.
     */
    public ZooEventRealm realmGet$nascimentoParto();
    public void realmSet$nascimentoParto(ZooEventRealm value);
    /**
     * A RealmList gives a to-many link, so one event can reference several MedicationRealm
     * objects. The setter takes the whole list at once.
     */
    public RealmList<MedicationRealm> realmGet$medicacaoMedicamentos();
    public void realmSet$medicacaoMedicamentos(RealmList<MedicationRealm> value);
    public ManagementRealm realmGet$manejo();
    public void realmSet$manejo(ManagementRealm value);
    public IdentifierRealm realmGet$remocaoTagIdentificadorRemovido();
    public void realmSet$remocaoTagIdentificadorRemovido(IdentifierRealm value);
    public ZooEventRealm realmGet$partoCobertura();
    public void realmSet$partoCobertura(ZooEventRealm value);
    public AnimalRealm realmGet$coberturaPar();
    public void realmSet$coberturaPar(AnimalRealm value);
    public AnimalRealm realmGet$coberturaDoadora();
    public void realmSet$coberturaDoadora(AnimalRealm value);
    public AnimalRealm realmGet$coberturaReceptora();
    public void realmSet$coberturaReceptora(AnimalRealm value);
    public String realmGet$coberturaTipo();
    public void realmSet$coberturaTipo(String value);
    public ParturitionTypeRealm realmGet$partoTipoParto();
    public void realmSet$partoTipoParto(ParturitionTypeRealm value);
    /**
     * The only to-many self-link: a list of ZooEventRealm objects typed the same as the record
     * that holds them.
     */
    public RealmList<ZooEventRealm> realmGet$partoNascimentos();
    public void realmSet$partoNascimentos(RealmList<ZooEventRealm> value);
    public PersonRealm realmGet$fertilizacaoInseminador();
    public void realmSet$fertilizacaoInseminador(PersonRealm value);
    public OutputTypeRealm realmGet$saidaTipoSaida();
    public void realmSet$saidaTipoSaida(OutputTypeRealm value);
    public Double realmGet$abatePesoBruto();
    public void realmSet$abatePesoBruto(Double value);
    public Double realmGet$abatePesoLiquido();
    public void realmSet$abatePesoLiquido(Double value);
    public Double realmGet$abatePreco();
    public void realmSet$abatePreco(Double value);
    public PersonRealm realmGet$abateCliente();
    public void realmSet$abateCliente(PersonRealm value);
    /**
     * A boxed Boolean, so this flag has three possible states: true, false and null.
     */
    public Boolean realmGet$isInativador();
    public void realmSet$isInativador(Boolean value);
    public ZooEventRealm realmGet$examePrenhezCobertura();
    public void realmSet$examePrenhezCobertura(ZooEventRealm value);
    public String realmGet$examePrenhezResultado();
    public void realmSet$examePrenhezResultado(String value);
    public ZooEventRealm realmGet$abortoCobertura();
    public void realmSet$abortoCobertura(ZooEventRealm value);
    public ZooEventRealm realmGet$coberturaExamePrenhez();
    public void realmSet$coberturaExamePrenhez(ZooEventRealm value);
    public ZooEventRealm realmGet$controleVerminoseMedicationEvent();
    public void realmSet$controleVerminoseMedicationEvent(ZooEventRealm value);
    /**
     * The two counts are boxed Long and so hold whole numbers only. controleVerminoseGrauFamacha
     * below is a Double and can take fractional values.
     */
    public Long realmGet$controleVerminoseOpg();
    public void realmSet$controleVerminoseOpg(Long value);
    public Long realmGet$controleVerminoseOopg();
    public void realmSet$controleVerminoseOopg(Long value);
    public Double realmGet$controleVerminoseGrauFamacha();
    public void realmSet$controleVerminoseGrauFamacha(Double value);
    public String realmGet$obs();
    public void realmSet$obs(String value);
    /**
     * The shared bookkeeping fields start here: oid, code, active, dateOfModification and
     * ableToUpload. They have the same names and types as in the user and weighing-type
     * interfaces.
     */
    public Long realmGet$oid();
    public void realmSet$oid(Long value);
    public Long realmGet$code();
    public void realmSet$code(Long value);
    public Boolean realmGet$active();
    public void realmSet$active(Boolean value);
    public Date realmGet$dateOfModification();
    public void realmSet$dateOfModification(Date value);
    public Boolean realmGet$ableToUpload();
    public void realmSet$ableToUpload(Boolean value);
}
