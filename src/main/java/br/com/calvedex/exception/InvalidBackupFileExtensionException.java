/*
 * Checked FarminException whose default message says only files with the .realm extension count as
 * valid backups.
 */
package br.com.calvedex.exception;

public class InvalidBackupFileExtensionException extends FarminException {
    public InvalidBackupFileExtensionException() {
        super("Somente arquivos com extensão .realm são considerados válidos.");
    }

    public InvalidBackupFileExtensionException(String message) {
        super(message);
    }
}
