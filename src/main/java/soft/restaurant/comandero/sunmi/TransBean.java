/*
 * Carries a type byte, a text and a byte array across Android parcels; the array is copied on set
 * and on construction, and length tracks its size so that writeToParcel and the Parcel constructor
 * agree on whether bytes follow.
 */
package soft.restaurant.comandero.sunmi;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.TransBeanCreator;

/**
 * *  Parcelable holder of a type byte, a text and raw data
 */

public class TransBean implements Parcelable {

    public byte type = 0;
    public String text = "";
    public byte[] data = null;
    public int length = 0;

    public TransBean() {
        type = 0;
        data = null;
        text = "";
        length = 0;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * A null src leaves data and length unchanged, so an array set earlier survives.
     */
    public void setData(byte[] src) {
        if (src != null) {
            length = src.length;
            data = new byte[length];
            System.arraycopy(src, 0, data, 0, length);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static Creator<TransBean> CREATOR = new TransBeanCreator();

    /**
     * Reads the fields in exactly the order writeToParcel writes them; bytes are read only when
     * length is positive, matching the skip on the write side, otherwise data stays null.
     */
    public TransBean(Parcel source) {
        type = source.readByte();
        length = source.readInt();
        text = source.readString();
        if (length > 0) {
            data = new byte[length];
            source.readByteArray(data);
        }
    }

    public TransBean(byte type, String text, byte[] src) {
        this.type = type;
        this.text = text;
        if (src != null) {
            length = src.length;
            data = new byte[length];
            System.arraycopy(src, 0, data, 0, length);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(type);
        dest.writeInt(length);
        dest.writeString(text);
        if (data != null && length > 0) {
            dest.writeByteArray(data);
        }
    }
}
