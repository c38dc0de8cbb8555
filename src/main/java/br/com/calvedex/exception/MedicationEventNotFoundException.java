/*
 * Checked FarminException whose default message says the medication event cannot be located.
 */
package br.com.calvedex.exception;

public class MedicationEventNotFoundException extends FarminException{
    public MedicationEventNotFoundException() {
        super("Impossível localizar o evento de medicação.");
    }

    public MedicationEventNotFoundException(String message) {
        super(message);
    }
}
