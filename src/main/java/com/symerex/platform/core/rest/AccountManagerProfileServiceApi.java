package com.symerex.platform.core.rest;

import com.symerex.platform.core.dto.AccountPin;
import com.symerex.platform.core.dto.AccountUpdate;
import com.symerex.platform.core.dto.ParentalControl;
import com.symerex.platform.core.dto.PartnerAccount;
import com.symerex.platform.core.dto.Profile;
import com.symerex.platform.core.dto.ProfileList;
import com.symerex.platform.core.dto.ProfilePin;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface manages the Account Manager (Profiles) REST API endpoints.
 */
public interface AccountManagerProfileServiceApi {
    
    /**
     * This method registers a profile.
     * 
     * @param profile
     *            The profile to register
     * @return The profile is returned
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/profiles.json")
    Observable<Profile> registerProfile(@Body Profile profile);
    
    /**
     * Same request as the one above, with an added "x-app-options" header carrying the token.
     * Retrofit leaves a header out when its value is null, so a null token sends the same request
     * as the one-argument form. Both overloads map to the same path and body, so a change to one
     * must also be made to the other.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/profiles.json")
    Observable<Profile> registerProfile(@Header("x-app-options") String token,
    		@Body Profile profile);
    
    /**
     * Set profile parental controls.
     * 
     * @param loggedInProfileId
     *            The logged in profile ID
     * @param profileIdToUpdate
     *            The profile ID to update
     * @param parentalControl
     *            Parental Control Data Object
     * @param authorization
     *            Supplied token used for authorization
     * @return The profile
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles/{profileIdToUpdate}/parental_controls.json")
    Observable<Profile> setParentalControls(
            @Path("loggedInProfileId") String loggedInProfileId,
            @Path("profileIdToUpdate") String profileIdToUpdate,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body ParentalControl parentalControl);
    
    /**
     * Token-bearing form of setParentalControls. Every argument here except the body is a String.
     * If the token is left out or the arguments are shifted by one, the call still compiles
     * against the other overload but puts each value in the wrong place. Keep the order: token,
     * then logged-in ID, then target ID, then Authorization, then session ID. The path and the
     * ParentalControl body are the same as the overload above.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles/{profileIdToUpdate}/parental_controls.json")
    Observable<Profile> setParentalControls(@Header("x-app-options") String token,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Path("profileIdToUpdate") String profileIdToUpdate,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body ParentalControl parentalControl);
    
    /**
     * This method lists the profiles
     * 
     * @param authorization
     * @return The list of profiles
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles.json")
    Observable<ProfileList> getProfiles(
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Query("profile_id") String profileIdToView);
    
    @Headers("Content-Type:application/json")
    @GET("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles.json")
    Observable<ProfileList> getProfiles(@Header("x-app-options") String token,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Query("profile_id") String profileIdToView);
    
    /**
     * This method updates an existing profile
     * 
     * @param authorization
     * @return It returns the info of the profile
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles.json")
    Observable<Profile> updateProfile(
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Query("profile_id") String profileIdToUpdate, @Body Profile profile);
    
    /**
     * Token-bearing form of updateProfile. The URL is the same as getProfiles, and only the POST
     * verb and the Profile body tell the two apart. The target profile is passed as the profile_id
     * query parameter, not in the path. If profileIdToUpdate is null, the parameter is left out of
     * the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles.json")
    Observable<Profile> updateProfile(@Header("x-app-options") String token,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Query("profile_id") String profileIdToUpdate, @Body Profile profile);
    
    /**
     * This method deletes an existing profile
     * 
     * @param authorization
     * @return this method does not return anything
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles.json")
    Observable<Void> deleteProfile(
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Query("profile_id") String profileToDelete);
    
    /**
     * Token-bearing form of deleteProfile. A DELETE with the profile chosen by the profile_id
     * query value. If profileToDelete is null, Retrofit sends the DELETE with no profile_id at
     * all. The Void type means only the HTTP status is returned to the caller.
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles.json")
    Observable<Void> deleteProfile(@Header("x-app-options") String token,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Query("profile_id") String profileToDelete);
    
    /**
     * This method retrieves the profile details for the given ID
     * 
     * @param partner_profile_id
     *            partner profile ID to search
     * @return Profile for the given ID
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/accounts/{carrierproductversion}/profiles/{partner_profile_id}.json")
    Observable<Profile> getProfileByPartnerProfileId(
            @Path("partner_profile_id") String partner_profile_id);

    /**
     * Token-bearing form of getProfileByPartnerProfileId. The other form takes one String, so a
     * two-String call always lands here, with the first argument read as the token. No
     * Authorization or session header is sent on either form.
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/accounts/{carrierproductversion}/profiles/{partner_profile_id}.json")
    Observable<Profile> getProfileByPartnerProfileId(@Header("x-app-options") String token,
    		@Path("partner_profile_id") String partner_profile_id);

    /**
     * This method sets a role for a profile
     * @param loggedInProfileId
     * @param profileIdToUpdate
     * @param roleName
     * @return The profile
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles/{profileIdToUpdate}/role/{roleName}.json")
    Observable<Profile> updateRole(
            @Path("loggedInProfileId") String loggedInProfileId,
            @Path("profileIdToUpdate") String profileIdToUpdate, @Path("roleName") String roleName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Query("admin") Boolean validRoleName);

    /**
     * Token-bearing form of updateRole. The role name goes into the path, and the Boolean
     * validRoleName is sent as the "admin" query value. A null Boolean leaves "admin" out of the
     * URL. The Profile returned is whatever the server sends back after the POST.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles/{profileIdToUpdate}/role/{roleName}.json")
    Observable<Profile> updateRole(@Header("x-app-options") String token,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Path("profileIdToUpdate") String profileIdToUpdate, @Path("roleName") String roleName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Query("admin") Boolean validRoleName);

    /**
     * This method removes a role from a profile
     * @param loggedInProfileId
     * @param profileIdToUpdate
     * @param roleName
     * @return The profile
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles/{profileIdToUpdate}/role/{roleName}.json")
    Observable<Profile> deleteRole(
            @Path("loggedInProfileId") String loggedInProfileId,
            @Path("profileIdToUpdate") String profileIdToUpdate, @Path("roleName") String roleName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Query("admin") Boolean validRoleName);

    /**
     * Token-bearing form of deleteRole. Same path and parameters as updateRole, but sent as
     * DELETE. Only the verb tells adding a role apart from removing it.
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles/{profileIdToUpdate}/role/{roleName}.json")
    Observable<Profile> deleteRole(@Header("x-app-options") String token,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Path("profileIdToUpdate") String profileIdToUpdate, @Path("roleName") String roleName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Query("admin") Boolean validRoleName);

    /**
     * This method updates the profile's PIN with the specified new PIN.
     * 
     * @param authorization
     * @param profileIdToUpdate
     *            The profile ID for which we are updating the PIN
     * @param profilePin
     *            Object containing all PIN fields relevant to the call
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles/{profileIdToUpdate}/pin.json")
    Observable<Profile> updateProfilePin(
            @Path("loggedInProfileId") String loggedInProfileId,
            @Path("profileIdToUpdate") String profileIdToUpdate,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
    		@Body ProfilePin profilePin);

    /**
     * Token-bearing form of updateProfilePin. The loggedInProfileId and profileIdToUpdate fill
     * separate path segments, so they may differ. The ProfilePin body holds the PIN fields.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{loggedInProfileId}/profiles/{profileIdToUpdate}/pin.json")
    Observable<Profile> updateProfilePin(@Header("x-app-options") String token,
            @Path("loggedInProfileId") String loggedInProfileId,
            @Path("profileIdToUpdate") String profileIdToUpdate,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
    		@Body ProfilePin profilePin);
    /**
     * This method validates the pin for a profile
     * @param profileIdToValidate
     * @param profilePin
     * @return The profile
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{profileIdToValidate}/pin/validate.json")
    Observable<Profile> validateProfilePin(@Path("profileIdToValidate") String profileIdToValidate,
    		@Body ProfilePin profilePin);

    /**
     * Token-bearing form of validateProfilePin. Neither form sends an Authorization or session
     * header. The only inputs are the path ID, the ProfilePin body and, here, the x-app-options
     * token.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/accounts/{carrierproductversion}/{profileIdToValidate}/pin/validate.json")
    Observable<Profile> validateProfilePin(@Header("x-app-options") String token,
    		@Path("profileIdToValidate") String profileIdToValidate,
    		@Body ProfilePin profilePin);
    
    /**
     * This method returns the partner account details 
     * @param authorization
     * @param profileId
     *            The profile ID
     * @param partnerName
     *            The name of the partner
     * 
     * @return PartnerAccount object
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/accounts/{carrierproductversion}/{profile_id}/{partnerName}/account.json")
    Observable<PartnerAccount> getPartnerAccount(@Path("profile_id") String profileId,
            @Path("partnerName") String partnerName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId);

    /**
     * Token-bearing form of getPartnerAccount. The partner name is placed directly in the path, so
     * it must be one valid URL path segment.
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/accounts/{carrierproductversion}/{profile_id}/{partnerName}/account.json")
    Observable<PartnerAccount> getPartnerAccount(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Path("partnerName") String partnerName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId);
    
    /**
     * This method adds or updates the partner account.
     * 
     * @param authorization
     * @param profileId
     *            The profile ID
     * @param partnerName
     *            The name of the partner
     * @param partnerAccount
     *            The partner account data
     * @return PartnerAccount object
     */
    @Headers("Content-Type:application/json")
    @PUT("core/v5/accounts/{carrierproductversion}/{profile_id}/{partnerName}/account.json")
    Observable<PartnerAccount> addUpdatePartnerAccount(@Path("profile_id") String profileId,
            @Path("partnerName") String partnerName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body PartnerAccount partnerAccount);
    
