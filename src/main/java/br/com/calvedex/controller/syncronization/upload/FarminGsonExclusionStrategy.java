/*
 * Gson exclusion rule that drops nine fields by name, whatever class declares them, and drops any
 * class whose fully qualified name matches one fixed name.
 */
package br.com.calvedex.controller.syncronization.upload;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class FarminGsonExclusionStrategy implements ExclusionStrategy {
	public boolean shouldSkipField(FieldAttributes fa) {
		// Matching uses the bare field name only, so any field with one of these names is skipped
		// in every serialized type.
		return (fa.getName().equals("animalDoEvento") ||
				fa.getName().equals("ableToUpload") ||
				fa.getName().equals("matingMaleOID") ||
				fa.getName().equals("matingFemaleOID") ||
				fa.getName().equals("fatherOID") ||
				fa.getName().equals("motherOID") ||
				fa.getName().equals("matingResultEvent") ||
				fa.getName().equals("detail") ||
				fa.getName().equals("pairMatingEvent"));
	}

	public boolean shouldSkipClass(Class<?> clazz) {
		return (clazz.getName().equals("com.example.MinhaClasse"));
	}
}
