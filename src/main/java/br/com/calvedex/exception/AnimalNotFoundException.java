/*
 * Checked FarminException whose default message says the animal cannot be located.
 */
package br.com.calvedex.exception;

public class AnimalNotFoundException extends FarminException{
    public AnimalNotFoundException() {
        super("Impossível localizar o animal.");
    }

    public AnimalNotFoundException(String message) {
        super(message);
    }
}
