/*
 * Checked FarminException whose default message says the species cannot be located.
 */
package br.com.calvedex.exception;

public class SpecieNotFoundException extends FarminException {
    public SpecieNotFoundException() {
        super("Impossível localizar a espécie.");
    }

    public SpecieNotFoundException(String message) {
        super(message);
    }
}
