/*
 * Checked FarminException whose default message says the download could not be completed.
 */
package br.com.calvedex.exception;

public class DownloadException extends FarminException {
    public DownloadException() {
        super("Impossível concluir o download.");
    }

    public DownloadException(String message) {
        super(message);
    }
}
