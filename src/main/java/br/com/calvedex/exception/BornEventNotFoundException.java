/*
 * Checked FarminException whose default message says the birth event cannot be located.
 */
package br.com.calvedex.exception;

public class BornEventNotFoundException extends FarminException {
    public BornEventNotFoundException() {
        super("Impossível localizar o evento de nascimento.");
    }

    public BornEventNotFoundException(String message) {
        super(message);
    }
}
