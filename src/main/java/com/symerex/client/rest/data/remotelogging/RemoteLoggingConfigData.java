package com.symerex.client.rest.data.remotelogging;

import com.google.gson.annotations.SerializedName;
import com.vimeo.stag.UseStag;

import java.util.HashSet;
import java.util.Set;

/**
 * Gson reads and writes this class through the generated adapters that StagFactory returns, not
 * through reflection.
 */
@UseStag
public class RemoteLoggingConfigData {

    public RemoteLoggingConfig remote_log_config;

    @UseStag
    public enum LogLevel {
        /**
         * Each serialized name must match the lowercase text sent on the wire; the adapter maps
         * these same strings.
         */
        @SerializedName("trace")
        trace,
        @SerializedName("debug")
        debug,
        @SerializedName("info")
        info,
        @SerializedName("warn")
        warn,
        @SerializedName("error")
        error,
        @SerializedName("fatal")
        fatal,
    }

    @UseStag
    public static class RemoteLoggingConfig {
        /*Partner configured Id to uniquely identify an organisation.*/
        public String partner_id = "";

        /*Set of phone numbers or device numbers excluded from remote logging.*/
        public Set<String> exclusion_list = new HashSet<>();

        /*Server-controlled client log level. Possible values - "trace", "debug", "info", "warn", "error", "fatal"*/
        public LogLevel log_level = null;
    }
}
