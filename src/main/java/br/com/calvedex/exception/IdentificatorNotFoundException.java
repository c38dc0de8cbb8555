/*
 * Checked FarminException whose default message says the identifier cannot be located, the same
 * text IdentifierNotFoundException uses.
 */
package br.com.calvedex.exception;

public class IdentificatorNotFoundException extends FarminException {
    public IdentificatorNotFoundException() {
        super("Impossível localizar o identificador.");
    }

    public IdentificatorNotFoundException(String message) {
        super(message);
    }
}
