/*
 * Helpers for joining paths, creating a file together with its missing parent directories,
 * deleting recursively, and tinting a drawable. ensureFile and deleteRecursive lock the same
 * object, so a create and a delete never interleave across threads.
 */
package utils

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.DrawableCompat

import crashreport.CrashReporter

import java.io.File
import java.io.IOException

object FileUtils {
    fun buildFile(root: File, vararg subDirFiles: String): File {
        val absolutePath = joinPath(root, *subDirFiles)
        return File(absolutePath)
    }

    /**
     * Empty segments are skipped, so root /data with "a", "", "b" gives /data/a/b with no doubled
     * separator.
     */
    fun joinPath(root: File, vararg subDirFiles: String): String {
        val builder = StringBuilder(root.absolutePath)

        for (subdirFile in subDirFiles) {
            if (subdirFile.isNotEmpty()) {
                builder.append(File.separator)
                builder.append(subdirFile)
            }
        }

        return builder.toString()
    }

    fun tintDrawable(drawable: Drawable?, color: Int) {
        val mode = PorterDuff.Mode.SRC_ATOP
        drawable?.let {
            DrawableCompat.wrap(it).apply {
                // Mutating first keeps the tint from spreading to other drawables that share the
                // same constant state.
                mutate()
                DrawableCompat.setTintMode(this, mode)
                DrawableCompat.setTint(this, color)
            }
        }
    }

    @Synchronized
    fun ensureFile(filePath: String): File {
        val file = File(filePath)

        try {
            if (!file.exists()) {
                val parentFile = file.parent
                if (parentFile != null) {
                    val dirFile = File(parentFile)
                    if (!dirFile.exists()) {
                        dirFile.mkdirs()
                    }
                }

                // If creation throws IOException, the error is reported and the File is still
                // returned, so callers cannot assume it exists.
                file.createNewFile()
            }
        } catch (err: IOException) {
            CrashReporter.getInstance().recordException(err)
            err.printStackTrace()
        }

        return file
    }

    @Synchronized
    fun deleteRecursive(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) return

        if (file.isDirectory) {
            // Children are deleted first because delete() removes a directory only when it is
            // empty.
            file.listFiles()?.forEach {
                FileUtils.deleteRecursive(it.path)
            }
        }

        file.delete()
    }
}
