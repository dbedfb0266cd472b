/*
 * Parcelable creator that rebuilds a yb instance from a Parcel written in the SafeParcelable
 * layout. createFromParcel reads the object header to learn where the data ends, then loops over
 * field headers. Each field is stored by its id (1 to 8) into a local, and unknown ids are
 * skipped, so fields may arrive in any order and missing ones keep their defaults.
 */
package com.google.android.gms.measurement.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zb implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object; the loop stops there so data that
        // follows is left untouched.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        Long longObject = null;
        Float floatObject = null;
        String secondString = null;
        String thirdString = null;
        Double doubleObject = null;
        // When their fields are absent, primitives default to 0 while boxed numbers and strings
        // stay null.
        long longField = 0;
        int intField = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    longField = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    longObject = SafeParcelReader.readLongObject(parcel, header);
                    break;
                case 5:
                    floatObject = SafeParcelReader.readFloatObject(parcel, header);
                    break;
                case 6:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    doubleObject = SafeParcelReader.readDoubleObject(parcel, header);
                    break;
                // Skipping by the length in the header lets the reader pass over field ids it does
                // not know.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the read position is not exactly at end, so a malformed length is reported
        // instead of silently misreading later data.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new yb(intField, firstString, longField, longObject, floatObject, secondString, thirdString, doubleObject);
    }

    @Override
    public final Object[] newArray(int size) {
        // Required by Parcelable.Creator for typed arrays; every element starts as null.
        return new yb[size];
    }
}
