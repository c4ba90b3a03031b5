/*
 * Marker subtype of BaseCallback that adds no methods and only inherits onResult.
 */
package com.drarozo.android.listener;

public interface MessageCallback extends BaseCallback{
}
