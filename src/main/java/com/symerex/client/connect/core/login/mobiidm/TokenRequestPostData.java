/*
 * Carries the fields of a token request that IdmAuthAPI's POST endpoints send as their @Body. Each
 * field starts as null, and whoever builds the request sets only the ones that request needs.
 */
package com.symerex.client.connect.core.login.mobiidm;

public class TokenRequestPostData {

    public String grant_type = null;
    public String oauth_client_id = null;
    public String oauth_client_secret = null;
    public String email = null;
    public String username = null;
    public String password = null;
    public String native_device_id = null;
    public String ext_assertion = null;
    public String ext_assertion_source = null;
    public String ext_credential = null;
    public String scope = null;
    public String refresh_token = null;
    public String ext_credential_source = null;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TokenRequestPostData{grant_type='");
        sb.append(grant_type).append('\'').append(", oauth_client_id='");
        sb.append(oauth_client_id).append('\'').append(", oauth_client_secret='");
        sb.append(oauth_client_secret).append('\'').append(", email='");
        sb.append(email).append('\'').append(", username='");
        sb.append(username).append('\'').append(", password='");
        sb.append(password).append('\'').append(", native_device_id='");
        sb.append(native_device_id).append('\'').append(", ext_assertion='");
        sb.append(ext_assertion).append('\'').append(", ext_assertion_source='");
        sb.append(ext_assertion_source).append('\'').append(", ext_credential='");
        sb.append(ext_credential).append('\'').append(", scope='");
        sb.append(scope).append('\'').append(", refresh_token='");
        sb.append(refresh_token).append('\'').append(", ext_credential_source='");
        sb.append(ext_credential_source);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
