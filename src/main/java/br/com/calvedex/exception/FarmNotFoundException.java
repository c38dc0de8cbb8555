/*
 * Checked FarminException whose default message says the farm property cannot be located.
 */
package br.com.calvedex.exception;

public class FarmNotFoundException extends FarminException {
    public FarmNotFoundException() {
        super("Impossível localizar a propriedade.");
    }

    public FarmNotFoundException(String message) {
        super(message);
    }
}
