/*
 * Pairs a file with takeFile, which each subclass defines to hand out files.
 */
package filewalk;

import java.io.File;

/** kotlin.io's FileTreeWalk walk state: the file it stands for, handed out by takeFile. */
public abstract class FileHandle {
    public final File file;

    public FileHandle(File file) {
        this.file = file;
    }

    public abstract File takeFile();
}
