/*
 * Checked FarminException whose default message says the user cannot be located.
 */
package br.com.calvedex.exception;

public class UserNotFoundException extends FarminException {
    public UserNotFoundException() {
        super("Impossível localizar o usuário.");
    }

    public UserNotFoundException(String message) {
        super(message);
    }
}
