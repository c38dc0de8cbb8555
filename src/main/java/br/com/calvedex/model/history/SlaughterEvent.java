/*
 * Slaughter event that records price, gross and net weight and a client Person on top of the
 * shared ZooEvent fields. The constructor fixes the event name, which ZooEvent.equals compares, so
 * a slaughter event never matches the other event kinds shown by name. getUpdateValues copies this
 * instance's state onto another SlaughterEvent, and getDetail rebuilds the summary text from the
 * dates and client every time it is read.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.property.Person;
import br.com.ixnebex.DateUtils;

public class SlaughterEvent extends ZooEvent {

	private static final long serialVersionUID = 1L;

	private Double preco;
	private Double pesoBruto;
	private Double pesoLiquido;
	private Person cliente;

	public SlaughterEvent() {
		super();
		this.setEventName("Abate");
	}

	@Override
	public Persistent getUpdateValues(Object value) {

		// Stays null when value is not a SlaughterEvent, so any other type, including null, gets
		// null back.
		SlaughterEvent fieldsToBeUpdated = null;

		if (value instanceof SlaughterEvent) {

			// The argument itself is modified and returned; no new object is created.
			fieldsToBeUpdated = (SlaughterEvent) value;

			fieldsToBeUpdated.setDateOfOccurrence(this.getDateOfOccurrence());
			fieldsToBeUpdated.setDateOfRegistry(this.getDateOfRegistry());
			// getDetail regenerates the text at this point, so the target gets a summary built
			// from this event's current dates and client.
			fieldsToBeUpdated.setDetail(this.getDetail());
			fieldsToBeUpdated.setObservation(this.getObservation());
			fieldsToBeUpdated.setActive(this.getActive());
			fieldsToBeUpdated.setAnimalDoEvento(this.getAnimalDoEvento());
			fieldsToBeUpdated.setCode(this.getCode());
			fieldsToBeUpdated.setDateOfModification(this.getDateOfModification());
			fieldsToBeUpdated.setAbleToUpload(this.getAbleToUpload());
			// Unlike the vaccination, wean and weighing events, this copy also carries body
			// condition and local.
			fieldsToBeUpdated.setBodyCondition(this.getBodyCondition());

			fieldsToBeUpdated.setLocal(this.getLocal());

			fieldsToBeUpdated.setPreco(this.getPreco());
			fieldsToBeUpdated.setPesoBruto(this.getPesoBruto());
			fieldsToBeUpdated.setPesoLiquido(this.getPesoLiquido());

			fieldsToBeUpdated.setCliente(this.getCliente());
		}

		return fieldsToBeUpdated;

	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String getDetail() {

		// salvando detalhes do evento de abate
		StringBuilder sb = new StringBuilder();
		if (this.getDateOfRegistry() != null) {
			String dateTextRegistro = DateUtils.getTextDate(this.getDateOfRegistry());
			sb.append("Abate registrado em: ");
			sb.append(dateTextRegistro);
			sb.append("\n");
		}

		if (this.getDateOfOccurrence() != null) {
			sb.append("Data do Abate: ");
			sb.append(DateUtils.getTextDate(this.getDateOfOccurrence()));
			sb.append("\n");
		}

		// Both checks are needed: a client without a name adds no line instead of printing "null".
		if ((this.getCliente() != null) && (this.getCliente().getName() != null)) {
			sb.append("Cliente: ");
			sb.append(this.getCliente().getName());
			sb.append("\n");
		}

		// Overwrites any text set earlier through setDetail, so a stored detail is replaced on
		// every read.
		this.setDetail(sb.toString());

		return this.detail;
	}

	public Double getPreco() {
		return this.preco;
	}

	public void setPreco(Double preco) {
		this.preco = preco;
	}

	public Double getPesoBruto() {
		return this.pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	public Double getPesoLiquido() {
		return this.pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	public Person getCliente() {
		return this.cliente;
	}

	public void setCliente(Person cliente) {
		this.cliente = cliente;
	}

	@Override
	public String getUpdaterClassName() {
		return "br.com.calvedex.modelRealm.SlaughterEventUpdater";
	}

}
