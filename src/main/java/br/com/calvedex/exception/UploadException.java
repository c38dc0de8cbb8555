/*
 * Checked FarminException whose default message says the upload could not be completed.
 */
package br.com.calvedex.exception;

public class UploadException extends FarminException {
    public UploadException() {
        super("Impossível concluir o upload.");
    }

    public UploadException(String message) {
        super(message);
    }
}
