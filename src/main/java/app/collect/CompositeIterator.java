/*
 * Walks one of four sources through a single Iterator, picked by kind: an Object array, an
 * Iterator whose first count elements are dropped lazily, a ViewGroup's children, or an
 * IndexedCollection read by getSize and get. For kind 1 the index field counts elements still to
 * drop rather than a position. Both hasNext and next drain it first, so either may be called
 * first. Only the view kind supports remove.
 */
package app.collect;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import indexed.IndexedCollection;
import markers.MappedMarker;
import sequence.SkipSequence;

// kind 0: array, 1: iterator with skipped head, 2: view group children, other: indexed collection
public class CompositeIterator implements Iterator<Object>, MappedMarker {

    public final Object source;
    /**
     * Starts at 0, except when built from a SkipSequence, where it holds the number of elements
     * still to drop.
     */
    public int index;
    public final int kind;

    public CompositeIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public CompositeIterator(Object[] array) {
        this.kind = 0;
        this.source = array;
    }

    public CompositeIterator(SkipSequence sequence) {
        this.kind = 1;
        this.source = sequence.source.iterator();
        this.index = sequence.count;
    }

    @Override
    public final boolean hasNext() {
        switch(this.kind) {
        case 0:
            return this.index < ((Object[])this.source).length;
        case 1:
            // Drops pending head elements; with count 2 over a, b, c, index goes 2, 1, 0 and
            // hasNext then reports c. A shorter source stops the loop early with index still above
            // 0.
            while(this.index > 0) {
                if(!((Iterator)this.source).hasNext()) {
                    break;
                }
                ((Iterator)this.source).next();
                --this.index;
            }
            return ((Iterator)this.source).hasNext();
        case 2:
            return this.index < ((ViewGroup)this.source).getChildCount();
        default:
            return this.index < ((IndexedCollection)this.source).getSize();
        }
    }

    @Override
    public final Object next() {
        switch(this.kind) {
        case 0:
            try {
                return ((Object[])this.source)[this.index++];
            }
            catch(ArrayIndexOutOfBoundsException e) {
                // The increment already happened before the failed read, so undo it to leave index
                // at the array length.
                --this.index;
                throw new NoSuchElementException(e.getMessage());
            }
        case 1:
            while(this.index > 0) {
                if(!((Iterator)this.source).hasNext()) {
                    break;
                }
                ((Iterator)this.source).next();
                --this.index;
            }
            return ((Iterator)this.source).next();
        case 2:
            // getChildAt gives null past the last child, which is reported as
            // IndexOutOfBoundsException; index has already advanced by then.
            int childIndex = this.index++;
            View view = ((ViewGroup)this.source).getChildAt(childIndex);
            if(view == null) {
                throw new IndexOutOfBoundsException();
            }
            return view;
        default:
            if(!this.hasNext()) {
                throw new NoSuchElementException();
            }
            int i = this.index++;
            return ((IndexedCollection)this.source).get(i);
        }
    }

    @Override
    public final void remove() {
        switch(this.kind) {
        case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        case 1:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        case 2:
            // Steps back to the child the last next returned and removes it, so the following next
            // returns the child that shifted into that slot.
            int childIndex = --this.index;
            ((ViewGroup)this.source).removeViewAt(childIndex);
            return;
        default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
