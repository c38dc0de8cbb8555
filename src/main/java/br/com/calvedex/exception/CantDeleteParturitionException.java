/*
 * Checked FarminException whose default message says the parturition cannot be removed.
 */
package br.com.calvedex.exception;

public class CantDeleteParturitionException extends FarminException {
    public CantDeleteParturitionException() {
        super("Não é possível remover o parto.");
    }

    public CantDeleteParturitionException(String message) {
        super(message);
    }
}
