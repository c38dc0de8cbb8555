/*
 * Checked FarminException whose default message says a parturition must have at least one
 * offspring.
 */
package br.com.calvedex.exception;

public class ParturitionInvalidQuantityAnimalsException extends FarminException {
    public ParturitionInvalidQuantityAnimalsException() {
        super("Um parto deve possuir pelo menos uma cria.");
    }

    public ParturitionInvalidQuantityAnimalsException(String message) {
        super(message);
    }
}
