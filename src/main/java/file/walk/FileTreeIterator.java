/*
 * Walks a file tree lazily and depth first, keeping a stack of walk nodes. The constructor seeds
 * the stack with a directory node or a single-file node for the input's file; a path that is
 * neither leaves the iterator finished at once. Each computeNext asks the top node for its next
 * file. A node that returns null is popped, a new node is pushed for each subdirectory reached,
 * and any other file, including a node's own root, is emitted.
 */
package file.walk;

import app.tasks2.LoadingState;

import collections.LookaheadIterator;

import java.io.File;
import java.util.ArrayDeque;

import kotlin.NoWhenBranchMatchedException;

public final class FileTreeIterator extends LookaheadIterator {
    public final LoadingState input;
    public final ArrayDeque stack;

    public FileTreeIterator(LoadingState lsInput) {
        this.input = lsInput;
        ArrayDeque stack = new ArrayDeque();
        this.stack = stack;
        File file = (File) lsInput.file;
        if (file.isDirectory()) {
            stack.push(newNode(file));
        } else if (file.isFile()) {
            stack.push(new SingleFileNode(file));
        } else {
            this.state = 2;
        }
    }

    @Override // collections.LookaheadIterator
    public final void computeNext() {
        File file;
        while (true) {
            ArrayDeque arrayDeque = this.stack;
            FileNode fileNode = (FileNode) arrayDeque.peek();
            if (fileNode == null) {
                file = null;
                break;
            }
            File file2 = fileNode.next();
            if (file2 == null) {
                arrayDeque.pop();
            } else if (file2.equals(fileNode.file) || !file2.isDirectory() || arrayDeque.size() >= Integer.MAX_VALUE) {
                file = file2;
                break;
            } else {
                arrayDeque.push(newNode(file2));
            }
        }
        if (file != null) {
            this.nextValue = file;
            this.state = 1;
        } else {
            this.state = 2;
        }
    }

    public final DirectoryNode newNode(File file) {
        // Direction ordinal 0 gives top-down nodes and 1 gives bottom-up nodes; any other ordinal
        // throws.
        switch (((FloatingButtonView) this.input.direction).ordinal()) {
            case 0:
                return new TopDownDirectoryNode(file);
            case 1:
                return new BottomUpDirectoryNode(file);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
