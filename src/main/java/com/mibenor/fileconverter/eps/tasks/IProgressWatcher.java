/*
 * An empty interface: it declares no methods or constants for implementers.
 */
package com.mibenor.fileconverter.eps.tasks;

public interface IProgressWatcher {
}
