/*
 * Walk node over one root file; next returning null means the node is exhausted.
 */
package file.walk;

import java.io.File;

public abstract class FileNode {
    public final File file;

    public FileNode(File file) {
        this.file = file;
    }

    public abstract File next();
}
