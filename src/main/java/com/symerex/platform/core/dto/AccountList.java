/*
 * Wraps a list of Account objects for JSON mapping by Gson and for passing as a Parcelable;
 * equality, hashing, printing and parceling all go through that one list.
 */
package com.symerex.platform.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * List of accounts
 */
@ApiModel(description = "List of accounts")

public class AccountList implements Parcelable {
    /**
     * Starts empty so addAccountItem works on a new object; a JSON null or setAccount(null)
     * replaces it with null.
     */
    @SerializedName("account") 
    private List<Account> account = new ArrayList<>();

    public AccountList() {
    }

   /**
    * Get account
    * @return account
   **/
    @ApiModelProperty(required = true, value = "")
    public List<Account> getAccount() {
        return account;
    }

    public void setAccount(List<Account> account) {
        // Keeps the caller's list itself, with no copy, so outside changes to that list show here.
        this.account = account;
    }

    public AccountList account(List<Account> account) {
        this.account = account;
        return this;
    }

    public AccountList addAccountItem(Account accountItem) {
        // Appends to the currently held list, which must be non-null and support add.
        this.account.add(accountItem);
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccountList accountList = (AccountList) o;
        // Delegates to List.equals, so lists holding the same Accounts in a different order are
        // not equal.
        return Objects.equals(this.account, accountList.account);
    }

    @Override
    public int hashCode() {
        return Objects.hash(account);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountList {\n");
        // Each Account prints over several lines, and toIndentedString pushes those lines in by
        // four spaces under the account label.
        sb.append("    account: ").append(toIndentedString(account)).append("\n");
        sb.append("}");
        return sb.toString();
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

    //**********************************
    // Begin Parcelable Implementation
    //**********************************
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue writes the list element by element, with each Account going through its own
        // writeToParcel.
        out.writeValue(account);
    }

    public static final Parcelable.Creator<AccountList> CREATOR = new Parcelable.Creator<AccountList>() {
        @Override
        public AccountList createFromParcel(Parcel in) {
            return new AccountList(in);
        }

        @Override
        public AccountList[] newArray(int size) {
            return new AccountList[size];
        }
    };

    public AccountList(Parcel in) {
        // The Account class loader lets the reader find the Account class for each element; the
        // cast to List<Account> is unchecked.
        account = (List<Account>) in.readValue(Account.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
