/*
 * Checked FarminException whose default message says the identifier cannot be located.
 */
package br.com.calvedex.exception;

public class IdentifierNotFoundException extends FarminException {
    public IdentifierNotFoundException() {
        super("Impossível localizar o identificador.");
    }

    public IdentifierNotFoundException(String message) {
        super(message);
    }
}
