/*
 * Empty interface with no methods; it only tags implementing types.
 */
package com.drarozo.android.overwrite.control;

public interface MarkerInterface {
}
