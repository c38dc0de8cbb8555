/*
 * Checked FarminException whose default message says the breed cannot be located.
 */
package br.com.calvedex.exception;

public class BreedNotFoundException extends FarminException {
    public BreedNotFoundException() {
        super("Impossível localizar a raça.");
    }

    public BreedNotFoundException(String message) {
        super(message);
    }
}
