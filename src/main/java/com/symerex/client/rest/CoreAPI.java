/*
 * Declares the Retrofit description of the client's REST backend. String constants assemble
 * relative endpoint paths from a host prefix, a carrier token segment and a resource name, and
 * each annotated method binds one of those paths to an HTTP verb. Arguments are placed by
 * annotation: @Path fills the matching braces token, @Query appends a parameter and @Header adds a
 * request header, with an Authorization header on account, purchase and device calls. Observable,
 * Single and Completable results need an RxJava 1 call adapter on the Retrofit instance, while
 * Call methods leave execution to the caller.
 */
package com.symerex.client.rest;

import rx.Observable;
import com.google.gson.JsonObject;
import com.symerex.client.rest.data.AddProfilePostData;
import com.symerex.client.rest.data.AppCheck;
import com.symerex.client.rest.data.CancelPostData;
import com.symerex.client.rest.data.IpVerificationResponse;
import com.symerex.client.rest.data.OfferDetailsResponse;
import com.symerex.client.rest.data.OfferIdsResponse;
import com.symerex.client.rest.data.ParentalControl;
import com.symerex.client.rest.data.PartnerAccount;
import com.symerex.client.rest.data.PrepaidBillingDetailsData;
import com.symerex.client.rest.data.Profile;
import com.symerex.client.rest.data.ProfileListResponse;
import com.symerex.client.rest.data.PurchasePostData;
import com.symerex.client.rest.data.PurchasedResponse;
import com.symerex.client.rest.data.RelatedOffersResponse;
import com.symerex.client.rest.data.TemplateResponse;
import com.symerex.client.rest.data.TransactionResponse;
import com.symerex.client.rest.data.UpdateAdvancedPaymentPostData;
import com.symerex.client.rest.data.UpdateAdvancedPaymentResponse;
import com.symerex.client.rest.data.UpdatePinPostData;
import com.symerex.client.rest.data.VersionCheck;
import com.symerex.client.rest.data.Vids;
import com.symerex.client.rest.data.ZoneId;
import com.symerex.client.rest.data.ab.ABConfig;
import com.symerex.client.rest.data.device.Device;
import com.symerex.client.rest.data.device.DeviceListResponse;
import com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData;

import rx.Completable;

import rx.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from this interface, and the constants only supply
 * relative URLs. The base URL given to Retrofit therefore decides the scheme and host, and the
 * leading slash on each path makes it resolve from the root of that base.
 */
public interface CoreAPI {
    /**
     * Written out in full rather than built from CORE_HOST. Here the carrier token follows the
     * client_config segment instead of sitting between the section name and the file name, as it
     * does in the later paths.
     */
    String NETWORK_LOGO = "/core/v5/resource/client_config/{carrierproductversion}";
    /**
     * These two are plain key strings; neither appears as a braces token in any path of this
     * interface.
     */
    String NETWORK_LOGO_NETWORK_CODE = "network_code";
    String NETWORK_LOGO_FILENAME = "logo_filename";
    
    /**
     * RESOURCE_PATH_TOKEN is the bare name inside this token's braces, so code that swaps the
     * token out can look it up by that name; the same token ends GET_STATIC_RESOURCE_URL.
     */
    String RESOURCE_PATH = "{resource_path}";
    String RESOURCE_PATH_TOKEN = "resource_path";
    
    /**
     * Most paths start with CORE_HOST; PROXY_HOST prefixes only the prepaid billing and advance
     * payment paths.
     */
    String CORE_HOST= "/core/v5";
    String PROXY_HOST= "/proxy/v5";
    
