/*
 * Checked FarminException whose default message says a date is required for synchronization to
 * continue.
 */
package br.com.calvedex.exception;

public class DateObrigatoryException extends FarminException {

    public DateObrigatoryException() {
        super("A data é obrigatória para continuar a sincronização.");
    }

    public DateObrigatoryException(String message) {
        super(message);
    }
}
