/*
 * Checked FarminException whose default message says the gênero cannot be located.
 */
package br.com.calvedex.exception;

public class GeneroNotFoundException extends FarminException {
    public GeneroNotFoundException() {
        super("Impossível localizar o gênero.");
    }

    public GeneroNotFoundException(String message) {
        super(message);
    }
}
