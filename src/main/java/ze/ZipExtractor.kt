/*
 * Streams each zip entry into a destination folder, creating parent folders as needed, and throws
 * IOException at the first entry whose path resolves outside that folder.
 */
package ze

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/** Unpacks a zip file into a folder, keeping the folders the archive holds. */
class ZipExtractor {
    fun unzip(zipPath: String, destPath: String) {
        ZipInputStream(FileInputStream(zipPath)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(destPath, entry.name)
                // Canonical paths resolve any parent-folder steps in the entry name, and the added
                // separator also rejects a sibling folder whose name merely begins with the
                // destination's.
                if (!target.canonicalPath.startsWith(File(destPath).canonicalPath + File.separator)) {
                    throw IOException("Zip entry lies outside the destination folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
