/*
 * The scanner is a resumable state machine. scanSource reopens the source, skips the bytesRead
 * bytes already consumed and hands the rest to scanStream, which carries on from the saved state
 * and lastByte. States 0 and 1 check the FF D8 start, 2 looks for FF, 3 classifies the marker
 * byte, 4 and 5 read a two-byte segment length and skip the body, and 6 is terminal. A call
 * returns true only if previousMarkerIndex moved and the scanner has not stopped.
 */
package imagescan;

import java.io.IOException;
import java.util.Objects;

import images.ErrorMessage;

import streams.KeyboardUtils;

import common.DialogAction;
import common.LoadingState;

import memory.DataState;

import app.core.misc.BlockingStepRunnable;

// Walks the JPEG marker structure of a growing stream and records where each completed scan ends.
public final class JpegMarkerScanner {
    public final DataState bufferPool;
    /**
     * Bytes consumed from the start of the source, skipped segment bodies included; scanSource
     * skips this many to resume.
     */
    public int bytesRead;
    /**
     * 0 expects FF, 1 expects D8, 2 searches for FF, 3 follows an FF, 4 and 5 are the two length
     * bytes, 6 means stopped.
     */
    public int state;
    public boolean eoiFound;
    /**
     * Kept across calls so state 5 can combine the first length byte with the second.
     */
    public int lastByte;
    /**
     * Count of SOS (FF DA) and EOI (FF D9) markers seen.
     */
    public int markerCount;
    /**
     * Offset of the FF of the latest counted marker, updated only from the second marker on.
     */
    public int lastMarkerOffset;
    /**
     * markerCount before the latest marker was counted, so finding the first marker leaves it at 0
     * and yields false.
     */
    public int previousMarkerIndex;

    public JpegMarkerScanner(DataState bufferPool){
        this.bufferPool=(DataState)Objects.requireNonNull(bufferPool);
        this.bytesRead = 0;
        this.lastByte = 0;
        this.markerCount = 0;
        this.lastMarkerOffset = 0;
        this.previousMarkerIndex = 0;
        this.state = 0;
    }

    public final boolean scanStream(BlockingStepRunnable stream){
        // Snapshot used to tell whether this call counted a new marker.
        int startPrevious=this.previousMarkerIndex;
        try{
            while(this.state!=6){

                int readInt=stream.read();
                // End of data leaves state untouched, so a later call can resume once more bytes
                // exist.
                if(readInt==-1)
                    break;
                bytesRead++;

                // Any byte after FF D9 stops the scanner for good and the call returns false.
                if(eoiFound){
                    this.state=6;
                    eoiFound=false;
                    return false;
                }

                switch(this.state){
                    // The stream must open with FF D8; anything else stops scanning.
                    case 0:
                        if(readInt==255)
                            this.state=1;
                        else
                            this.state=6;
                        break;
                    case 1:
                        if(readInt==216)
                            this.state=2;
                        else
                            this.state=6;
                        break;
                    case 2:
                        if (readInt == 255) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        // Repeated FF is fill; FF 00 is a stuffed data byte, so searching resumes.
                        if (readInt == 255) {
                            this.state = 3;
                        } else if (readInt == 0) {
                            this.state = 2;
                        } else if (readInt == 217) {
                            eoiFound = true;
                            int markerIndex=this.markerCount;
                            // Points at the FF: if D9 is the 102nd byte, bytesRead is 102 and the
                            // offset is 100.
                            int offset = bytesRead - 2;
                            if (markerIndex > 0) {
                                this.lastMarkerOffset = offset;
                            }
                            this.markerCount = markerIndex + 1;
                            this.previousMarkerIndex = markerIndex;
                            this.state=2;
                        }else{
                            if (readInt == 218) {
                                int markerIndex=this.markerCount;
                                int markerOffset = bytesRead - 2;
                                if (markerIndex > 0) {
                                    this.lastMarkerOffset = markerOffset;
                                }
                                this.markerCount = markerIndex + 1;
                                this.previousMarkerIndex = markerIndex;
                            }
                            // Codes 01, D0 to D7, D8 and D9 carry no length field, so searching
                            // resumes; every other marker, SOS included, goes on to read its
                            // length.
                            if(readInt != 1 &&
                                    (readInt < 208 || readInt > 215) &&
                                    readInt != 217&&
                                    readInt != 216){
                                this.state=4;
                            }else{
                                this.state=2;
                            }
                        }
                        break;
                    case 4:
                        this.state=5;
                        break;
                    case 5:
                        // The length counts its own two bytes: bytes 00 10 give 16 - 2 = 14 body
                        // bytes to skip.
                        int segmentLength = (lastByte << 8) + readInt - 2;
                        KeyboardUtils.skip(stream, segmentLength);
                        // Keeps bytesRead aligned with the skipped body so offsets and the resume
                        // point stay correct.
                        this.bytesRead += segmentLength;
                        this.state=2;
                        break;
                    default:
                        LoadingState.checkState(false);

                }
                // Saved after every byte so state 5 sees the first length byte.
                lastByte=readInt;
            }
        }catch(IOException ex){
            LoadingState.propagate(ex);
        }

        return this.state!=6&&this.previousMarkerIndex != startPrevious;
    }

    public final boolean scanSource(ErrorMessage source){
        // Nothing to do once stopped or when the source has no bytes past those already consumed.
        if(this.state==6||source.length()<=this.bytesRead){
            return false;
        }else{
            // Each call opens a fresh stream with a 16384-byte pool buffer; the finally block
            // closes it.
            BlockingStepRunnable stream=new BlockingStepRunnable(Objects.requireNonNull(source.inputStream()),this.bufferPool.get(16384),this.bufferPool);
            try{
                KeyboardUtils.skip(stream,bytesRead);
                return this.scanStream(stream);
            }catch(IOException ex){
                LoadingState.propagate(ex);
            }finally{
                DialogAction.closeQuietly(stream);
            }
        }
        return false;
    }
}
