/*
 * Walks a file tree lazily as a Kotlin Sequence of File. Each iterator keeps a stack of nodes, one
 * per directory being listed. computeNext asks the top node for its next entry, pushes a new node
 * for each subdirectory it meets, and pops nodes that are exhausted. Top-down nodes return a
 * directory before its children and bottom-up nodes after them, and direction selects which kind
 * createNode builds. A directory whose listing fails is still returned, just without children.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.AbstractIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class FileWalker 
        implements Sequence<File> {
    public final File root;
    public final int direction;
    public final int maxDepth;

    /**
     * This constructor sets direction to the value 2 and maxDepth to Integer.MAX_VALUE, which
     * leaves depth effectively unlimited.
     */
    public FileWalker(File start) {
        Intrinsics.checkNotNullParameter(start, "start");
        EnumHelper.requireNonNull(2, "direction");
        root = start;
        direction = 2;
        maxDepth = Integer.MAX_VALUE;
    }

    @Override
    public final Iterator<File> iterator() {
        return new WalkIterator();
    }

    /**
     * A node returns the entries under one root, one per next() call, and then null once it has
     * nothing left.
     */
    public abstract static class FileTreeNode {
        public final File root;

        public FileTreeNode(File root) {
            Intrinsics.checkNotNullParameter(root, "root");
            this.root = root;
        }
        public abstract File next();
    }

    public abstract static class DirectoryNode
            extends FileTreeNode {
        public DirectoryNode(File rootDir) {
            super(rootDir);
            Intrinsics.checkNotNullParameter(rootDir, "rootDir");
        }
    }
    public final class WalkIterator 
            extends AbstractIterator<File> {

        public final ArrayDeque<FileTreeNode> stack = new ArrayDeque<>();

        /**
         * A directory gets a directory node and a plain file a single-entry node; anything else,
         * such as a missing path, pushes nothing and ends the walk.
         */
        public WalkIterator() {
            if (root.isDirectory()) {
                stack.push(createNode(root));
            } 
            else if (root.isFile()) {
                stack.push(new SingleFileNode(root));
            } 
            else {
                done();
            }
        }
        
		public final DirectoryNode createNode(File root) {
			DirectoryNode result;
            // Ordinal 0 builds a top-down node and 1 a bottom-up node; any other ordinal throws
            // NoWhenBranchMatchedException.
            int ordinal = EnumHelper.ordinal(direction);
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                result = new BottomUpNode(root);
            } else {
                result = new TopDownNode(root);
            }
			return result;
		}

        // Returns the children first and the directory itself last.
        public final class BottomUpNode extends DirectoryNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;
            /**
             * Set when listFiles returned null, so the listing isn't retried and only the
             * directory itself remains to return.
             */
            public boolean listFailed;

            public BottomUpNode(File rootDir) {
                super(rootDir);
                Intrinsics.checkNotNullParameter(rootDir, "rootDir");
            }

            @Override
            public final File next() {
                // After the first call, either children or listFailed is set, so this branch only
                // serves the remaining children and then returns the root once.
                if(listFailed || children != null) {
                  if(children != null) {
                     if(childIndex < children.length) {
                        return children[childIndex++];
                     }
                  }

                  if(!rootVisited) {
                     rootVisited = true;
                     return root;
                  } else {
                     WalkIterator.this.outer().getClass();
                     return null;
                  }
               } else {
                  WalkIterator.this.outer().getClass();
                  // listFiles returns null when the directory can't be read.
                  children = root.listFiles();
                  if(children == null) {
                     WalkIterator.this.outer().getClass();
                     listFailed = true;
                  }

                  if(children != null) {
                     int index = childIndex;
                     if(index < children.length) {
                        return children[childIndex++];
                     }
                  }

                  // An empty or failed listing goes straight to returning the directory itself.
                  if(!rootVisited) {
                     rootVisited = true;
                     return root;
                  } else {
                     WalkIterator.this.outer().getClass();
                     return null;
                  }
               }
            }
        }
        
        public final class SingleFileNode 
                extends FileTreeNode {
            public boolean visited;
            public SingleFileNode(File rootFile) {
                super(rootFile);
                Intrinsics.checkNotNullParameter(rootFile, "rootFile");
            }

            @Override
            public final File next() {
                // Returns its file once and then null, so a plain-file root gives a walk of one
                // item.
                if(visited) {
                    return null;
                } 
                visited = true;
                return root;
            }
        }
        /**
         * Takes the next file from the node on top of the stack; a directory met on the way gets
         * its own node, which gives it after its children when walking bottom-up.
         */
        @Override
        public final void computeNext() {
            while (!stack.isEmpty()) {
                FileTreeNode top = stack.peek();
                File file = top.next();
                // An exhausted node is popped, and the loop continues with its parent.
                if (file == null) {
                    stack.pop();
                } else if (file.equals(top.root) || !file.isDirectory() || stack.size() >= maxDepth) {
                    setNext(file);
                    return;
                } else {
                    // A subdirectory isn't returned here; its own node returns it before or after
                    // its children, depending on direction.
                    stack.push(createNode(file));
                }
            }
            done();
        }

        /**
         * Lets the inner node classes reach the enclosing FileWalker instance.
         */
        final FileWalker outer() {
            return FileWalker.this;
        }

        // Returns the directory itself first, then its children.
        public final class TopDownNode 
                extends DirectoryNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;

            public TopDownNode(File rootDir) {
                super(rootDir);
                Intrinsics.checkNotNullParameter(rootDir,
                        "rootDir");
            }

            @Override
            public final File next() {
                // The first call returns the directory before anything is listed.
                if(!rootVisited) {
                    WalkIterator.this.outer().getClass();
                    rootVisited = true;
                    return root;
                } else {
                    File[] current = children;
                    if(current != null) {
                        // Once every child has been served, the node returns null.
                        if(current.length <= childIndex) {
                            WalkIterator.this.outer().getClass();
                            return null;
                        }
                    }

                    // Listing happens on the second call. A null or empty result returns null, so
                    // computeNext pops the node and the listing is never retried.
                    if(children == null) {
                        File[] listed = root.listFiles();
                        children = listed;
                        if(listed == null) {
                            WalkIterator.this.outer().getClass();
                        }

                        if(children == null || children.length == 0) {
                            WalkIterator.this.outer().getClass();
                            return null;
                        }
                    }

                    return children[childIndex++];
                }
            }
        }
    }
}
