/*
 * Checked FarminException whose default message says the receptora could not be located.
 */
package br.com.calvedex.exception;

public class ReceptoraNotFoundException extends FarminException {
    public ReceptoraNotFoundException() {
        super("Não foi possível localizar a receptora.");
    }

    public ReceptoraNotFoundException(String message) {
        super(message);
    }
}
