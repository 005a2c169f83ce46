package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class zak extends LruCache<Object, Drawable> {
  public zak() {
    // The cache holds at most 10 entries before the least used drawable is evicted.
    super(10);
  }
}
