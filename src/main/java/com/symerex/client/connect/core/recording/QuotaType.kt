package com.symerex.client.connect.core.recording

/** Kind of cloud-DVR allotment of the signed-in profile, worked out from its usage summary. */
enum class QuotaType {
    /** A fixed number of minutes; recordings must fit in what is left. */
    FIXED,
    /** As many minutes as the user wants. */
    UNLIMITED,
    /** No DVR subscription: nothing can be recorded. */
    ZERO
}
