/*
 * Checked FarminException whose default message says the male cannot be located.
 */
package br.com.calvedex.exception;

public class MaleNotFoundException extends FarminException {
    public MaleNotFoundException() {
        super("Impossível localizar o macho.");
    }

    public MaleNotFoundException(String message) {
        super(message);
    }
}
