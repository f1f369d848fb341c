/*
 * Declares no members, so it serves purely as a type marker.
 */
package com.mibenor.fileconverter.eps.tasks;

public interface ICancelableTask {
}
