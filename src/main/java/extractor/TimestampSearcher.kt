package extractor

import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.ExtractorInput

/**
 * Finds where a timestamp lies in a stream, for a binary-search seek (LoadingHelper kind 7 reads
 * transport-stream PCRs).
 */
interface TimestampSearcher {
    fun searchForTimestamp(input: ExtractorInput, targetTimestamp: Long): BinarySearchSeeker.TimestampSearchResult

    /** Called once a seek is over; keeps nothing by default. */
    fun onSeekFinished() {}
}
