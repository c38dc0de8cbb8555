/*
 * Checked FarminException whose default message says the animal cannot be fertilized; the other
 * constructor takes any message.
 */
package br.com.calvedex.exception;

public class AnimalCantBeFertilizedException extends FarminException {
    public AnimalCantBeFertilizedException() {
        super("O animal não pode ser fertilizado.");
    }

    public AnimalCantBeFertilizedException(String message) {
        super(message);
    }
}
