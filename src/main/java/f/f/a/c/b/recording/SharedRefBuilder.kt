/*
 * Assembles a SharedRefSearchHit whose id comes from the shared nextSharedId counter, giving
 * shared_1 and then shared_2. withHintedProgramAsset builds a program linked to that id and
 * appends a program-type asset reference carrying its channel, times and recording flag. Each call
 * adds one more asset. build returns the live hit, and buildContent maps it to content.
 */
package f.f.a.c.b.recording

import app.content.source.ContentDataMapper
import com.symerex.client.rest.data.sharedref.HintedAssetRef
import com.symerex.client.rest.data.sharedref.SharedRefSearchHit

class SharedRefBuilder {
    private val sharedRefSearchHit: SharedRefSearchHit

    init {
        sharedRefSearchHit = SharedRefSearchHit()
        // Post-increment uses the current counter value, then advances it for the next builder.
        sharedRefSearchHit.id = StringBuilder("shared_").append(nextSharedId++).toString()
    }

    fun build(): SharedRefSearchHit {
        return sharedRefSearchHit
    }

    fun buildContent() = ContentDataMapper.fromSharedRefSearchHit(sharedRefSearchHit)

    fun withHintedProgramAsset(programBuilder: ProgramBuilder): SharedRefBuilder {
        // Passes this hit's id to the program builder before building, so the program points back
        // to this shared ref.
        val program = programBuilder
            .withSharedId(sharedRefSearchHit.id)
            .build()
        val hintedAssetRef = HintedAssetRef()

        hintedAssetRef.ref_id = program.id
        hintedAssetRef.ref_type = "program"
        hintedAssetRef.channel_id = program.channel_id
        hintedAssetRef.start_time = program.start_time
        hintedAssetRef.end_time = program.end_time
        hintedAssetRef.is_recording_enabled = program.is_recording_enabled
        sharedRefSearchHit.assets.add(hintedAssetRef)

        return this
    }
}
