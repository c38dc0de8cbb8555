/*
 * Checked FarminException whose default message says the model is unknown.
 */
package br.com.calvedex.exception;

public class UnknownModelException extends FarminException {
    public UnknownModelException() {
        super("Modelo Desconhecido.");
    }

    public UnknownModelException(String message) {
        super(message);
    }
}
