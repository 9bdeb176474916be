/*
 * Iterates the files under a sequence's root by delegating to kotlin.io's walk in the matching
 * direction.
 */
package filewalk;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

/** kotlin.io's FileTreeWalk iterator over the sequence's root in its direction. */
public final class FileWalkIterator implements Iterator<File> {
    private final Iterator<File> files;

    public FileWalkIterator(FileWalkSequence sequence) {
        // The direction is mapped by constant name, so its names must match FileWalkDirection's or
        // valueOf throws IllegalArgumentException. The walk is fixed at construction.
        files = FilesKt.walk(sequence.root, FileWalkDirection.valueOf(sequence.direction.name())).iterator();
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public File next() {
        return files.next();
    }
}
