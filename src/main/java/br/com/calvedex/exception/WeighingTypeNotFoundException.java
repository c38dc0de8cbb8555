/*
 * Checked FarminException whose default message says the weighing type cannot be located.
 */
package br.com.calvedex.exception;

public class WeighingTypeNotFoundException extends FarminException {
    public WeighingTypeNotFoundException() {
        super("Impossível localizar o tipo da pesagem.");
    }

    public WeighingTypeNotFoundException(String message) {
        super(message);
    }
}
