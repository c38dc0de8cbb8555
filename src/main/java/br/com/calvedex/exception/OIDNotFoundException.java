/*
 * Checked FarminException whose default message says the OID cannot be located.
 */
package br.com.calvedex.exception;

public class OIDNotFoundException extends FarminException {
    public OIDNotFoundException() {
        super("Impossível localizar o OID.");
    }

    public OIDNotFoundException(String message) {
        super(message);
    }
}
