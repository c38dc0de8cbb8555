/*
 * Records a move of an animal from one Category to another, keeping the source as categoriaDe and
 * the target as categoriaPara. The detail text is rebuilt from both categories and the registry
 * date on every read. getUpdateValues copies both categories plus the common event fields onto
 * another CategoryChangeEvent.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.animal.v2.Category;
import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class CategoryChangeEvent extends ZooEvent{

	private static final long serialVersionUID = 1L;
	
	private Category categoriaDe;
	private Category categoriaPara;
	
	public CategoryChangeEvent() {
		super();
		setEventName("Mudança de Era");
	}

	@Override
	public Persistent getUpdateValues(Object persitent) {
		CategoryChangeEvent mudancaDeEra;
		if (persitent instanceof CategoryChangeEvent) {
			mudancaDeEra = (CategoryChangeEvent) persitent;
			
			mudancaDeEra.setDateOfOccurrence(this.getDateOfOccurrence());
			mudancaDeEra.setDateOfRegistry(this.getDateOfRegistry());
			
			mudancaDeEra.setCategoriaDe(categoriaDe);
			mudancaDeEra.setCategoriaPara(categoriaPara);
			
			// Calling getDetail here means that copying also requires both categories to be set.
			mudancaDeEra.setDetail(this.getDetail());
			mudancaDeEra.setObservation(this.getObservation());
			mudancaDeEra.setActive(this.getActive());
			mudancaDeEra.setAnimalDoEvento(this.getAnimalDoEvento());
			mudancaDeEra.setCode(this.getCode());
			mudancaDeEra.setDateOfModification(this.getDateOfModification());
			mudancaDeEra.setAbleToUpload(this.getAbleToUpload());
			
		} else {
			mudancaDeEra = null;
		}
		return mudancaDeEra;
	}

	public void setDetail(String detail) {
		this.detail=detail;
	}
	@Override
	public String getDetail() {

	    this.setDetail("");
		// Both categories must be non-null, or getDescription throws a NullPointerException. With
		// descriptions A and B the full text is Mudança de Categoria., then Mudou de: A para B,
		// then Mudança Registrada em: with the date, one per line.
		String strMudouDe = "Mudou de: "+ categoriaDe.getDescription()+" para "+categoriaPara.getDescription()+"\n"; //$NON-NLS-1$ 
    	String strDataDoRegistro = DateUtils.getTextDate(getDateOfRegistry());
    	String strMudadno = "Mudança Registrada em: "+strDataDoRegistro; 
    	String detail = "Mudança de Categoria."+"\n"+strMudouDe+strMudadno;
    	this.setDetail(detail);
		return detail;
	}
	
	public Category getCategoriaDe() {
		return categoriaDe;
	}
	public void setCategoriaDe(Category categoriaDe) {
		this.categoriaDe = categoriaDe;
	}
	public Category getCategoriaPara() {
		return categoriaPara;
	}
	public void setCategoriaPara(Category categoriaPara) {
		this.categoriaPara = categoriaPara;
	}
	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.CategoryChangeEventUpdater";
	}
}
