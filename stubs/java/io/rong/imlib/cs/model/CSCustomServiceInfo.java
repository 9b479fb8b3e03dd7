// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): the customer's details handed to a customer-service conversation.
package io.rong.imlib.cs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CSCustomServiceInfo implements Parcelable {
    private final String name;
    private final String referrer;

    private CSCustomServiceInfo(String name, String referrer) {
        this.name = name;
        this.referrer = referrer;
    }

    public String getName() {
        return name;
    }

    public String getReferrer() {
        return referrer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(referrer);
    }

    public static final Creator<CSCustomServiceInfo> CREATOR = new Creator<CSCustomServiceInfo>() {
        @Override
        public CSCustomServiceInfo createFromParcel(Parcel source) {
            return new CSCustomServiceInfo(source.readString(), source.readString());
        }

        @Override
        public CSCustomServiceInfo[] newArray(int size) {
            return new CSCustomServiceInfo[size];
        }
    };

    /**
     * This stub's builder sets only name and referrer, so only those two travel in the parcel; the
     * SDK's builder also takes further customer details, such as a nickname and contact fields,
     * which are not carried here.
     */
    public static class Builder {
        private String name;
        private String referrer;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder referrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo(name, referrer);
        }
    }
}
