/*
 * Serializable type with no fields, so it carries no data of its own.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

public class SendInfo implements Serializable{
}
