package filewalk;

import java.io.File;

public final class OneShotFileHandle extends FileHandle {
    /**
     * Set on the first takeFile call; once true, later calls return null.
     */
    public boolean consumed;

    public OneShotFileHandle(File file) {
        super(file);
    }

    // Hands out the file only on the first call.
    @Override
    public final File takeFile() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return file;
    }
}
