/*
 * Carries a request to the App Set service across the binder as two strings, either of which may
 * be null. writeToParcel and CREATOR both use the order first, then second.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to the App Set service as it crosses the binder: two optional strings.
 */
public final class AppSetRequest implements Parcelable {
    public static final Creator<AppSetRequest> CREATOR = new Creator<AppSetRequest>() {
        @Override
        public AppSetRequest createFromParcel(Parcel parcel) {
            return new AppSetRequest(parcel.readString(), parcel.readString());
        }

        @Override
        public AppSetRequest[] newArray(int size) {
            return new AppSetRequest[size];
        }
    };

    private final String first;
    private final String second;

    public AppSetRequest(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match createFromParcel, or the strings arrive swapped.
        parcel.writeString(first);
        parcel.writeString(second);
    }
}
