/*
 * Wraps a set of networks parsed from JSON, pairing a total with a list of Network records, and
 * carries both between Android components as a Parcelable. It follows the Network pattern: each
 * field has a getter, a setter and a fluent setter, and equals, hashCode, toString and both parcel
 * methods cover total, then networks.
 */
package com.symerex.platform.guide.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.support.StringHelpers;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Network Root Entity")

public class NetworksRoot implements Parcelable {

    /**
     * total is held separately from networks, and nothing here keeps it equal to networks.size();
     * adding an item through addNetworksItem leaves total unchanged.
     */
    @SerializedName("total")
    private Integer total = 0;

    /**
     * Starts as a mutable empty ArrayList so addNetworksItem works on a freshly constructed root.
     */
    @SerializedName("networks")
    private List<Network> networks = new ArrayList<>();

    public NetworksRoot() {
    }

    /**
     * Total networks
     *
     * @return total
     **/
    @ApiModelProperty("Total networks")
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public NetworksRoot total(Integer total) {
        this.total = total;
        return this;
    }

    /**
     * An array of networks
     *
     * @return networks
     **/
    @ApiModelProperty(required = true, value = "An array of networks")
    public List<Network> getNetworks() {
        return networks;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getNetworks;
     * null here makes addNetworksItem throw NullPointerException.
     */
    public void setNetworks(List<Network> networks) {
        this.networks = networks;
    }

    public NetworksRoot networks(List<Network> networks) {
        this.networks = networks;
        return this;
    }

    public NetworksRoot addNetworksItem(Network networksItem) {
        this.networks.add(networksItem);
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison means no subclass instance equals a NetworksRoot, and the list
        // comparison below depends on element order.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NetworksRoot networksRoot = (NetworksRoot) o;
        return Objects.equals(this.total, networksRoot.total) &&
                Objects.equals(this.networks, networksRoot.networks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(total, networks);
    }

    @Override
    public String toString() {
        // Nested Network output already has its own line breaks, and toIndentedString pushes those
        // lines four spaces further in so they sit under the networks label.
        StringBuilder sb = StringHelpers.startBuilderPair(
                "class NetworksRoot {\n",
                "    total: ");
        StringHelpers.appendThree(sb, toIndentedString(total),
                "\n",
                "    networks: ");
        return StringHelpers.appendThreeToString(sb, toIndentedString(networks),
                "\n",
                "}");
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // total is written before networks, and the Parcel constructor reads them back in that
        // order.
        dest.writeValue(this.total);
        dest.writeValue(this.networks);
    }

    public NetworksRoot(Parcel in) {
        this.total = (Integer) in.readValue(null);
        // Each Network in the list is written as a Parcelable, so reading it back uses Network's
        // CREATOR, which the parcel finds through the class loader passed here.
        this.networks = (List<Network>) in.readValue(Network.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR when recreating a NetworksRoot, so it must stay
     * public, static and named as it is.
     */
    public static final Parcelable.Creator<NetworksRoot> CREATOR = new Parcelable.Creator<NetworksRoot>() {
        @Override
        public NetworksRoot createFromParcel(Parcel source) {
            return new NetworksRoot(source);
        }

        @Override
        public NetworksRoot[] newArray(int size) {
            return new NetworksRoot[size];
        }
    };
}
