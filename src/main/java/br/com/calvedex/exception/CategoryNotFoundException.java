/*
 * Checked FarminException whose default message says the category cannot be located.
 */
package br.com.calvedex.exception;

public class CategoryNotFoundException extends FarminException{
    public CategoryNotFoundException() {
        super("Impossível localizar a categoria.");
    }

    public CategoryNotFoundException(String message) {
        super(message);
    }
}