    /**
     * The shared carrier segment carries its own leading slash, so it is concatenated straight
     * after a section name; for example GET_ZONEID_URL expands to
     * /core/v5/config/{carrierproductversion}/zoneid.json.
     */
    String CARRIER_PROD_VER = "/{carrierproductversion}";
    /**
     * With dictionary_name "strings", getStaticDictionary requests
     * /core/v5/resource/{carrierproductversion}/android/strings, with no .json suffix added.
     */
    String GET_STATIC_DICTIONARY_URL = CORE_HOST + "/resource" + CARRIER_PROD_VER + "/android/{dictionary_name}";
    String GET_STATIC_RESOURCE_URL = CORE_HOST + "/resource" + CARRIER_PROD_VER + "/{resource_path}";
    String GET_AB_CONFIG = CORE_HOST + "/config" + CARRIER_PROD_VER + "/ab_config.json";
    String GET_CLIENT_CONFIG_URL = CORE_HOST + "/config" + CARRIER_PROD_VER + "/client_config.json";
    String GET_ZONEID_URL = CORE_HOST + "/config" + CARRIER_PROD_VER + "/zoneid.json";
    String CURRENT_PROFILE_URL = CORE_HOST + "/session" + CARRIER_PROD_VER + "/current/profile.json";
    String ADD_UPDATE_ACCOUNT_PIN_URL = CORE_HOST + "/accounts" + CARRIER_PROD_VER + "/{profile_id}/account/pin.json";
    String GET_APP_CHECK_URL = CORE_HOST + "/config" + CARRIER_PROD_VER + "/app_check.json";
    String GET_OFFER_DETAILS_URL = CORE_HOST + "/offer" + CARRIER_PROD_VER + "/offers.json";
    String GET_RELATED_OFFERS_URL = CORE_HOST + "/offer" + CARRIER_PROD_VER + "/related_offers.json";
    /**
     * For offer_type "movie" with offset 20 and length 10, getOfferIds requests
     * .../offers/movie.json with purchase_type, offset=20 and length=10 appended as query
     * parameters.
     */
    String GET_OFFER_IDS_URL = CORE_HOST + "/offer" + CARRIER_PROD_VER + "/offers/{offer_type}.json";
    String GET_PURCHASED_URL = CORE_HOST + "/purchase" + CARRIER_PROD_VER + "/{profile_id}/purchases.json";
    /**
     * Two path tokens, filled by the media_class and transport arguments of getTemplate.
     */
    String GET_TEMPLATE_URL = CORE_HOST + "/config" + CARRIER_PROD_VER + "/{media_class}/{transport}/url_template.json";
    /**
     * The IP address goes in the path rather than the query and is encoded like any other path
     * value.
     */
    String VERIFY_CONNECTION_CHANGE = CORE_HOST + "/session" + CARRIER_PROD_VER + "/{profile_id}/{ip_address}/verify.json";

    //transaction
    String PURCHASE_URL = CORE_HOST + "/purchase" + CARRIER_PROD_VER + "/{guide_provider}/{profile_id}/purchase.json";
    String CANCEL_URL = CORE_HOST + "/purchase" + CARRIER_PROD_VER + "/{guide_provider}/{profile_id}/cancel.json";

    //remote logging
    String GET_REMOTE_LOGGING_CONFIG = CORE_HOST + "/config" + CARRIER_PROD_VER + "/remote_log_config.json";

    /**
     * Unlike the carrier-scoped paths, the version check and vid list paths are keyed only by a
     * product group token.
     */
    String GET_VERSION_CHECK_URL = CORE_HOST + "/apps/{product_group}/version_check.json";
    String GET_VID_LIST_URL = CORE_HOST + "/vids/{product_group}/vid_list.json";

    //device mgmt
    String PROFILES_URL = CORE_HOST + "/accounts" + CARRIER_PROD_VER + "/{profile_id}/profiles.json";
    /**
     * One URL serves three verbs: GET lists devices, POST registers one, and DELETE removes the
     * one named by the native_device_id query.
     */
    String DEVICE_REGISTRATION = CORE_HOST + "/accounts" + CARRIER_PROD_VER + "/{profile_id}/devices.json";
    String PARTNER_ACCOUNT_URL = CORE_HOST + "/accounts" + CARRIER_PROD_VER + "/{profileId}/{partnerName}/account";
    String UPDATE_ACCOUNT_PARENTAL_CONTROL = CORE_HOST + "/accounts" + CARRIER_PROD_VER + "/{profile_id}/account/parental_control.json";
    /**
     * These two payment paths go through PROXY_HOST, so they resolve under /proxy/v5 instead of
     * /core/v5.
     */
    String GET_PREPAID_BILLING_DETAILS = PROXY_HOST + "/accounts" + CARRIER_PROD_VER + "/{profile_id}/prepaid_billing_details.json";
    String UPDATE_ADVANCED_PAYMENTS = PROXY_HOST + "/accounts" + CARRIER_PROD_VER + "/{guide_provider}/{profile_id}/advance_payment.json";
    
