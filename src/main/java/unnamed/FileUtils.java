/*
 * Static file helpers: an element-count estimate for iterables, recursive deletion driven by
 * FileWalker's walk iterator, and resolving a path string against a base file. Resolution keeps a
 * path that already has a root prefix and otherwise joins it to the base with one separator.
 */
package unnamed;

import java.io.File;
import java.util.Collection;

import kotlin.collections.AbstractIterator;
import kotlin.jvm.internal.Intrinsics;

public class FileUtils {
	/**
	 * Returns the real size for a Collection and 10 for any other Iterable, whose size isn't known
	 * without iterating it.
	 */
	public static final int collectionSizeOrDefault(Iterable iterable) {
		Intrinsics.checkNotNullParameter(iterable, "iterable");
		return iterable instanceof Collection
		   ? ((Collection)iterable).size()
		   : 10;
	}
	
	public static final void deleteRecursively(File file) {
		Intrinsics.checkNotNullParameter(file, "file");
		FileWalker walker = new FileWalker(file);
		AbstractIterator<File> iterator = walker.new WalkIterator();
		boolean success = true;

		while(iterator.hasNext()) {
			File next = iterator.next();
			// delete() is evaluated before the && with success, so every entry gets a delete
			// attempt even after a failure; an entry that is already gone counts as a success.
			success = (next.delete() || !next.exists()) && success;
		}
	}
	
	public static final File resolveFile(File file, String relative) {
		Intrinsics.checkNotNullParameter(file, "file");
		File rel = new File(relative);
		String path = rel.getPath();
		int prefixLength;
		
		Intrinsics.checkNotNullExpressionValue(path, "path");
		// Measures the root prefix of the relative path. A leading separator counts 1. A leading
		// double separator covers the server and share names plus the following separator, so
		// "//srv/share/x" gives 12. A colon just before the first separator counts up to that
		// separator, so "C:/x" gives 3. A path with no separator that ends in ':' counts in full.
		int index = StringUtils.indexOfChar(path, File.
				 separatorChar, 
			   0, 
		   4);
		if (index == 0) {
			if(path.length() > 1) {
				char c = path.charAt(1);
				if(c == File.separatorChar) {
					int end = StringUtils.indexOfChar(path, File.
										 separatorChar, 
								           2, 
									   4);
					if(end >= 0) {
						end = StringUtils.indexOfChar(path, File.
												separatorChar, 
										      end + 1, 
										          4);
						prefixLength = end >= 0 ?
							end + 1 : path.length();
						}
						else {
							prefixLength = 1;
						}
				}
				else {
					prefixLength = 1;
				}
			}
			else {
				prefixLength = 1;
			}
		}
		else {
			prefixLength = index > 0 && path.charAt(index - 1) ==
				':' ? index + 1 : (index == -1 && StringUtils.endsWithChar(path, ':') ?
				path.length() : 0);
		}
		
		// Any prefix means the path is already rooted, so it is returned as is and the base is
		// ignored.
		if(prefixLength > 0) {
			return rel;
		}
		else {
			String base = file.toString();
			Intrinsics.checkNotNullExpressionValue(base, "this.toString()");
			boolean empty;
			if(base.length() == 0) {
				empty = true;
			}
			else {
				empty = false;
			}

			File resolved;
			// A separator is inserted only when the base is non-empty and doesn't already end with
			// one: base "a" or "a/" with "b" gives "a/b", and an empty base gives "b".
			if(!empty && !StringUtils.endsWithChar(base, File.separatorChar)) {
				resolved = new File(base + File.separatorChar + rel);
			}
			else {
				resolved = new File(base + rel);
			}

			return resolved;
		}
	}
}
