/*
 * Walk node for a plain file: next returns the file once and then null, so the iterator pops it.
 */
package file.walk;

import java.io.File;

public final class SingleFileNode extends FileNode {
    public boolean visited;

    public SingleFileNode(File rootFile) {
        super(rootFile);
    }

    @Override // file.walk.FileNode
    public final File next() {
        if (this.visited) {
            return null;
        }
        this.visited = true;
        return this.file;
    }
}