    //drm
    String DRM_RMSERVER_URL           = "/services/roap/";
    /**
     * Both DRM defaults are literal /core/v5 strings. The 3_1 variant has no carrier segment and
     * no trailing slash, while DRM_DEFAULTLM_URL ends in /drm2/{carrierproductversion}/register/.
     */
    String DRM_DEFAULTLM_URL_3_1           = "/core/v5/drm2"; 
    
    String DRM_DEFAULTLM_URL          = "/core/v5/drm2" + CARRIER_PROD_VER + "/register/";
    
    @GET(GET_CLIENT_CONFIG_URL)
    Observable<JsonObject> getClientConfig(@Query("device_type") String deviceType,
                                         @Query("cell_cap") String mobileCapability,
                                         @Query("app_version") String appVersion,
                                         @Query("platform") String platform,
                                         @Query("firmware") String osVersion,
                                         @Query("device") String deviceSystemName,
                                         @Query("locale") String locale,
                                                    @Query("lang") String lang
                                        , @Header("x-app-options") String header);
    
    
    /**
     * The offer_ids value is one string, so any list of ids must be joined before the call;
     * Retrofit encodes it as a single query value.
     */
    @FailOpen
    @GET(GET_OFFER_DETAILS_URL)
    Observable<OfferDetailsResponse> getOfferDetailsObservable(@Query("offer_ids") String list, @Header("x-app-options") String header);
    
    /**
     * Returns a Call rather than a stream, so the caller chooses between execute and enqueue.
     * Offset and length are primitives and are therefore always sent.
     */
    @FailOpen
    @GET(GET_OFFER_IDS_URL)
    Call<OfferIdsResponse> getOfferIds(@Path("offer_type") String type, @Query("purchase_type") String purchaseType,
                                        @Query("offset") int offset, @Query("length") int length, @Header("x-app-options") String header);
    
    /**
     * Takes the same offer_ids query as the detail lookup, but without the x-app-options header.
     */
    @FailOpen
    @GET(GET_RELATED_OFFERS_URL)
    Observable<RelatedOffersResponse> getRelatedOffers(@Query("offer_ids") String list);

    /**
     * The expired and scheduled switches are strings and are sent as given; a null switch is left
     * out of the query.
     */
    @FailOpen
    @GET(GET_PURCHASED_URL)
    Observable<PurchasedResponse> getPurchased(@Header("Authorization") String auth, @Path("profile_id") String profileId, @Query("purchase_type") String purchaseType,
                                                          @Query("offer_ids") String offerIds, @Query("expired_purchases") String showExpired, @Query("scheduled_purchases") String showScheduled);

    /**
     * Takes the same device parameters as getClientConfig, minus lang and the header, and decodes
     * the result into ABConfig.
     */
    @GET(GET_AB_CONFIG)
    Observable<ABConfig> getABConfig(@Query("device_type") String deviceType,
                                 @Query("cell_cap") String mobileCapability,
                                 @Query("app_version") String appVersion,
                                 @Query("platform") String platform,
                                 @Query("firmware") String osVersion,
                                 @Query("device") String deviceSystemName,
                                 @Query("locale") String locale);

    /**
     * This method returns Single while the offer calls return Observable. The two types
     * differ, so callers must use the matching subscription style.
     */
    @FailOpen
    @GET(GET_TEMPLATE_URL)
    Single<TemplateResponse> getTemplate(@Path("media_class") String media_class,
                                                     @Path("transport") String transport,
                                                    @Query("device_type") String deviceType,
                                                    @Query("app_version") String appVersion,
                                                    @Query("cell_cap") String mobileCapability,
                                                    @Query("locale") String locale,
                                                    @Query("device") String deviceSystemName,
                                                    @Query("firmware") String osVersion,
                                                    @Query("platform") String platform,
                                                    @Query("use_drm_template") String use_drm,
                                                    @Header("x-app-options") String header);

