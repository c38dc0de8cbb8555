/*
 * Checked FarminException whose default message says the pathology cannot be located.
 */
package br.com.calvedex.exception;

public class PathologyNotFoundException extends FarminException {
    public PathologyNotFoundException() {
        super("Impossível localizar a patologia");
    }

    public PathologyNotFoundException(String message) {
        super(message);
    }
}
