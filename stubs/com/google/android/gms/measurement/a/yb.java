// Stand-in for the measurement SDK's obfuscated value class yb, which no served package holds:
// the eight fields that zb reads from a parcel, in its field-id order.
package com.google.android.gms.measurement.a;

public final class yb {
    public final int a;
    public final String b;
    public final long c;
    public final Long d;
    public final Float e;
    public final String f;
    public final String g;
    public final Double h;

    public yb(int a, String b, long c, Long d, Float e, String f, String g, Double h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
