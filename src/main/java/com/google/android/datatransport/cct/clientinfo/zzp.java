package com.google.android.datatransport.cct.clientinfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.internal.AutoValue_ClientInfo;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class zzp {

  /** The different types of clients we have. */
  public static enum zzb {
    /**
     * Each constant carries the number that stands for this client type; keep them unique.
     */
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    private zzb(int value) {}
  }

  @Nullable
  public abstract zzb zzc();

  @Nullable
  public abstract f.d.a.a.k.b.a zzb();

  @NonNull
  public static a zza() {
    // Builder instances come from the concrete subclass nested in AutoValue_ClientInfo; a new field needs a setter
    // there as well as here.
    return new AutoValue_ClientInfo.b();
  }

  /** Builder. */
  @AutoValue.Builder
  public abstract static class a {
    @NonNull
    public abstract a zza(@Nullable zzb value);

    @NonNull
    public abstract a zza(@Nullable f.d.a.a.k.b.a value);

    @NonNull
    public abstract zzp zza();
  }
}
