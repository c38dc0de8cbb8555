/*
 * Checked FarminException whose default message says the fertilization event is invalid.
 */
package br.com.calvedex.exception;

public class MatingResultEventInvalidException extends FarminException {
    public MatingResultEventInvalidException() {
        super("O evento de fertilização é inválido.");
    }

    public MatingResultEventInvalidException(String message) {
        super(message);
    }
}
