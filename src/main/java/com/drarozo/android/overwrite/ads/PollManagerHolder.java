/*
 * Holds the one PollManager, built when this class is first initialised.
 */
package com.drarozo.android.overwrite.ads;

final class PollManagerHolder
{
  static final PollManager instance = new PollManager((byte)0);
}
