/*
 * Checked FarminException whose default message reports an error inactivating an event or animal.
 */
package br.com.calvedex.exception;

public class InactivationException extends FarminException {
    public InactivationException() {
        super("Erro ao inativar o evento ou animal.");
    }

    public InactivationException(String message) {
        super(message);
    }
}
