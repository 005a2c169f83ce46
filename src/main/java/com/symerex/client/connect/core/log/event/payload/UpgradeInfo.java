/*
 * Describes an app upgrade for analytics: the versions before and after, how long it took and
 * whether it was forced. The version fields start as "NA" and the duration and force flag as empty
 * strings until update sets all four at once.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

public class UpgradeInfo extends CachedJsonMap
{
    @SerializedName("target_version")
    public String TargetVersion;

    /**
     * Serialized as previous_version even though the field is named SourceVersion.
     */
    @SerializedName("previous_version")
    public String SourceVersion;

    @SerializedName("upgrade_duration")
    public String UpgradeDuration;

    @SerializedName("is_force_upgrade")
    public String IsForceUpgrade;


    public UpgradeInfo()
    {
        TargetVersion = "NA";
        SourceVersion = "NA";
        UpgradeDuration = "";
        IsForceUpgrade = "";
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }

        if((obj == null) || (getClass() != obj.getClass()))
        {
            return false;
        }

        final UpgradeInfo objPayload = (UpgradeInfo) obj;

        // equals and hashCode both use all four fields.
        return !((!Objects.equals(TargetVersion, objPayload.TargetVersion)) ||
                 (!Objects.equals(SourceVersion, objPayload.SourceVersion)) ||
                 (!Objects.equals(UpgradeDuration, objPayload.UpgradeDuration)) ||
                 (!Objects.equals(IsForceUpgrade, objPayload.IsForceUpgrade)));
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(TargetVersion, SourceVersion, UpgradeDuration, IsForceUpgrade);
    }

    public void update(String targetVersion, String sourceVersion, String upgradeDuration, boolean forceUpgrade)
    {
        TargetVersion = targetVersion;
        SourceVersion = sourceVersion;
        UpgradeDuration = upgradeDuration;
        // The boolean is stored as the text "yes" or "no", so passing true gives "yes".
        IsForceUpgrade = forceUpgrade ? "yes" : "no";
    }
}
