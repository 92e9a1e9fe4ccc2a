/*
 * Describes an app release (name, version text and code, download link, notes, forced-update flag)
 * and implements Parcelable so it can be passed between Android components.
 */
package xyz.ixviro.app.api.model

import android.os.Parcel
import android.os.Parcelable

data class VersionInfo(
    val appName: String? = null,
    val appVersion: String = "",
    val versionCode: Long = 0,
    val downloadUrl: String = "",
    val content: String = "",
    val mustUpdate: Boolean = false,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; the non-null strings use !!, so
     * a null read in those positions throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(appVersion)
        parcel.writeLong(versionCode)
        parcel.writeString(downloadUrl)
        parcel.writeString(content)
        // The Boolean is written as 1 or 0 and read back as true when nonzero.
        parcel.writeInt(if (mustUpdate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VersionInfo> {
        override fun createFromParcel(parcel: Parcel): VersionInfo {
            return VersionInfo(parcel)
        }

        override fun newArray(size: Int): Array<VersionInfo?> {
            return arrayOfNulls(size)
        }
    }

}
