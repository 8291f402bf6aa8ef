/*
 * Carries WeChat Pay's request parameters between screens by implementing Parcelable at both
 * levels. The outer object writes its DataBean with writeParcelable and reads it back using that
 * class's loader. DataBean writes its six fields one by one. Neither class declares any
 * constructor besides the one taking a Parcel.
 */
package com.je.zxl.collectioncartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parsed from the whole answer; data holds the WeChat Pay request parameters. Travels in an
 * Intent to WXPayEntryActivity, which reads it with getParcelableExtra.
 */
public class WxPayInfoBean implements Parcelable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    protected WxPayInfoBean(Parcel in) {
        // The DataBean class loader lets the Parcel rebuild the nested class; a null data is
        // written as null and comes back null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR when unparceling, so it must stay public
     * static final and keep that name.
     */
    public static final Creator<WxPayInfoBean> CREATOR = new Creator<WxPayInfoBean>() {
        @Override
        public WxPayInfoBean createFromParcel(Parcel in) {
            return new WxPayInfoBean(in);
        }

        @Override
        public WxPayInfoBean[] newArray(int size) {
            return new WxPayInfoBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        protected DataBean(Parcel in) {
            // Reads must follow writeToParcel exactly: four strings, a long, then a string. A new
            // field must go in at the same place in both methods, or every later value shifts.
            appid = in.readString();
            partnerid = in.readString();
            prepayid = in.readString();
            noncestr = in.readString();
            timestamp = in.readLong();
            sign = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appid);
            dest.writeString(partnerid);
            dest.writeString(prepayid);
            dest.writeString(noncestr);
            dest.writeLong(timestamp);
            dest.writeString(sign);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
