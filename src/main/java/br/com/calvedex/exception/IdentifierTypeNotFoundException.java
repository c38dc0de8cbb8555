/*
 * Checked FarminException whose default message says the identifier's type cannot be located.
 */
package br.com.calvedex.exception;

public class IdentifierTypeNotFoundException extends FarminException {
    public IdentifierTypeNotFoundException() {
        super("Impossível localizar o tipo do identificador.");
    }

    public IdentifierTypeNotFoundException(String message) {
        super(message);
    }
}
