/*
 * Feeds SafeParcel-encoded parcels to zb's createFromParcel. The well-formed parcel holds field
 * ids 1 to 8 and one unknown id, and its values must land in yb's fields a to h. Two raw-int
 * parcels must raise ParseException.
 */
package com.google.android.gms.measurement.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZbTest {
    @Test
    public void readsFieldsOneToEightSkippingUnknownOnes() {
        Parcel in = Parcel.obtain();
        // beginObjectHeader reserves a header and returns its position; finishObjectHeader later
        // fills in the written size.
        int start = SafeParcelWriter.beginObjectHeader(in);
        SafeParcelWriter.writeInt(in, 1, 7);
        // Id 99 sits among known ids, so the reader must skip it by its length and still read the
        // fields after it.
        SafeParcelWriter.writeString(in, 99, "unknown", false);
        SafeParcelWriter.writeString(in, 2, "name", false);
        SafeParcelWriter.writeLong(in, 3, 1234567890123L);
        SafeParcelWriter.writeLongObject(in, 4, 42L, false);
        SafeParcelWriter.writeFloatObject(in, 5, 1.5f, false);
        SafeParcelWriter.writeString(in, 6, "origin", false);
        SafeParcelWriter.writeString(in, 7, "value", false);
        SafeParcelWriter.writeDoubleObject(in, 8, 2.25, false);
        SafeParcelWriter.finishObjectHeader(in, start);
        in.setDataPosition(0);
        yb y = (yb) new zb().createFromParcel(in);
        assertEquals(7, y.a);
        assertEquals("name", y.b);
        assertEquals(1234567890123L, y.c);
        assertEquals(Long.valueOf(42), y.d);
        assertEquals(Float.valueOf(1.5f), y.e);
        assertEquals("origin", y.f);
        assertEquals("value", y.g);
        assertEquals(Double.valueOf(2.25), y.h);
    }

    @Test
    public void wrongHeaderOrSizeIsRefused() {
        // A lone 5 is not the object-header id.
        assertRefused(5);
        // 20293 is the header id, and 0xFFFF in the high half says the size comes in the next int;
        // a size of 1000 reaches past the parcel's end.
        assertRefused(0xFFFF0000 | 20293, 1000);
    }

    private static void assertRefused(int... ints) {
        Parcel in = Parcel.obtain();
        for (int i : ints) in.writeInt(i);
        in.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new zb().createFromParcel(in));
    }
}
