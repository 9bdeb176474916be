/*
 * Gives FileHandle subclasses a shared abstract base built from a File.
 */
package filewalk;

import java.io.File;

public abstract class BaseFileHandle extends FileHandle {
    public BaseFileHandle(File file) {
        super(file);
    }
}
