/*
 * Holds an upload result: a Boolean anwser flag and a map from names to Double values, both null
 * until set.
 */
package br.com.ixnebex.rest.model;

import java.util.Map;

/**
 * <p>
 * A real example response.
 * </p>
 * 
 */
public class UploadResponse {

	private Boolean anwser;
	private Map<String, Double> mapResult;

	public Boolean getAnwser() {
		return anwser;
	}

	public void setAnwser(Boolean anwser) {
		this.anwser = anwser;
	}

	public Map<String, Double> getMapResult() {
		return mapResult;
	}

	public void setMapResult(Map<String, Double> mapResult) {
		this.mapResult = mapResult;
	}

}
