/*
 * Checked FarminException whose default message says the mating event to link to a mating result
 * event cannot be located.
 */
package br.com.calvedex.exception;

public class MatingEventNotFoundException extends FarminException {
    public MatingEventNotFoundException() {
        super("Impossível localizar o evento de cobertura para vincular ao evento de resultado de cobertura.");
    }

    public MatingEventNotFoundException(String message) {
        super(message);
    }
}
