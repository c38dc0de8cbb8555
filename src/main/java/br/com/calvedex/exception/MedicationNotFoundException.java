/*
 * Checked FarminException whose default message says the medication cannot be located.
 */
package br.com.calvedex.exception;

public class MedicationNotFoundException extends FarminException {
    public MedicationNotFoundException() {
        super("Impossível localizar o medicamento.");
    }

    public MedicationNotFoundException(String message) {
        super(message);
    }
}
