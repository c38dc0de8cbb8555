/*
 * Checked FarminException whose default message says the parturition is invalid.
 */
package br.com.calvedex.exception;

public class ParturitionEventInvalidException extends FarminException {
    public ParturitionEventInvalidException() {
        super("O parto é inválido.");
    }

    public ParturitionEventInvalidException(String message) {
        super(message);
    }
}
