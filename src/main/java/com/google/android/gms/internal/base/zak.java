/*
 * Fixes g_2's type parameters to Object and Drawable, passing 10 to its constructor.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import d.g.g_2;

public final class zak extends g_2<Object, Drawable> {
  public zak() {
    super(10);
  }
}
