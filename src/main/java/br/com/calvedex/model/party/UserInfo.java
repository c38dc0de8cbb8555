/*
 * Plain data holder for a user's profile answers: whether animals are identified, a mobile phone
 * number, lists of animal types, work and production systems and professions, counts of farms,
 * animals and users, and ddd. It has no logic; each getter returns the stored field and each
 * setter replaces it. Unlike the event classes, it does not extend Persistent.
 */
package br.com.calvedex.model.party;

import java.util.List;

public class UserInfo {

	/**
	 * Boxed, so null is distinct from false.
	 */
	private Boolean animalsIdentified;
	private String mobilePhoneNumber;

	/**
	 * Lists are stored and returned by reference, so changing a returned list changes this
	 * object's state.
	 */
	private List<String> animalsType;
	private List<String> workSystem;
	private List<String> productionSystem;
	private List<String> profission;
	/**
	 * Quantities are kept as strings, not numbers; no parsing or range check happens here.
	 */
	private String quantityOfFarms;
	private String quantityOfAnimals;
	private String quantityOfUsers;

	/**
	 * Boxed Integer, so it stays null when not set.
	 */
	private Integer ddd;

	public Boolean getAnimalsIdentified() {
		return this.animalsIdentified;
	}

	public void setAnimalsIdentified(Boolean animalsIdentified) {
		this.animalsIdentified = animalsIdentified;
	}


	public String getMobilePhoneNumber() {
		return this.mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public List<String> getAnimalsType() {
		return this.animalsType;
	}

	public void setAnimalsType(List<String> animalsType) {
		this.animalsType = animalsType;
	}

	public List<String> getWorkSystem() {
		return this.workSystem;
	}

	public void setWorkSystem(List<String> workSystem) {
		this.workSystem = workSystem;
	}


	public List<String> getProductionSystem() {
		return productionSystem;
	}

	public void setProductionSystem(List<String> productionSystem) {
		this.productionSystem = productionSystem;
	}

	public List<String> getProfission() {
		return profission;
	}
	
	public void setProfission(List<String> profission) {
		this.profission = profission;
	}
	public String getQuantityOfFarms() {
		return quantityOfFarms;
	}
	
	public String getQuantityOfAnimals() {
		return quantityOfAnimals;
	}

	public void setQuantityOfAnimals(String quantityOfAnimals) {
		this.quantityOfAnimals = quantityOfAnimals;
	}
	
	public String getQuantityOfUsers() {
		return quantityOfUsers;
	}
	
	public void setQuantityOfUsers(String quantityOfUsers) {
		this.quantityOfUsers = quantityOfUsers;
	}
	
	public void setQuantityOfFarms(String quantityOfFarms) {
		this.quantityOfFarms = quantityOfFarms;
	}


	public Integer getDdd() {
		return ddd;
	}

	public void setDdd(Integer ddd) {
		this.ddd = ddd;
	}
}
