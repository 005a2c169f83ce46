/*
 * Holds one user profile as a data object that Gson fills from the JSON keys named in each
 * @SerializedName and that Android can pass between components as a Parcelable. Every field starts
 * out as an empty string, false, null or an empty list, both through its initializer and again in
 * the no-arg constructor. Callers change values either with void setters or with same-named fluent
 * methods that assign and return this, so calls can be chained. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, because values are read back by
 * position. equals, hashCode and toString all cover the same 38 fields.
 */
package com.symerex.platform.core.dto;

import com.symerex.client.rest.data.ExtendedProperty;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Profile
 */
@ApiModel(description = "Profile object of a user.")
public class Profile implements Parcelable {
  /**
   * JSON key "profile_id"; stays "" when the key is absent, because Gson builds the object through
   * the no-arg constructor and only overwrites fields whose keys it finds.
   */
  @SerializedName("profile_id")
  private String profileId = "";

  @SerializedName("carrier")
  private String carrier = "";

  @SerializedName("product")
  private String product = "";

  @SerializedName("account_id")
  private String accountId = "";

  @SerializedName("email")
  private String email = "";

  @SerializedName("alternate_email")
  private String alternateEmail = "";

  @SerializedName("first_name")
  private String firstName = "";

  @SerializedName("last_name")
  private String lastName = "";

  @SerializedName("address_street")
  private String addressStreet = "";

  @SerializedName("address_street_2")
  private String addressStreet2 = "";

  @SerializedName("address_city")
  private String addressCity = "";

  @SerializedName("address_state")
  private String addressState = "";

  @SerializedName("address_country")
  private String addressCountry = "";

  @SerializedName("address_postal_code")
  private String addressPostalCode = "";

  @SerializedName("phone")
  private String phone = "";

  @SerializedName("parental_control_tv")
  private String parentalControlTv = "";

  @SerializedName("parental_control_movie")
  private String parentalControlMovie = "";

  @SerializedName("avatar_url")
  private String avatarUrl = "";

  @SerializedName("partner_profile_id")
  private String partnerProfileId = "";

  @SerializedName("partner_code")
  private String partnerCode = "";

  /**
   * Boxed Boolean rather than boolean, so it can hold null if a setter or the JSON passes null;
   * writeValue and readValue carry that null through a Parcel unchanged.
   */
  @SerializedName("is_admin_profile")
  private Boolean isAdminProfile = false;

  @SerializedName("eula_accepted")
  private Boolean eulaAccepted = false;

  @SerializedName("has_uv_access")
  private Boolean hasUvAccess = false;

  @SerializedName("eula_version")
  private String eulaVersion = "";

  @SerializedName("user_name")
  private String userName = "";

  @SerializedName("user_nick_name")
  private String userNickName = "";

  @SerializedName("epg_headend")
  private String epgHeadend = "";

  @SerializedName("pin")
  private String pin = "";

  @SerializedName("status")
  private String status = "";

  @SerializedName("deletable")
  private Boolean deletable = false;

  @SerializedName("can_purchase")
  private Boolean canPurchase = false;

  @SerializedName("include_in_shared_mode")
  private Boolean includeInSharedMode = false;

  @SerializedName("switch_profile_auth_type")
  private String switchProfileAuthType = "";

  @SerializedName("purchase_auth_type")
  private String purchaseAuthType = "";

  @SerializedName("is_shared")
  private Boolean isShared = false;

  /**
   * Nested object with no default instance; toString prints it as "null" until one is set.
   */
  @SerializedName("account")
  private Account account = null;

  @SerializedName("system_role_list")
  private SystemRoleList systemRoleList = null;

  /**
   * Starts as an empty list so addExtendedPropertyItem can append without a null check; after
   * setExtendedProperty(null), that append throws NullPointerException.
   */
  @SerializedName("extended_property")
  private List<ExtendedProperty> extendedProperty = new ArrayList<ExtendedProperty>();

  /**
   * Used only by toString to format one field value: null becomes the text "null", and every
   * newline in the value's own toString gets four spaces after it so nested output lines up under
   * its field. For example "class Account {\n    id: 7\n}" becomes "class Account {\n        id:
   * 7\n    }".
   */
  private String indentValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Fluent form of setAccount: stores the reference and returns this, so calls chain, e.g. new
   * Profile().accountId("a1").email("x").
   */
  public Profile account(Account account) {
    this.account = account;
    return this;
  }

