/*
 * Checked FarminException whose default message says the pregnancy test cannot be removed.
 */
package br.com.calvedex.exception;

public class CantDeleteTestePrenhezException extends FarminException {
    public CantDeleteTestePrenhezException() {
        super("Não é possível remover o teste de prenhez.");
    }

    public CantDeleteTestePrenhezException(String message) {
        super(message);
    }
}
