/*
 * Stream-copying helpers built on one buffered read-write loop: byte streams go through copyLarge
 * with an optional ProgressUpdater, character data through the Reader/Writer copyLarge, and the
 * Int-returning copy overloads narrow the Long count. copyInputStreamToFile and copyURLToFile wrap
 * that loop with opening and closing of the file, and copyURLToFile also computes an MD5 hex
 * digest while it downloads. closeQuietly is how each of them closes streams without letting a
 * close failure escape.
 */
package ru.brivora.utils

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Reader
import java.io.Writer
import java.net.URL
import java.nio.charset.Charset
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import org.apache.commons.io.output.StringBuilderWriter

object CustomFileUtils
{
	// Receives the running total of bytes copied so far, once after every buffer written.
	interface ProgressUpdater {
		fun setReadCount(count: Long)
	}

	private const val EOF = -1
	private const val DEFAULT_BUFFER_SIZE = 1024 * 4

	// Decodes the whole stream with the given charset, or the platform default when it is omitted,
	// and returns it as one string.
	@JvmOverloads
	@Throws(IOException::class)
	fun toString(input: InputStream?, encoding: Charset? = Charset.defaultCharset()): String {
		val sw = StringBuilderWriter()
		/** @throws IOException if any writing failed */
		copy(input, sw, encoding)
		return sw.toString()
	}

	@Throws(IOException::class)
	fun copyInputStreamToFile(source: InputStream, destination: File?, progressUpdater: ProgressUpdater?) {
		try {
			val output = FileOutputStream(destination)
			// Closing here lets a failing close surface as an IOException after a successful copy;
			// the finally closes quietly again, which also covers an exception thrown by copy.
			try {
				copy(source, output, progressUpdater)
				output.close()
			}
			finally { closeQuietly(output) }
		} finally { closeQuietly(source) }
	}

	@Throws(IOException::class)
	fun copy(input: InputStream, output: OutputStream, progressUpdater: ProgressUpdater?): Int {
		// Counts above Int.MAX_VALUE come back as -1, so a 3 GB copy still completes but reports
		// -1; copyLarge returns the real count.
		return copyLarge(input, output, progressUpdater).let { count ->
			if (count > Int.MAX_VALUE) -1
			else count.toInt()
		}
	}

	@Throws(IOException::class)
	fun copyLarge(input: InputStream, output: OutputStream, progressUpdater: ProgressUpdater?) : Long
	{
		return copy(input, output, DEFAULT_BUFFER_SIZE, progressUpdater)
	}

	@Throws(IOException::class)
	fun copy(
		input: InputStream,
		output: OutputStream,
		bufferSize: Int,
		progressUpdater: ProgressUpdater?
	): Long {
		return copyLarge(input, output, ByteArray(bufferSize), progressUpdater)
	}

	@Throws(IOException::class)
	fun copyURLToFile(source: URL, destination: File, progressUpdater: ProgressUpdater?, digest: StringBuilder): Long {
		// Connecting and reading each give up after 10 seconds.
		val connection = source.openConnection().apply {
			connectTimeout = 10000
			readTimeout = 10000
		}
		var size = 0L
		val `is` = connection.getInputStream()
		var inputStream: InputStream? = null
		try {
			var messageDigest: MessageDigest? = null
			try {
				// If MD5 is unavailable, the raw stream is copied and digest is left unchanged.
				messageDigest = MessageDigest.getInstance("MD5")
				inputStream = DigestInputStream(`is`, messageDigest)
			} catch (e: NoSuchAlgorithmException) {
				e.printStackTrace()
				inputStream = `is`
			}
			val fos = openOutputStream(destination)
			try {
				size = copyLarge(inputStream!!, fos, progressUpdater)
				if(messageDigest != null)
				{
					val messageDigestMD5 = (inputStream as DigestInputStream).messageDigest.digest()
					for (b in messageDigestMD5) {
						// Each byte becomes two lowercase hex digits: 0x0A gives 10 and is padded
						// to 0a, while -1 masks to 255 and gives ff.
						val num = b.toInt() and 0xFF
						if (num < 16) {
							digest.append("0"+Integer.toHexString(num))
						} else {
							digest.append(Integer.toHexString(num))
						}
					}
				}
			} finally { closeQuietly(fos) }
		} finally { closeQuietly(`is`) }
		return size
	}

	@Throws(IOException::class)
	private fun openOutputStream(file: File): FileOutputStream {
		// Refuses directories and read-only files, and creates any missing parent directories
		// before opening; opening truncates an existing file.
		if (file.exists()) {
			if (file.isDirectory) {
				throw IOException("File '$file' exists but is a directory")
			}
			if (!file.canWrite()) {
				throw IOException("File '$file' cannot be written to")
			}
		} else {
			val parent = file.parentFile
			if (parent != null) {
				if (!parent.exists() && !parent.mkdirs()) {
					throw IOException("File '$file' could not be created")
				}
			}
		}
		return FileOutputStream(file)
	}

	@Throws(IOException::class)
	fun copyLarge(input: InputStream, output: OutputStream, buffer: ByteArray?, progressUpdater: ProgressUpdater?): Long {
		var count = 0L
		var n = 0
		// Loops until read returns -1; each pass writes only the n bytes actually read and adds
		// them to the running count.
		while (EOF != input.read(buffer).also { n = it }) {
			output.write(buffer, 0, n)
			count += n
			progressUpdater?.setReadCount(count)
		}
		return count
	}

	@Throws(IOException::class)
	fun copy(input: InputStream?, output: Writer, inputEncoding: Charset?) {
		val `in` = InputStreamReader(input, inputEncoding)
		copy(`in`, output)
	}

	@Throws(IOException::class)
	fun copy(input: Reader, output: Writer): Int {
		val count = copyLarge(input, output)
		return if (count > Int.MAX_VALUE) {
			-1
		} else count.toInt()
	}

	@JvmOverloads
	@Throws(IOException::class)
	fun copyLarge(
		input: Reader,
		output: Writer,
		buffer: CharArray? = CharArray(DEFAULT_BUFFER_SIZE)
	): Long {
		var count = 0L
		var n = 0
		while (EOF != input.read(buffer).also { n = it }) {
			output.write(buffer, 0, n)
			count += n
		}
		return count
	}

	// Close failures are printed and swallowed, so a call in a finally block never replaces an
	// earlier exception.
	fun closeQuietly(closeable: Closeable?) {
		try {
			closeable?.close()
		} catch (ioe: IOException) {
			ioe.printStackTrace()
			// ignore
		}
	}
}
