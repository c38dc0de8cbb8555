/*
 * Static helper that reads a file's whole text into a String, 4096 chars at a time, closing the
 * reader even if a read throws.
 */
package br.com.ixnebex.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * <p>
 * File helpers.
 * </p>
 * 
 */
public class JFileUtil {

	/**
	 * Reads the whole text of the file; a file that does not exist reads as "".
	 */
	public static String readFile(File file) throws IOException {
		StringBuilder text = new StringBuilder();
		if (file.exists()) {
			// FileReader decodes the bytes with the platform's default charset.
			Reader reader = new FileReader(file);
			try {
				char[] buffer = new char[4096];
				int read;
				// read returns -1 at end of file; only the count actually read is appended, so a
				// short last chunk adds no stale chars.
				while ((read = reader.read(buffer)) != -1)
					text.append(buffer, 0, read);
			} finally {
				reader.close();
			}
		}
		return text.toString();
	}

}