    /**
     * Token-bearing form of addUpdatePartnerAccount. It uses PUT on the same URL as
     * getPartnerAccount and removePartnerAccount, so the HTTP verb alone picks the operation.
     */
    @Headers("Content-Type:application/json")
    @PUT("core/v5/accounts/{carrierproductversion}/{profile_id}/{partnerName}/account.json")
    Observable<PartnerAccount> addUpdatePartnerAccount(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Path("partnerName") String partnerName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body PartnerAccount partnerAccount);
    
    /**
     * This method removes the partner account
     * 
     * @param authorization
     * @param profileId
     *            The profile ID
     * @param partnerName
     *            The name of the partner
     * 
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5/accounts/{carrierproductversion}/{profile_id}/{partnerName}/account.json")
    Observable<Void> removePartnerAccount(@Path("profile_id") String profileId,
            @Path("partnerName") String partnerName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId);
   
    
    /**
     * Token-bearing form of removePartnerAccount. It sends no body, and the Void result gives only
     * the HTTP status.
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5/accounts/{carrierproductversion}/{profile_id}/{partnerName}/account.json")
    Observable<Void> removePartnerAccount(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Path("partnerName") String partnerName,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId);

    
    /**
     * This method replaces the current pin associated to the account
     * 
     * @param authorization
     * @param profileId
     *            The profileId for the account
     * @param pin
     *            The new account PIN
     * 
     */
    @Headers("Content-Type:application/json")
    @PUT("core/v5/accounts/{carrierproductversion}/{profile_id}/account/pin.json")
    Observable<Void> updateAccountPin(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body AccountPin pin);
    
