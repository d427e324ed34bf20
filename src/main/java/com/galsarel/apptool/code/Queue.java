/*
 * Declares queue-style operations over a raw Collection, with every element typed as Object.
 */
package com.galsarel.apptool.code;

import java.util.Collection;

public interface Queue extends Collection {
    @Override
    public boolean add(Object o);
    public boolean offer(Object o);
    public Object remove();
    public Object poll();
    public Object element();
    public Object peek();
}