    /**
     * Carries no device parameters; only the dictionary name varies between requests.
     */
    @GET(GET_STATIC_DICTIONARY_URL)
    Observable<JsonObject> getStaticDictionary(@Path("dictionary_name") String dictionary);

    @GET(VERIFY_CONNECTION_CHANGE)
    Single<IpVerificationResponse> getIPVerified(@Path("profile_id") String profileId, @Path("ip_address") String ipAddress);

    /**
     * A null zipcode drops the query, so zoneid.json is requested with no parameters.
     */
    @FailOpen
    @GET(GET_ZONEID_URL)
    Single<ZoneId> getZoneId(@Query("zipcode") String zipcode);

    /**
     * The Authorization value is sent verbatim, so any scheme prefix must already be part of
     * ticket.
     */
    @GET(CURRENT_PROFILE_URL)
    Single<Profile> getCurrentProfile(@Header("Authorization") String ticket);

    /**
     * Completable reports only success or failure; any response body is not decoded.
     */
    @DELETE(DEVICE_REGISTRATION)
    Completable deregisterDevice(@Header("Authorization") String ticket, @Path("profile_id") String profileId, @Query("native_device_id") String nativeDeviceId);

    @GET(PROFILES_URL)
    Single<ProfileListResponse> getListOfProfiles(@Header("Authorization") String ticket, @Path("profile_id") String profileId);

    @GET(DEVICE_REGISTRATION)
    Single<DeviceListResponse> getRegisteredDevices(@Header("Authorization") String ticket,
                                                         @Path("profile_id") String profileId);

    /**
     * Carrier-scoped upgrade check. checkForAppVersionUpgrade sends the same query set but is
     * keyed by product group instead of the carrier token.
     */
    @GET(GET_APP_CHECK_URL)
    Single<AppCheck> checkForAppUpgrade(@Query("app_version") String appVersion,
                                            @Query("locale") String locale,
                                            @Query("device") String deviceSystemName,
                                            @Query("firmware") String osVersion,
                                            @Query("platform") String platform,
                                            @Query("device_type") String deviceType,
                                            @Query("manufacturer") String manufacturer,
                                            @Query("brand") String brand,
                                            @Query("lang") String lang);

    /**
     * The environment argument fills the product_group token.
     */
    @GET(GET_VERSION_CHECK_URL)
    Single<VersionCheck> checkForAppVersionUpgrade(@Path("product_group") String environment,
                                                       @Query("app_version") String appVersion,
                                                       @Query("locale") String locale,
                                                       @Query("device") String deviceSystemName,
                                                       @Query("firmware") String osVersion,
                                                       @Query("platform") String platform,
                                                       @Query("device_type") String deviceType,
                                                       @Query("manufacturer") String manufacturer,
                                                       @Query("brand") String brand,
                                                       @Query("lang") String lang);

    /**
     * The vid argument fills the product_group token.
     */
    @FailOpen
    @GET(GET_VID_LIST_URL)
    Single<Vids> getVidsForProductGroup(@Path("product_group") String vid);


    /**
     * The Boolean result is decoded from the response body by the configured converter.
     */
    @PUT(ADD_UPDATE_ACCOUNT_PIN_URL)
    Single<Boolean> updateAccountPin(@Header("Authorization") String auth,
                                          @Path("profile_id") String profileId,
                                          @Body UpdatePinPostData data);

    /**
     * The acting profile goes in the path and the edited profile in a query of the same name:
     * acting A editing B gives .../A/profiles.json?profile_id=B. addNewProfile posts to the same
     * URL without that query.
     */
    @POST(PROFILES_URL)
    Single<Profile> updateProfile(@Header("Authorization") String auth,
                                          @Path("profile_id") String actingProfileId,
                                          @Query("profile_id") String modifyingProfileId,
                                          @Body Profile data);

