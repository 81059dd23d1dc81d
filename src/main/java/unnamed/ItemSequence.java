package unnamed;

import java.util.Iterator;

public interface ItemSequence<T> {
    Iterator<T> iterator();
}
