/*
 * Checked FarminException whose default message says the output type cannot be located.
 */
package br.com.calvedex.exception;

public class OutputTypeNotFoundException extends FarminException {
    public OutputTypeNotFoundException() {
        super("Impossível localizar o tipo da saída.");
    }

    public OutputTypeNotFoundException(String message) {
        super(message);
    }
}