    /**
     * Token-bearing form of updateAccountPin. This PIN belongs to the account, at
     * account/pin.json, not to a profile, which is handled by updateProfilePin.
     */
    @Headers("Content-Type:application/json")
    @PUT("core/v5/accounts/{carrierproductversion}/{profile_id}/account/pin.json")
    Observable<Void> updateAccountPin(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body AccountPin pin);


    /**
     * This method updates the parental control for a given account
     * 
     * @param authorization
     * @param profileId
     *            The profileId for the account
     * @param parentalControl
     *            Parental Control Data Object
     * 
     */
    @Headers("Content-Type:application/json")
    @PUT("core/v5/accounts/{carrierproductversion}/{profile_id}/account/parental_control.json")
    Observable<Void> updateParentalControls(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body ParentalControl parentalControl);
    
    /**
     * Token-bearing form of updateParentalControls. This is the account-level PUT to
     * account/parental_control.json. It is separate from the per-profile setParentalControls POST
     * to parental_controls.json. The two paths differ only by a final "s".
     */
    @Headers("Content-Type:application/json")
    @PUT("core/v5/accounts/{carrierproductversion}/{profile_id}/account/parental_control.json")
    Observable<Void> updateParentalControls(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body ParentalControl parentalControl);


    /**
     * This method updates the given account
     * 
     * @param authorization
     * @param profileId
     *            The profileId for the account
     * 
     */
    @Headers("Content-Type:application/json")
    @PUT("core/v5/accounts/{carrierproductversion}/{profile_id}/account.json")
    Observable<Void> updateAccount(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body AccountUpdate accountUpdate);
    
    /**
     * Token-bearing form of updateAccount. It uses PUT on account.json with an AccountUpdate body
     * and returns no payload.
     */
    @Headers("Content-Type:application/json")
    @PUT("core/v5/accounts/{carrierproductversion}/{profile_id}/account.json")
    Observable<Void> updateAccount(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization, @Header("x-symerex-sid") String sessionId,
            @Body AccountUpdate accountUpdate);

    
}
