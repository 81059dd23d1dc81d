package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator whose subclass computes each element on demand: computeNext calls setNext or done.
 * States: 1 Ready, 2 NotReady, 3 Done, 4 Failed.
 */
public abstract class BaseIterator<T> implements Iterator<T> {
    public int state = 2;
    public T nextValue;

    public abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (state == 4) {
            throw new IllegalStateException();
        }
        if (state == 3) {
            return false;
        }
        if (state == 1) {
            return true;
        }
        state = 4;
        computeNext();
        return state == 1;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 2;
        return nextValue;
    }

    public void setNext(T value) {
        nextValue = value;
        state = 1;
    }

    public void done() {
        state = 3;
    }
}