  public Profile accountId(String accountId) {
    this.accountId = accountId;
    return this;
  }

  /**
   * Appends to whichever list the field holds right now, which may be a list a caller passed to
   * setExtendedProperty, so that caller's list changes too.
   */
  public Profile addExtendedPropertyItem(ExtendedProperty extendedPropertyItem) {
    this.extendedProperty.add(extendedPropertyItem);
    return this;
  }

  public Profile addressCity(String addressCity) {
    this.addressCity = addressCity;
    return this;
  }

  public Profile addressCountry(String addressCountry) {
    this.addressCountry = addressCountry;
    return this;
  }

  public Profile addressPostalCode(String addressPostalCode) {
    this.addressPostalCode = addressPostalCode;
    return this;
  }

  public Profile addressState(String addressState) {
    this.addressState = addressState;
    return this;
  }

  public Profile addressStreet(String addressStreet) {
    this.addressStreet = addressStreet;
    return this;
  }

  public Profile addressStreet2(String addressStreet2) {
    this.addressStreet2 = addressStreet2;
    return this;
  }

  public Profile alternateEmail(String alternateEmail) {
    this.alternateEmail = alternateEmail;
    return this;
  }

  public Profile avatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
    return this;
  }

  public Profile canPurchase(Boolean canPurchase) {
    this.canPurchase = canPurchase;
    return this;
  }

  public Profile carrier(String carrier) {
    this.carrier = carrier;
    return this;
  }

  public Profile deletable(Boolean deletable) {
    this.deletable = deletable;
    return this;
  }

  public Profile email(String email) {
    this.email = email;
    return this;
  }

  public Profile epgHeadend(String epgHeadend) {
    this.epgHeadend = epgHeadend;
    return this;
  }

  /**
   * Get account
   *
   * @return account
   **/
  @ApiModelProperty("Account object.")
  public Account getAccount() {
    // Returns the stored reference, so changes made through it show up in this profile and in its
    // equals and hashCode.
    return account;
  }

  /**
   * A unique account id for the user
   *
   * @return accountId
   **/
  @ApiModelProperty("A unique account id for the user")
  public String getAccountId() {
    return accountId;
  }

  /**
   * City of the user
   *
   * @return addressCity
   **/
  @ApiModelProperty("City of the user")
  public String getAddressCity() {
    return addressCity;
  }

  /**
   * Country of the user
   *
   * @return addressCountry
   **/
  @ApiModelProperty("Country of the user")
  public String getAddressCountry() {
    return addressCountry;
  }

  /**
   * ZIP or Postal code
   *
   * @return addressPostalCode
   **/
  @ApiModelProperty("ZIP or Postal code")
  public String getAddressPostalCode() {
    return addressPostalCode;
  }

  /**
   * State of the user
   *
   * @return addressState
   **/
  @ApiModelProperty("State of the user")
  public String getAddressState() {
    return addressState;
  }

  /**
   * Address of the user
   *
   * @return addressStreet
   **/
  @ApiModelProperty("Address of the user")
  public String getAddressStreet() {
    return addressStreet;
  }

  /**
   * Address (continued) of the user
   *
   * @return addressStreet2
   **/
  @ApiModelProperty("Address (continued) of the user")
  public String getAddressStreet2() {
    return addressStreet2;
  }

  /**
   * An alternate email for the user
   *
   * @return alternateEmail
   **/
  @ApiModelProperty("An alternate email for the user")
  public String getAlternateEmail() {
    return alternateEmail;
  }

  /**
   * Url to the user's avatar
   *
   * @return avatarUrl
   **/
  @ApiModelProperty("Url to the user's avatar")
  public String getAvatarUrl() {
    return avatarUrl;
  }

  /**
   * Get carrier
   *
   * @return carrier
   **/
  @ApiModelProperty("")
  public String getCarrier() {
    return carrier;
  }

  /**
   * A unique email for the user
   *
   * @return email
   **/
  @ApiModelProperty("A unique email for the user")
  public String getEmail() {
    return email;
  }

  /**
   * EPG headend
   *
   * @return epgHeadend
   **/
  @ApiModelProperty("EPG headend")
  public String getEpgHeadend() {
    return epgHeadend;
  }

  /**
   * Version for the EULA
   *
   * @return eulaVersion
   **/
  @ApiModelProperty("Version for the EULA")
  public String getEulaVersion() {
    return eulaVersion;
  }

  /**
   * List of extended properties.
   *
   * @return extendedProperty
   **/
  @ApiModelProperty(required = true, value = "List of extended properties.")
  public List<ExtendedProperty> getExtendedProperty() {
    // Returns the live list, not a copy; adding or removing elements through it changes this
    // profile directly.
    return extendedProperty;
  }

  /**
   * First name for the user
   *
   * @return firstName
   **/
  @ApiModelProperty("First name for the user")
  public String getFirstName() {
    return firstName;
  }

  /**
   * Last name for the user
   *
   * @return lastName
   **/
  @ApiModelProperty("Last name for the user")
  public String getLastName() {
    return lastName;
  }

  /**
   * Parental control settings on the movie
   *
   * @return parentalControlMovie
   **/
  @ApiModelProperty("Parental control settings on the movie")
  public String getParentalControlMovie() {
    return parentalControlMovie;
  }

  /**
   * Parental control settings on the TV
   *
   * @return parentalControlTv
   **/
  @ApiModelProperty("Parental control settings on the TV")
  public String getParentalControlTv() {
    return parentalControlTv;
  }

  /**
   * partner system name (facebook/google/carrier/etc)
   *
   * @return partnerCode
   **/
  @ApiModelProperty("partner system name (facebook/google/carrier/etc)")
  public String getPartnerCode() {
    return partnerCode;
  }

  /**
   * A profile id from the partner system
   *
   * @return partnerProfileId
   **/
  @ApiModelProperty("A profile id from the partner system")
  public String getPartnerProfileId() {
    return partnerProfileId;
  }

  /**
   * Phone number
   *
   * @return phone
   **/
  @ApiModelProperty("Phone number")
  public String getPhone() {
    return phone;
  }

  /**
   * A PIN for the account
   *
   * @return pin
   **/
  @ApiModelProperty("A PIN for the account")
  public String getPin() {
    // Returned exactly as stored, with no masking or transformation.
    return pin;
  }

  /**
   * Get product
   *
   * @return product
   **/
  @ApiModelProperty("")
  public String getProduct() {
    return product;
  }

  /**
   * A profile id for the user
   *
   * @return profileId
   **/
  @ApiModelProperty("A profile id for the user")
  public String getProfileId() {
    return profileId;
  }

  /**
   * Type of authorization for purchase
   *
   * @return purchaseAuthType
   **/
  @ApiModelProperty("Type of authorization for purchase")
  public String getPurchaseAuthType() {
    return purchaseAuthType;
  }

  /**
   * One of enabled, disabled, activated, suspended, deleted
   *
   * @return status
   **/
  @ApiModelProperty("One of enabled, disabled, activated, suspended, deleted")
  public String getStatus() {
    // Returned as stored; nothing in this class checks the value against the five words listed
    // above.
    return status;
  }

  /**
   * Type of authorization for switch profile
   *
   * @return switchProfileAuthType
   **/
  @ApiModelProperty("Type of authorization for switch profile")
  public String getSwitchProfileAuthType() {
    return switchProfileAuthType;
  }

  /**
   * System Role List.
   *
   * @return systemRoleList
   **/
  @ApiModelProperty("System Role List.")
  public SystemRoleList getSystemRoleList() {
    return systemRoleList;
  }

  /**
   * A unique username for the account
   *
   * @return userName
   **/
  @ApiModelProperty("A unique username for the account")
  public String getUserName() {
    return userName;
  }

  /**
   * A nick name for the user
   *
   * @return userNickName
   **/
  @ApiModelProperty("A nick name for the user")
  public String getUserNickName() {
    return userNickName;
  }

  /**
   * Fluent setter for hasUvAccess; the value is read back with isHasUvAccess.
   */
  public Profile hasUvAccess(Boolean hasUvAccess) {
    this.hasUvAccess = hasUvAccess;
    return this;
  }

  public Profile includeInSharedMode(Boolean includeInSharedMode) {
    this.includeInSharedMode = includeInSharedMode;
    return this;
  }

  /**
   * Fluent setter that assigns the isAdminProfile field and returns this; read the value back with
   * isIsAdminProfile(), not with this method.
   */
  public Profile isAdminProfile(Boolean isAdminProfile) {
    this.isAdminProfile = isAdminProfile;
    return this;
  }

  /**
   * Profile can purchase
   *
   * @return canPurchase
   **/
  @ApiModelProperty("Profile can purchase")
  public Boolean isCanPurchase() {
    // Returns a Boolean that may be null if null was set or read from a Parcel; unboxing it into a
    // primitive boolean would then throw NullPointerException.
    return canPurchase;
  }

  /**
   * Profile is deletable
   *
   * @return deletable
   **/
  @ApiModelProperty("Profile is deletable")
  public Boolean isDeletable() {
    return deletable;
  }

  /**
   * User has accepted EULA or not
   *
   * @return eulaAccepted
   **/
  @ApiModelProperty("User has accepted EULA or not")
  public Boolean isEulaAccepted() {
    return eulaAccepted;
  }

  /**
   * User has ultra-violet access
   *
   * @return hasUvAccess
   **/
  @ApiModelProperty("User has ultra-violet access")
  public Boolean isHasUvAccess() {
    return hasUvAccess;
  }

  /**
   * Profile in shared mode
   *
   * @return includeInSharedMode
   **/
  @ApiModelProperty("Profile in shared mode")
  public Boolean isIncludeInSharedMode() {
    return includeInSharedMode;
  }

  /**
   * Profile has admin access level
   *
   * @return isAdminProfile
   **/
  @ApiModelProperty("Profile has admin access level")
  public Boolean isIsAdminProfile() {
    // The getter carries a doubled "is" prefix because the field name already starts with "is";
    // the single-prefix name is taken by the fluent setter.
    return isAdminProfile;
  }

  /**
   * Profile is shared
   *
   * @return isShared
   **/
  @ApiModelProperty("Profile is shared")
  public Boolean isIsShared() {
    return isShared;
  }

  /**
   * Fluent setter despite its name: it assigns the field and returns this. The getter is
   * isIsShared().
   */
  public Profile isShared(Boolean isShared) {
    this.isShared = isShared;
    return this;
  }

  public Profile lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  public Profile parentalControlMovie(String parentalControlMovie) {
    this.parentalControlMovie = parentalControlMovie;
    return this;
  }

  public Profile parentalControlTv(String parentalControlTv) {
    this.parentalControlTv = parentalControlTv;
    return this;
  }

  public Profile partnerCode(String partnerCode) {
    this.partnerCode = partnerCode;
    return this;
  }

  public Profile partnerProfileId(String partnerProfileId) {
    this.partnerProfileId = partnerProfileId;
    return this;
  }

  public Profile phone(String phone) {
    this.phone = phone;
    return this;
  }

  public Profile pin(String pin) {
    this.pin = pin;
    return this;
  }

  public Profile product(String product) {
    this.product = product;
    return this;
  }

  public Profile profileId(String profileId) {
    this.profileId = profileId;
    return this;
  }

  public Profile purchaseAuthType(String purchaseAuthType) {
    this.purchaseAuthType = purchaseAuthType;
    return this;
  }

  /**
   * Void counterpart of account(Account); both store the same field, so either can be used.
   */
  public void setAccount(Account account) {
    this.account = account;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public void setAddressCity(String addressCity) {
    this.addressCity = addressCity;
  }

  public void setAddressCountry(String addressCountry) {
    this.addressCountry = addressCountry;
  }

  public void setAddressPostalCode(String addressPostalCode) {
    this.addressPostalCode = addressPostalCode;
  }

  public void setAddressState(String addressState) {
    this.addressState = addressState;
  }

  public void setAddressStreet(String addressStreet) {
    this.addressStreet = addressStreet;
  }

  public void setAddressStreet2(String addressStreet2) {
    this.addressStreet2 = addressStreet2;
  }

  public void setAlternateEmail(String alternateEmail) {
    this.alternateEmail = alternateEmail;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public void setCanPurchase(Boolean canPurchase) {
    this.canPurchase = canPurchase;
  }

  public void setCarrier(String carrier) {
    this.carrier = carrier;
  }

  public void setDeletable(Boolean deletable) {
    this.deletable = deletable;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEpgHeadend(String epgHeadend) {
    this.epgHeadend = epgHeadend;
  }

  public void setEulaAccepted(Boolean eulaAccepted) {
    this.eulaAccepted = eulaAccepted;
  }

  public void setEulaVersion(String eulaVersion) {
    this.eulaVersion = eulaVersion;
  }

  /**
   * Keeps the caller's list by reference rather than copying it; later changes on either side are
   * shared, and passing null makes addExtendedPropertyItem throw.
   */
  public void setExtendedProperty(List<ExtendedProperty> extendedProperty) {
    this.extendedProperty = extendedProperty;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setHasUvAccess(Boolean hasUvAccess) {
    this.hasUvAccess = hasUvAccess;
  }

  public void setIncludeInSharedMode(Boolean includeInSharedMode) {
    this.includeInSharedMode = includeInSharedMode;
  }

  public void setIsAdminProfile(Boolean isAdminProfile) {
    this.isAdminProfile = isAdminProfile;
  }

  public void setIsShared(Boolean isShared) {
    this.isShared = isShared;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setParentalControlMovie(String parentalControlMovie) {
    this.parentalControlMovie = parentalControlMovie;
  }

  public void setParentalControlTv(String parentalControlTv) {
    this.parentalControlTv = parentalControlTv;
  }

  public void setPartnerCode(String partnerCode) {
    this.partnerCode = partnerCode;
  }

  public void setPartnerProfileId(String partnerProfileId) {
    this.partnerProfileId = partnerProfileId;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public void setProduct(String product) {
    this.product = product;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }

  public void setPurchaseAuthType(String purchaseAuthType) {
    this.purchaseAuthType = purchaseAuthType;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setSwitchProfileAuthType(String switchProfileAuthType) {
    this.switchProfileAuthType = switchProfileAuthType;
  }

  public void setSystemRoleList(SystemRoleList systemRoleList) {
    this.systemRoleList = systemRoleList;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserNickName(String userNickName) {
    this.userNickName = userNickName;
  }

  public Profile status(String status) {
    this.status = status;
    return this;
  }

  public Profile switchProfileAuthType(String switchProfileAuthType) {
    this.switchProfileAuthType = switchProfileAuthType;
    return this;
  }

  public Profile systemRoleList(SystemRoleList systemRoleList) {
    this.systemRoleList = systemRoleList;
    return this;
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one "    name: value" line per field in declaration order,
    // wrapped in "class Profile {" and "}", passing each value through indentValue so nested
    // objects stay indented.
    StringBuilder sb = new StringBuilder();
    sb.append("class Profile {\n");
    sb.append("    profileId: ").append(indentValue(profileId)).append("\n");
    sb.append("    carrier: ").append(indentValue(carrier)).append("\n");
    sb.append("    product: ").append(indentValue(product)).append("\n");
    sb.append("    accountId: ").append(indentValue(accountId)).append("\n");
    sb.append("    email: ").append(indentValue(email)).append("\n");
    sb.append("    alternateEmail: ").append(indentValue(alternateEmail)).append("\n");
    sb.append("    firstName: ").append(indentValue(firstName)).append("\n");
    sb.append("    lastName: ").append(indentValue(lastName)).append("\n");
    sb.append("    addressStreet: ").append(indentValue(addressStreet)).append("\n");
    sb.append("    addressStreet2: ").append(indentValue(addressStreet2)).append("\n");
    sb.append("    addressCity: ").append(indentValue(addressCity)).append("\n");
    sb.append("    addressState: ").append(indentValue(addressState)).append("\n");
    sb.append("    addressCountry: ").append(indentValue(addressCountry)).append("\n");
    sb.append("    addressPostalCode: ").append(indentValue(addressPostalCode)).append("\n");
    sb.append("    phone: ").append(indentValue(phone)).append("\n");
    sb.append("    parentalControlTv: ").append(indentValue(parentalControlTv)).append("\n");
    sb.append("    parentalControlMovie: ").append(indentValue(parentalControlMovie)).append("\n");
    sb.append("    avatarUrl: ").append(indentValue(avatarUrl)).append("\n");
    sb.append("    partnerProfileId: ").append(indentValue(partnerProfileId)).append("\n");
    sb.append("    partnerCode: ").append(indentValue(partnerCode)).append("\n");
    sb.append("    isAdminProfile: ").append(indentValue(isAdminProfile)).append("\n");
    sb.append("    eulaAccepted: ").append(indentValue(eulaAccepted)).append("\n");
    sb.append("    hasUvAccess: ").append(indentValue(hasUvAccess)).append("\n");
    sb.append("    eulaVersion: ").append(indentValue(eulaVersion)).append("\n");
    sb.append("    userName: ").append(indentValue(userName)).append("\n");
    sb.append("    userNickName: ").append(indentValue(userNickName)).append("\n");
    sb.append("    epgHeadend: ").append(indentValue(epgHeadend)).append("\n");
    sb.append("    pin: ").append(indentValue(pin)).append("\n");
    sb.append("    status: ").append(indentValue(status)).append("\n");
    sb.append("    deletable: ").append(indentValue(deletable)).append("\n");
    sb.append("    canPurchase: ").append(indentValue(canPurchase)).append("\n");
    sb.append("    includeInSharedMode: ").append(indentValue(includeInSharedMode)).append("\n");
    sb.append("    switchProfileAuthType: ").append(indentValue(switchProfileAuthType)).append("\n");
    sb.append("    purchaseAuthType: ").append(indentValue(purchaseAuthType)).append("\n");
    sb.append("    isShared: ").append(indentValue(isShared)).append("\n");
    // Nested objects print through their own toString, shifted four spaces by indentValue.
    sb.append("    account: ").append(indentValue(account)).append("\n");
    sb.append("    systemRoleList: ").append(indentValue(systemRoleList)).append("\n");
    // The list prints through its own toString, which formats each element in turn, e.g. "[a, b]".
    sb.append("    extendedProperty: ").append(indentValue(extendedProperty)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public Profile userName(String userName) {
    this.userName = userName;
    return this;
  }

  public Profile userNickName(String userNickName) {
    this.userNickName = userNickName;
    return this;
  }


  @Override
  public int hashCode() {
    // Hashes the same 38 fields that equals compares, so equal profiles always get equal hash
    // codes; nested objects and the list contribute through their own hashCode. Changing any field
    // after the profile is placed in a HashSet or used as a HashMap key changes its hash, and the
    // collection may no longer find it.
    return Objects.hash(profileId, carrier, product, accountId, email, alternateEmail, firstName, lastName, addressStreet, addressStreet2, addressCity, addressState, addressCountry, addressPostalCode, phone, parentalControlTv, parentalControlMovie, avatarUrl, partnerProfileId, partnerCode, isAdminProfile, eulaAccepted, hasUvAccess, eulaVersion, userName, userNickName, epgHeadend, pin, status, deletable, canPurchase, includeInSharedMode, switchProfileAuthType, purchaseAuthType, isShared, account, systemRoleList, extendedProperty);
  }


  @Override
  public boolean equals(Object o) {
    // Shortcut for comparing an object with itself, which avoids the 38 field comparisons.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // Profile, and null or any other type gives false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Profile profile = (Profile)o;
    // Each pair is compared with Objects.equals, which treats two nulls as equal and never throws
    // on null; the list compares element by element in order, so the same items in a different
    // order are not equal.
    return Objects.equals(profileId, profile.profileId) &&
           Objects.equals(carrier, profile.carrier) &&
           Objects.equals(product, profile.product) &&
           Objects.equals(accountId, profile.accountId) &&
           Objects.equals(email, profile.email) &&
           Objects.equals(alternateEmail, profile.alternateEmail) &&
           Objects.equals(firstName, profile.firstName) &&
           Objects.equals(lastName, profile.lastName) &&
           Objects.equals(addressStreet, profile.addressStreet) &&
           Objects.equals(addressStreet2, profile.addressStreet2) &&
           Objects.equals(addressCity, profile.addressCity) &&
           Objects.equals(addressState, profile.addressState) &&
           Objects.equals(addressCountry, profile.addressCountry) &&
           Objects.equals(addressPostalCode, profile.addressPostalCode) &&
           Objects.equals(phone, profile.phone) &&
           Objects.equals(parentalControlTv, profile.parentalControlTv) &&
           Objects.equals(parentalControlMovie, profile.parentalControlMovie) &&
           Objects.equals(avatarUrl, profile.avatarUrl) &&
           Objects.equals(partnerProfileId, profile.partnerProfileId) &&
           Objects.equals(partnerCode, profile.partnerCode) &&
           Objects.equals(isAdminProfile, profile.isAdminProfile) &&
           Objects.equals(eulaAccepted, profile.eulaAccepted) &&
           Objects.equals(hasUvAccess, profile.hasUvAccess) &&
           Objects.equals(eulaVersion, profile.eulaVersion) &&
           Objects.equals(userName, profile.userName) &&
           Objects.equals(userNickName, profile.userNickName) &&
           Objects.equals(epgHeadend, profile.epgHeadend) &&
           Objects.equals(pin, profile.pin) &&
           Objects.equals(status, profile.status) &&
           Objects.equals(deletable, profile.deletable) &&
           Objects.equals(canPurchase, profile.canPurchase) &&
           Objects.equals(includeInSharedMode, profile.includeInSharedMode) &&
           Objects.equals(switchProfileAuthType, profile.switchProfileAuthType) &&
           Objects.equals(purchaseAuthType, profile.purchaseAuthType) &&
           Objects.equals(isShared, profile.isShared) &&
           Objects.equals(account, profile.account) &&
           Objects.equals(systemRoleList, profile.systemRoleList) &&
           Objects.equals(extendedProperty, profile.extendedProperty);
  }

  /**
   * Sets the same defaults as the field initializers. Gson uses this constructor when
   * deserializing, so any key missing from the JSON keeps the value given here instead of ending
   * up null.
   */
  public Profile() {
    this.accountId = "";
    this.carrier = "";
    this.product = "";
    this.profileId = "";
    this.email = "";
    this.alternateEmail = "";
    this.firstName = "";
    this.lastName = "";
    this.addressStreet = "";
    this.addressStreet2 = "";
    this.addressCity = "";
    this.addressState = "";
    this.addressCountry = "";
    this.addressPostalCode = "";
    this.phone = "";
    this.parentalControlTv = "";
    this.parentalControlMovie = "";
    this.avatarUrl = "";
    this.partnerProfileId = "";
    this.partnerCode = "";
    this.isAdminProfile = false;
    this.eulaAccepted = false;
    this.hasUvAccess = false;
    this.eulaVersion = "";
    this.userName = "";
    this.userNickName = "";
    this.epgHeadend = "";
    this.pin = "";
    this.status = "";
    this.deletable = false;
    this.canPurchase = false;
    this.includeInSharedMode = false;
    this.switchProfileAuthType = "";
    this.purchaseAuthType = "";
    this.isShared = false;
    this.account = null;
    this.systemRoleList = null;
    // A fresh list per instance, so profiles never share one extended-property list by default.
    this.extendedProperty = new ArrayList<>();
  }
  @Override
  public int describeContents() {
      // Returns 0 because no field holds a file descriptor.
      return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
      // writeValue writes a type tag before each value, which lets Strings, Booleans and nulls all
      // round-trip; this order must match the Parcel constructor line for line, or values land in
      // the wrong fields.
      parcel.writeValue(profileId);
      parcel.writeValue(carrier);
      parcel.writeValue(product);
      parcel.writeValue(accountId);
      parcel.writeValue(email);
      parcel.writeValue(alternateEmail);
      parcel.writeValue(firstName);
      parcel.writeValue(lastName);
      parcel.writeValue(addressStreet);
      parcel.writeValue(addressStreet2);
      parcel.writeValue(addressCity);
      parcel.writeValue(addressState);
      parcel.writeValue(addressCountry);
      parcel.writeValue(addressPostalCode);
      parcel.writeValue(phone);
      parcel.writeValue(parentalControlTv);
      parcel.writeValue(parentalControlMovie);
      parcel.writeValue(avatarUrl);
      parcel.writeValue(partnerProfileId);
      parcel.writeValue(partnerCode);
      parcel.writeValue(isAdminProfile);
      parcel.writeValue(eulaAccepted);
      parcel.writeValue(hasUvAccess);
      parcel.writeValue(eulaVersion);
      parcel.writeValue(userName);
      parcel.writeValue(userNickName);
      parcel.writeValue(epgHeadend);
      parcel.writeValue(pin);
      parcel.writeValue(status);
      parcel.writeValue(deletable);
      parcel.writeValue(canPurchase);
      parcel.writeValue(includeInSharedMode);
      parcel.writeValue(switchProfileAuthType);
      parcel.writeValue(purchaseAuthType);
      parcel.writeValue(isShared);
      // Written according to its runtime type; a type that writeValue cannot handle makes it throw
      // instead of writing.
      parcel.writeValue(account);
      parcel.writeValue(systemRoleList);
      // The list is written as a list tag, then its size, then each element through writeValue.
      parcel.writeValue(extendedProperty);
  }
  public Profile(Parcel in) {
      // Reads values back in the order writeToParcel wrote them; a null class loader falls back to
      // the default one, which is enough for String and Boolean. If the two orders ever differ, a
      // cast here throws ClassCastException or a field silently gets another field's value.
      profileId = (String) in.readValue(null);
      carrier = (String) in.readValue(null);
      product = (String) in.readValue(null);
      accountId = (String) in.readValue(null);
      email = (String) in.readValue(null);
      alternateEmail = (String) in.readValue(null);
      firstName = (String) in.readValue(null);
      lastName = (String) in.readValue(null);
      addressStreet = (String) in.readValue(null);
      addressStreet2 = (String) in.readValue(null);
      addressCity = (String) in.readValue(null);
      addressState = (String) in.readValue(null);
      addressCountry = (String) in.readValue(null);
      addressPostalCode = (String) in.readValue(null);
      phone = (String) in.readValue(null);
      parentalControlTv = (String) in.readValue(null);
      parentalControlMovie = (String) in.readValue(null);
      avatarUrl = (String) in.readValue(null);
      partnerProfileId = (String) in.readValue(null);
      partnerCode = (String) in.readValue(null);
      isAdminProfile = (Boolean) in.readValue(null);
      eulaAccepted = (Boolean) in.readValue(null);
      hasUvAccess = (Boolean) in.readValue(null);
      eulaVersion = (String) in.readValue(null);
      userName = (String) in.readValue(null);
      userNickName = (String) in.readValue(null);
      epgHeadend = (String) in.readValue(null);
      pin = (String) in.readValue(null);
      status = (String) in.readValue(null);
      deletable = (Boolean) in.readValue(null);
      canPurchase = (Boolean) in.readValue(null);
      includeInSharedMode = (Boolean) in.readValue(null);
      switchProfileAuthType = (String) in.readValue(null);
      purchaseAuthType = (String) in.readValue(null);
      isShared = (Boolean) in.readValue(null);
      // Nested objects are read with their own class's loader so their classes can be found when
      // the Parcel is unpacked.
      account = (Account) in.readValue(Account.class.getClassLoader());
      systemRoleList = (SystemRoleList) in.readValue(SystemRoleList.class.getClassLoader());
      // Unchecked cast: readValue returns a plain List whose elements are read with the
      // ExtendedProperty loader, and the element type is not checked at runtime.
      extendedProperty = (List<ExtendedProperty>) in.readValue(ExtendedProperty.class.getClassLoader());
  }

  /**
   * Android looks up a public static field named CREATOR to rebuild Parcelable objects;
   * createFromParcel hands the Parcel to the Parcel constructor.
   */
  public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
      @Override
      public Profile createFromParcel(Parcel in) {
          return new Profile(in);
      }

      @Override
      public Profile[] newArray(int size) {
          // Returns an array of the requested size filled with nulls, which Android then fills.
          return new Profile[size];
      }
  };
}
