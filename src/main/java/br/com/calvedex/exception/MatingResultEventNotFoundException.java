/*
 * Checked FarminException whose default message says the mating result event cannot be located.
 */
package br.com.calvedex.exception;

public class MatingResultEventNotFoundException extends FarminException {
    public MatingResultEventNotFoundException() {
        super("Impossível localizar o evento de resultado de cobertura.");
    }

    public MatingResultEventNotFoundException(String message) {
        super(message);
    }
}
