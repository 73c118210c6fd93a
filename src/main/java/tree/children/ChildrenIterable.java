/*
 * Supplies a node's children for two node kinds, picked by an integer fixed at construction. Kind
 * 0, used by the shared CHILDREN instance, treats the input as a BillViewModel and returns a new
 * list of each child's unwrapped value. Any other kind treats the input as a TreeNode and returns
 * its child collection directly, or the empty list when the node or its children are null.
 */
package tree.children;

import app.iterator.BlockingStepRunnable;
import collections.CollectionUtils;
import collections.EmptyList;
import tree.nodes.TreeNode;
import tree.types.BillViewModel;

import java.util.ArrayList;
import java.util.Collection;

public final class ChildrenIterable implements BlockingStepRunnable {
    public static final ChildrenIterable CHILDREN = new ChildrenIterable(0);
    public final int kind;

    public ChildrenIterable(int i) {
        this.kind = i;
    }

    @Override // app.iterator.BlockingStepRunnable
    public final Iterable children(Object obj) {
        switch (this.kind) {
            case 0: {
                BillViewModel expect = (BillViewModel) obj;
                // reads a static of TreeUtils so that class is loaded first
                int unused = TreeUtils.marker;
                Collection collectionJExpressionChildren = expect.getChildren();
                // The initial capacity comes from sizeOrDefault, with 10 as the default.
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(collectionJExpressionChildren, 10));
                for (BillViewModel element : (Collection<BillViewModel>) collectionJExpressionChildren) {
                    arrayList.add(element.unwrap());
                }
                return arrayList;
            }
            default: {
                TreeNode expect2 = (TreeNode) obj;
                Collection collectionJExpressionChildren;
                if (expect2 == null || (collectionJExpressionChildren = expect2.getChildren()) == null) {
                    collectionJExpressionChildren = EmptyList.INSTANCE;
                }
                return collectionJExpressionChildren;
            }
        }
    }
}
