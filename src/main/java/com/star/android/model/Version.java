/*
 * Binds a version check reply through Gson, where data is a list of Datum entries, each giving an
 * id, a name, a version string and a require flag.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Version {

    public class Datum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * Boxed Boolean, so it is null when the key is absent.
         */
        @SerializedName("require")
        @Expose
        public Boolean require;
        @SerializedName("version")
        @Expose
        public String version;

    }

    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;
    @SerializedName("errorMessage")
    @Expose
    public Object errorMessage;

}
