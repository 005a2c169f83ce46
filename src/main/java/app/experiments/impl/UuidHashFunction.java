package app.experiments.impl;

import com.symerex.client.rest.data.ab.ExperimentData;

import java.util.UUID;

/**
 * A valid default {@link HashFunction} implementation which works by calling some arbitrary hashUUID methods on the
 * provided user ID and the backing experiment ID and performing the required mathematics to determine which variant
 * should be shown.
 */
public class UuidHashFunction implements HashFunction {

    @Override
    public int hashToVariantIndex(UUID userId, ExperimentData exp) {

        int variantsCount = exp.variants.size();
        int distribution = exp.distribution;

        // Throws IllegalArgumentException for a non-UUID id; ABTestProvider filters those out
        // beforehand.
        UUID expProfileUUID = UUID.fromString(exp.id);

        long hashedExpId = hashUUID(userId);

        // Combine the experiment id hash with the user id hash into a bucket in [0, 100)
        long indexToCheck = hashUUID(expProfileUUID) ^ hashedExpId;
        indexToCheck = Math.abs(indexToCheck) % 100;

        int mIndex = 0;
        // Buckets below variantsCount*distribution map evenly to variants; e.g. 2 variants at 30:
        // bucket 0..29 gives 0, 30..59 gives 1, 60..99 control.
        if (indexToCheck < variantsCount * distribution) {
            // Assumes distribution is above zero, otherwise this divides by zero.
            mIndex = (int) indexToCheck / distribution;
        } else {
            mIndex = -1; // -1 is the control index
        }

        return mIndex;

    }

    /**
     * Convenience accessor method for more easily hashing a UUID value into a more desirable "chaotic" output. The
     * result of this function will never be negative, but typically the return value will be clipped anyway for use as
     * an index of a hash map or an array
     *
     * @param value A UUID value
     *
     * @return A chaotic long value returned by performing arbitrary calculations on the passed UUID instance
     */
    public long hashUUID(UUID value) {
        // Masking the sign bit keeps the result non-negative, which the bucket computation relies
        // on.
        return (value.getMostSignificantBits() ^ value.getLeastSignificantBits()) & Long.MAX_VALUE;
    }

}
