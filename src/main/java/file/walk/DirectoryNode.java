/*
 * Abstract walk node rooted at a directory; subclasses supply next.
 */
package file.walk;

import java.io.File;

public abstract class DirectoryNode extends FileNode {
    public DirectoryNode(File rootDir) {
        super(rootDir);
    }
}
