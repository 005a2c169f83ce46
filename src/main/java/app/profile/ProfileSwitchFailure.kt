package app.profile

/**
 * A profile switch that failed: the profile that was asked for and why it failed.
 */
data class ProfileSwitchFailure(val profileId: String, val error: Throwable)
