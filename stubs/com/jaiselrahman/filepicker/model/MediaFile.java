package com.jaiselrahman.filepicker.model; // SKELETON: to be written
import android.os.Parcel;
import android.os.Parcelable;
public class MediaFile implements Parcelable {
    public String getPath() { return null; }
    public int describeContents() { return 0; }
    public void writeToParcel(Parcel p, int f) { }
}
