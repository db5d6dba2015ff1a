// Stand-in for the ibee framework: file helpers.
package net.edgemind.ibee.util.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {

	/**
	 * True when the file starts with the signature of a zip archive.
	 */
	public static boolean isZipFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			byte[] head = in.readNBytes(4);
			return head.length == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
		}
	}

	public static InputStream openInputStream(File file) throws IOException {
		return new BufferedInputStream(new FileInputStream(file));
	}

	/**
	 * A new zip archive, written into its entry entryName; the caller closes the entry and the
	 * stream.
	 */
	public static OutputStream openZippedOutputStream(File file, String entryName) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
		out.putNextEntry(new ZipEntry(entryName));
		return out;
	}

	public static String lineSeparator() {
		return System.lineSeparator();
	}
}
