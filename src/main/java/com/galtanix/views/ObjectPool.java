/*
 * A last-in, first-out stack of reusable objects: recycle pushes an object and grows the array
 * when it is full, while obtain pops the most recent object or returns null when empty.
 */
package com.galtanix.views;

import java.util.Arrays;

final class ObjectPool<T> {

    private Object[] items = new Object[10];

    int size = 0 ;

    public ObjectPool() {
    }

    public final T obtain() {
        Object object = null;
        if (size != 0) {
            object = items[--size];
            items[size] = null;
        }
        return (T) object ;
    }

    public final void recycle(Object element) {
        if (items.length == size) {
            // Capacity grows as size * 2 + 1, so it goes from 10 to 21 to 43.
            items = Arrays.copyOf(items, size * 2 + 1);
        }
        items[size++] = element;
    }
}
