/*
 * Single-method factory that builds a BarcodeSuccess from input, offset, buffers and output state.
 */
package imagescan;

import images.BarcodeSuccess;
import images.ErrorMessage;
import images.ArrayUtils;
import ranges.BarcodeStates;

public interface DecoderFactory{
    BarcodeSuccess create(ErrorMessage input,int offset, ArrayUtils buffers, BarcodeStates output);
}
