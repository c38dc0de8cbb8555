/*
 * Checked FarminException whose default message says the parturition event cannot be located.
 */
package br.com.calvedex.exception;

public class ParturitionEventNotFoundException extends FarminException {
    public ParturitionEventNotFoundException() {
        super("Impossível localizar o evento de parto.");
    }

    public ParturitionEventNotFoundException(String message) {
        super(message);
    }
}
