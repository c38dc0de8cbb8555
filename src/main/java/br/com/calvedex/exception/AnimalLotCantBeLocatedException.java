/*
 * Checked FarminException whose default message says the animal lot could not be located.
 */
package br.com.calvedex.exception;

public class AnimalLotCantBeLocatedException extends FarminException {
    public AnimalLotCantBeLocatedException() {
        super("Não consegui localizar o lote de animais.");
    }

    public AnimalLotCantBeLocatedException(String message) {
        super(message);
    }
}
