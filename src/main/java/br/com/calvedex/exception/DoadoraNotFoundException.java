/*
 * Checked FarminException whose default message says the doadora could not be located.
 */
package br.com.calvedex.exception;

public class DoadoraNotFoundException extends FarminException {
    public DoadoraNotFoundException() {
        super("Não foi possível localizar a doadora.");
    }

    public DoadoraNotFoundException(String message) {
        super(message);
    }
}
