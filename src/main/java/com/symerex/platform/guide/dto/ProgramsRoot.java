/*
 * Holds a page of program entries with an id and a total count, moving to and from JSON through
 * Gson field names and between Android components through Parcel. Fields start as an empty id, an
 * empty list and zero. The setters and chain-style methods replace them, while addProgramsItem
 * appends to the list currently held. writeToParcel and the Parcel constructor must handle the
 * three fields in the same order.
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

/**
 * Object wrapping List of Program Entities.
 */
@ApiModel(description = "Object wrapping List of Program Entities.")
public class ProgramsRoot
    implements Parcelable {

    /**
     * Gson maps these JSON keys to the fields, and because a no-argument constructor exists, keys
     * missing from the JSON leave the initial values in place.
     */
    @SerializedName("Id")
    private String id = "";
    @SerializedName("programs")
    private List<ProgramRoot> programs = new ArrayList<ProgramRoot>();
    @SerializedName("total")
    private Integer total = 0;

    public ProgramsRoot() {
    }

    /**
     * Indents nested output so a value's extra lines sit under its label, e.g. "a\nb" becomes "a\n
     * b"; null prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Appends to whatever list is currently held, so it throws NullPointerException after
     * programs(null) or setPrograms(null).
     */
    public ProgramsRoot addProgramsItem(ProgramRoot programsItem) {
        this.programs.add(programsItem);
        return this;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because this uses getClass rather than instanceof, a subclass instance never equals a
        // ProgramsRoot.
        if ((o == null) || (getClass()!= o.getClass())) {
            return false;
        }
        ProgramsRoot programsRoot = ((ProgramsRoot) o);
        if (!Objects.equals(this.id, programsRoot.id)) {
            return false;
        }
        // List equality compares element by element in order, so it relies on ProgramRoot.equals.
        if (!Objects.equals(this.programs, programsRoot.programs)) {
            return false;
        }
        if (!Objects.equals(this.total, programsRoot.total)) {
            return false;
        }
        return true;
    }

    @ApiModelProperty(value = "Id")
    public String getId() {
        return id;
    }

    @ApiModelProperty(required = true, value = "List of programs")
    public List<ProgramRoot> getPrograms() {
        return programs;
    }

    @ApiModelProperty(value = "Total count of the programs")
    public Integer getTotal() {
        return total;
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hash(id, programs, total);
    }

    public ProgramsRoot id(String id) {
        this.id = id;
        return this;
    }

    public ProgramsRoot programs(List<ProgramRoot> programs) {
        // Stores the caller's list itself, not a copy, so later changes to that list show here.
        this.programs = programs;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrograms(List<ProgramRoot> programs) {
        this.programs = programs;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String toString() {
        StringBuilder sb = StringHelpers.startBuilderPair("class ProgramsRoot {\n", "    id: ");
        // Each call adds one field's value, a newline and the next field's label, which keeps the
        // pieces in field order.
        StringHelpers.appendThree(sb, toIndentedString(id), "\n", "    programs: ");
        StringHelpers.appendThree(sb, toIndentedString(programs), "\n", "    total: ");
        return StringHelpers.appendThreeToString(sb, toIndentedString(total), "\n", "}");
    }

    public ProgramsRoot total(Integer total) {
        this.total = total;
        return this;
    }

    /**
    * Methods supporting the Parcelable interface below here.
    */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(programs);
        dest.writeValue(total);
    }

    // this is used internally by the Parcel
    public static final Parcelable.Creator<ProgramsRoot> CREATOR = new Parcelable.Creator<ProgramsRoot>() {

        @Override
        public ProgramsRoot createFromParcel(Parcel source) {
            return new ProgramsRoot(source);
        }

        @Override
        public ProgramsRoot[] newArray(int size) {
            return new ProgramsRoot[size];
        }
    };

    // constructor used by the CREATOR, ordering same as writeToParcel
    public ProgramsRoot(Parcel parcel) {
        id = (String) parcel.readValue(null);
        // ProgramRoot's class loader lets readValue rebuild the list elements; String and Integer
        // are platform types, so null is passed for them.
        programs = (List<ProgramRoot>) parcel.readValue(ProgramRoot.class.getClassLoader());
        total = (Integer) parcel.readValue(null);
    }

}