    @POST(PROFILES_URL)
    Single<Profile> addNewProfile(@Header("Authorization") String auth,
                                       @Path("profile_id") String actingProfileId,
                                       @Body AddProfilePostData data);

    /**
     * Sends the ParentalControl body with PUT; only completion or failure is reported.
     */
    @PUT(UPDATE_ACCOUNT_PARENTAL_CONTROL)
    Completable updateParentalControl(@Header("Authorization") String auth,
                                      @Path("profile_id") String profileId,
                                      @Body ParentalControl data);

    @POST(DEVICE_REGISTRATION)
    Completable registerDevice(@Header("Authorization") String auth,
                                 @Body Device data,
                                 @Path("profile_id") String profileId);

    /**
     * As a Call, the TransactionResponse is decoded only when the caller runs the call.
     */
    @POST(PURCHASE_URL)
    Call<TransactionResponse> purchase(@Header("Authorization") String auth, @Body PurchasePostData postData,
                                             @Path("profile_id") String profileId, @Path("guide_provider") String guideProvider);

    @POST(CANCEL_URL)
    Call<TransactionResponse> cancel(@Header("Authorization") String auth, @Body CancelPostData postData,
                                           @Path("profile_id") String profileId, @Path("guide_provider") String guideProvider);

    /**
     * Uses the same split as updateProfile: the acting profile goes in the path and the profile to
     * delete in the profile_id query.
     */
    @DELETE(PROFILES_URL)
    Completable deleteProfile(@Header("Authorization") String auth,
                              @Path("profile_id") String actingProfileId,
                              @Query("profile_id") String deletingProfileId);

    /**
     * The URL puts the guide provider before the profile id, the reverse of the parameter order;
     * names, not positions, decide placement.
     */
    @POST(UPDATE_ADVANCED_PAYMENTS)
    Call<UpdateAdvancedPaymentResponse> updateAdvancedPayments(@Header("Authorization") String auth,
                                                                  @Body UpdateAdvancedPaymentPostData data,
                                                                  @Path("profile_id") String profileId,
                                                                  @Path("guide_provider") String guideProvider);
    /**
     * Resolves under the proxy host, and as a Call its execution is left to the caller.
     */
    @GET(GET_PREPAID_BILLING_DETAILS)
    Call<PrepaidBillingDetailsData> getPrepaidBillingDetails(@Header("Authorization") String auth,
                                                                @Path("profile_id") String profileId);

    @PUT(PARTNER_ACCOUNT_URL)
    Completable addPartnerAccount(@Header("Authorization") String auth,
                                        @Path("profileId") String profileId,
                                        @Path("partnerName") String partnerName,
                                        @Body PartnerAccount partnerAccount);

    /**
     * A null partnerId passed to getRemoteLoggingConfigWithPartnerId is dropped from the query,
     * which gives the same request as this method.
     */
    @GET(GET_REMOTE_LOGGING_CONFIG)
    Observable<RemoteLoggingConfigData> getRemoteLoggingConfig(@Query("device_type") String deviceType,
                                                                                @Query("app_version") String appVersion,
                                                                                @Query("platform") String platform,
                                                                                @Query("firmware") String osVersion,
                                                                                @Query("device") String deviceSystemName);

    @GET(GET_REMOTE_LOGGING_CONFIG)
    Observable<RemoteLoggingConfigData> getRemoteLoggingConfigWithPartnerId(@Query("device_type") String deviceType,
                                                                           @Query("app_version") String appVersion,
                                                                           @Query("platform") String platform,
                                                                           @Query("firmware") String osVersion,
                                                                           @Query("device") String deviceSystemName,
                                                                           @Query("partner_id") String partnerId);

    /**
     * Reads with GET the same partner account path that addPartnerAccount writes with PUT.
     */
    @GET(PARTNER_ACCOUNT_URL)
    Single<PartnerAccount> getPartnerAccount(@Header("Authorization") String auth,
                                                  @Path("profileId") String profileId,
                                                  @Path("partnerName") String partnerName);

}
