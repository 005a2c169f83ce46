/*
 * Abstract value holding a client kind and a second part, filled through the builder zza() returns
 * and finished by that builder's no-argument zza().
 */
package com.google.android.datatransport.cct.clientinfo;

import d.b.g0;
import d.b.h0;

import f.d.a.a.k.b.e_2;
import f.d.b.a.c_2;

@c_2
public abstract class zzp {

  /** The different types of clients we have. */
  public static enum zzb {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    /**
     * The numeric code passed in is dropped, not kept in a field.
     */
    private zzb(int value) {}
  }

  @h0
  public abstract zzb zzc();

  @h0
  public abstract f.d.a.a.k.b.a zzb();

  @g0
  public static a zza() {
    return new e_2.b();
  }

  /** Builder. */
  @c_2.a
  public abstract static class a {
    @g0
    public abstract a zza(@h0 zzb value);

    @g0
    public abstract a zza(@h0 f.d.a.a.k.b.a value);

    @g0
    public abstract zzp zza();
  }
}
