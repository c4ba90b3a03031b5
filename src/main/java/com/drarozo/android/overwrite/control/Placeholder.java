/*
 * Empty class with no fields or methods; it carries no state.
 */
package com.drarozo.android.overwrite.control;

public final class Placeholder {
}
