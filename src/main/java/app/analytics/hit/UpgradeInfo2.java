package app.analytics.hit;

/**
 * Dimension Name                                Dimension Index    Metric Index
 * Target Version                                      43                 --
 * Source Version                                      107                --
 * Upgrade Duration                                    --                 20
 */

public class UpgradeInfo2 extends CustomHitData {

    /**
     * Upgrade duration metric 20 is only set through setUpgradeDuration.
     */
    public UpgradeInfo2(String targetVersion, String sourceVersion) {
        setDimension(43, targetVersion);
        setDimension(107, sourceVersion);
    }

    /**
     * Software version prior to upgrade
     */
    public void setSourceVersion(String sourceVersion) {
        setDimension(107, sourceVersion);
    }

    /**
     * Software version to upgrade to
     */
    public void setTargetVersion(String targetVersion) {
        setDimension(43, targetVersion);
    }

    /**
     * Time taken to upgrade software
     */
    public void setUpgradeDuration(String upgradeDuration) {
        setMetric(20, upgradeDuration);
    }
}
