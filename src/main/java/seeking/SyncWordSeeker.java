/*
 * Scans the input for a 16-bit sync word. The inner seeker finds two successive matching headers
 * and compares the values read for them with the target time to pick one of three results. The
 * outer class only forwards its constructor arguments to e_2.
 */
package seeking;

import N0.F_2;

import m1.e_2;
import m1.i_2;
import m1.q_2;
import m1.t_2;

public final class SyncWordSeeker extends e_2 {

    public static final class SyncWordTimestampSeeker implements f_2 {

        public final t_2 segmentIndex;   
        public final q_2.a_2 scratchState;       
        public final int syncWord;

        public SyncWordTimestampSeeker(t_2 tseg, int syncWord) {
            this.segmentIndex = tseg;
            this.syncWord = syncWord;
            this.scratchState = new q_2.a_2();
        }

        @Override
        public final e_3 a(i_2 input, long timeUs) {
            // Kept from before any scanning, so that the third result can point back to where this
            // search began.
            long searchStartPos = input.d;      
            long nextSyncPosition = findNextSyncWord(input);
            long nextSyncPositionPos = input.d();
            input.n(Math.max(6, segmentIndex.c), false);
            long afterSyncPosition = findNextSyncWord(input);
            long afterSyncPositionPos = input.d();


            // With a first value of 1000 and a second of 2000, a target of 1500 gives the 0 result
            // at the first header, 2500 gives -2 with the second header, and 500 gives -1 with the
            // first value and the search start.
            return (nextSyncPosition <= timeUs && afterSyncPosition > timeUs) ? new e_3(0, -9223372036854775807L, nextSyncPositionPos)
                    : (afterSyncPosition <= timeUs ? new e_3(-2, afterSyncPosition, afterSyncPositionPos)
                    : new e_3(-1, nextSyncPosition, searchStartPos));
        }

        // Advances to the next header matching the sync word and returns the value read for it;
        // when the end of the input is reached, skips to the end and returns the metadata's value instead.
        public final long findNextSyncWord(i_2 input) {
            long startPos = 0;
            // Scanning only goes on while d() is more than 6 below c; after each position that
            // does not match, the loop calls n(1) and tries again.
            while (input.d() < input.c - 6) {
                startPos = input.d();
                byte[] headerBytes = new byte[2];
                input.c(headerBytes, 0, headerBytes.length, false);

                // The two bytes are combined big-endian: 0x12 then 0x34 give 0x1234, which must
                // equal syncWord exactly.
                int value = (headerBytes[0] & 0xFF) << 8 | (headerBytes[1] & 0xFF);

                boolean result = false;

                if (value == syncWord) {
                    F_2 scratch = new F_2(16);

                    System.arraycopy(headerBytes, 0, scratch.a, 0, 2);

                    byte[] data = scratch.a;

                    int offset = 0;

                    // Fills the 16-byte buffer after the two header bytes with up to 14 more
                    // bytes, stopping early when p returns -1; the count actually filled is then
                    // passed to F.
                    while (offset < 14) {
                        int read = input.p(2 + offset, data, 14 - offset);
                        if (read != -1) {
                            offset += read;
                        } else {
                            break;
                        }
                    }

                    scratch.F(offset);

                    input.f = 0;
                    input.n((int)(startPos - input.d), false);

                    result = q_2.a(scratch, segmentIndex, syncWord, scratchState);

                } else {
                    input.f = 0;
                    input.n((int)(startPos - input.d), false);
                }

                if (result) break;

                input.n(1, false);
            }

            // When the scan stops within 6 of c, j is returned instead of scratchState.a.
            if (input.d() >= input.c - 6) {
                input.n((int) (input.c - input.d()), false);
                return segmentIndex.j;
            }
            return scratchState.a;
        }
    }

    public SyncWordSeeker(d_2 bitrateEstimator, f_2 timestampSeeker,
                          long endPositionUs, long startPositionUs, long blockStartBytes,
                          long totalBytes, long totalUs, int averageBytes) {
        super(bitrateEstimator, timestampSeeker, endPositionUs, startPositionUs,
                blockStartBytes, totalBytes, totalUs, averageBytes);
    }
}
