/*
 * Holds string parameters describing the app, device, network and campaign, and passes them
 * between Android components as a Parcelable. A Builder collects twelve of the values through
 * chained setters, and build() copies them into a new instance. The other five fields are filled
 * only by direct assignment or by reading a Parcel. writeToParcel and the Parcel constructor
 * handle all seventeen fields in one fixed order, so the two must change together. Every field
 * starts as an empty string, but Parcel reads and builder setters can store null.
 */
package com.elrivo.webb.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonParams implements Parcelable {

    /**
     * All fields are public and mutable. A null stored here is written to a Parcel and read back
     * as null, and toString prints it as the text null.
     */
    public String productId = "";
    public String packageName = "";
    public String gaid = "";
    public String channelId = "";
    public String versionName = "";
    public String versionCode = "";
    public String sdkVersion = "";
    public String deviceId = "";
    public String networkType = "";
    public String mac = "";
    public String imei = "";
    public String advertisingId = "";
    public String adNetwork = "";
    public String campaignId = "";
    public String campaignName = "";
    public String firstSession = "";
    public String simOperator = "";

    /**
     * Copies only values the builder holds. adNetwork, campaignId, campaignName, firstSession and
     * simOperator have no builder counterpart and keep "" here.
     */
    public CommonParams(Builder builder) {
        this.productId = builder.getProductId();
        this.packageName = builder.getPackageName();
        this.gaid = builder.getGaid();
        this.channelId = builder.getChannelId();
        this.versionName = builder.getVersionName();
        this.versionCode = builder.getVersionCode();
        this.sdkVersion = builder.getSdkVersion();
        this.deviceId = builder.getDeviceId();
        this.networkType = builder.getNetworkType();
        this.mac = builder.getMac();
        this.imei = builder.getImei();
        this.advertisingId = builder.getAdvertisingId();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later value into the wrong field. A string written as
     * null reads back as null, replacing the "" default.
     */
    public CommonParams(Parcel in){
        productId = in.readString();
        packageName = in.readString();
        gaid = in.readString();
        channelId = in.readString();
        versionName = in.readString();
        versionCode = in.readString();
        sdkVersion = in.readString();
        deviceId = in.readString();
        networkType = in.readString();
        mac = in.readString();
        imei = in.readString();
        advertisingId = in.readString();
        adNetwork = in.readString();
        campaignId = in.readString();
        campaignName = in.readString();
        firstSession = in.readString();
        simOperator = in.readString();
    }

    /**
     * Lets Android recreate instances from a Parcel. The framework finds this field by name, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<CommonParams> CREATOR = new Creator<CommonParams>() {
        public CommonParams createFromParcel(Parcel in) {
            return new CommonParams(in);
        }

        // Returns an array of the requested length with every slot null, for the framework to
        // fill.
        public CommonParams[] newArray(int size) {
            return new CommonParams[size];
        }
    };

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGaid() {
        return gaid;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getNetworkType() {
        return networkType;
    }

    /**
     * Returns the stored string as is, not a boolean. It is "" unless it was assigned directly or
     * read from a Parcel.
     */
    public String isFirstSession() {
        return firstSession;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        // Labels use snake_case keys rather than the field names, except for isFirstSession. Null
        // values print as null.
        return "CommonParams{" +
                "product_id='" + productId + '\'' +
                ", package_name='" + packageName + '\'' +
                ", gaid='" + gaid + '\'' +
                ", channel_id='" + channelId + '\'' +
                ", version_name='" + versionName + '\'' +
                ", version_code='" + versionCode + '\'' +
                ", sdk_version='" + sdkVersion + '\'' +
                ", device_id='" + deviceId + '\'' +
                ", network_type='" + networkType + '\'' +
                ", mac='" + mac + '\'' +
                ", imei='" + imei + '\'' +
                ", advertising_id='" + advertisingId + '\'' +
                ", ad_network='" + adNetwork + '\'' +
                ", campaign_id='" + campaignId + '\'' +
                ", campaign_name='" + campaignName + '\'' +
                ", isFirstSession='" + firstSession + '\'' +
                ", sim_operator='" + simOperator + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format shared with the Parcel constructor: seventeen strings, the
        // twelve builder-backed fields first, then the five the builder lacks.
        dest.writeString(productId);
        dest.writeString(packageName);
        dest.writeString(gaid);
        dest.writeString(channelId);
        dest.writeString(versionName);
        dest.writeString(versionCode);
        dest.writeString(sdkVersion);
        dest.writeString(deviceId);
        dest.writeString(networkType);
        dest.writeString(mac);
        dest.writeString(imei);
        dest.writeString(advertisingId);
        dest.writeString(adNetwork);
        dest.writeString(campaignId);
        dest.writeString(campaignName);
        dest.writeString(firstSession);
        dest.writeString(simOperator);
    }

    /**
     * Each setter returns the same builder so calls can chain. Fields start as "" and keep that
     * value in the built object unless set.
     */
    public static class Builder {

        public String productId = "";
        public String packageName = "";
        public String gaid = "";
        public String channelId = "";
        public String versionName = "";
        public String versionCode = "";
        public String sdkVersion = "";
        public String deviceId = "";
        public String networkType = "";
        public String mac = "";
        public String imei = "";
        public String advertisingId = "";

        public Builder() {

        }

        public String getChannelId() {
            return channelId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getGaid() {
            return gaid;
        }

        public String getImei() {
            return imei;
        }

        public String getMac() {
            return mac;
        }

        public String getNetworkType() {
            return networkType;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getProductId() {
            return productId;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public String getAdvertisingId() {
            return advertisingId;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        /**
         * Setters do no validation. Passing null stores null, which build() copies unchanged.
         */
        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setGaid(String gaid) {
            this.gaid = gaid;
            return this;
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setAdvertisingId(String advertisingId) {
            this.advertisingId = advertisingId;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values. Later setter calls
         * do not change instances already built, because the copied strings are immutable.
         */
        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
