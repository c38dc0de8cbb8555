/*
 * Records an animal leaving the herd, with the animal's code and the output type, and calls
 * setIsInativador(true) in the constructor.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.OutputType;
import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class OutputEvent extends ZooEvent
{
	private static final long serialVersionUID = 1L;
	
	public OutputEvent()
	{
		super();
		setEventName("Saída do Rebanho");
		setIsInativador(true);
	}
	
	private Integer animalCode;
	
	public Integer getAnimalCode() 
	{
		return animalCode;
	}

	public void setAnimalCode(Integer animalCode) 
	{
		this.animalCode = animalCode;
	}

	private OutputType outputType;
	
	public OutputType getOutputType() {
		return outputType;
	}

	public void setOutputType(OutputType outputType) {
		this.outputType = outputType;
	}


	/**
	 * Detail is not copied, as it is derived anyway.
	 */
	@Override
	public Persistent getUpdateValues(Object target) 
	{
		OutputEvent data = null;
		// Returns null and copies nothing when the target is not an OutputEvent.
		if (target instanceof OutputEvent)
		{
			
			data = (OutputEvent) target;

			data.setDateOfOccurrence(this.getDateOfOccurrence());
			data.setDateOfRegistry(this.getDateOfRegistry());
			data.setOutputType(this.outputType);
			data.setAnimalCode(this.animalCode);
			data.setObservation(this.getObservation());
			data.setActive(this.getActive());
			data.setAnimalDoEvento(this.getAnimalDoEvento());
			data.setCode(this.getCode());
			data.setDateOfModification(this.getDateOfModification());
			data.setAbleToUpload(this.getAbleToUpload());
		}
		return data;
	}

	@Override
	public String getDetail() {

		// Built fresh on each call from the animal code, the output type's description and the
		// occurrence date. The detail field is neither read nor written here, so text given to
		// setDetail never appears. outputType must be set, and a null animal code is printed as
		// null.
		String label = "O animal: " + this.animalCode + " saiu para: " +
                this.outputType.getDescription() + "\n" + "No dia: " +
                DateUtils.getTextDate(this.getDateOfOccurrence());

		return label;
	}

	/**
	 * Stores into the inherited field only; getDetail above does not use it.
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.OutputEventUpdater";
	}
}
