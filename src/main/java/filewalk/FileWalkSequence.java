/*
 * Exposes a file-tree walk from a root in a given direction as a Kotlin Sequence.
 */
package filewalk;

import java.io.File;
import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class FileWalkSequence implements Sequence {
    public final WalkDirection direction;
    public final File root;

    public FileWalkSequence(File file, WalkDirection walkDirection) {
        this.root = file;
        this.direction = walkDirection;
    }

    @Override
    public final Iterator iterator() {
        // A fresh iterator per call lets the sequence be traversed more than once.
        return new FileWalkIterator(this);
    }
}
