/*
 * Decodes an Aztec symbol from a binarized image. AztecDetector runs on the black matrix and its
 * result goes to AztecDecoder, first on the symbol as seen and then, if that yields nothing, on
 * its mirror image. The detector's points go to an optional callback from the hints and into the
 * Result. The decoder output becomes the Result's text, raw bytes and metadata. The reader holds
 * no fields, so reset has nothing to clear.
 */
package app.aztec;

import common.DecoderResult;
import decoder.AztecDecoder;
import detector.AztecDetector;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.bridge.ResultPointAdder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

/**
 * When both attempts fail, the exception thrown is chosen in this order: the first
 * NotFoundException, else the first FormatException, else the second attempt's own exception. A
 * non-null hints map must be an EnumMap, because it is cast before the callback lookup.
 * ERRORS_CORRECTED adds the decoder's and the detector's counts, so 3 and 1 give 4. The symbology
 * identifier is "]z" followed by the decoder's modifier, for example ]z0 for modifier 0.
 */
public final class AztecReader implements Reader   {@Override public Result decode(BinaryBitmap image, Map hints) throws  NotFoundException, FormatException  { NotFoundException notFoundException = null; FormatException formatException = null; AztecDetector detector = new AztecDetector(image.getBlackMatrix());  AztecDetectorResult aztecDetectorResult = null;  DecoderResult decoderResult = null;  try  { aztecDetectorResult = detector.detect(false); decoderResult = new AztecDecoder().decode(aztecDetectorResult); }  catch (FormatException e) { formatException = e; }  catch (NotFoundException notFoundException2) { notFoundException = notFoundException2; }
 // Second attempt on the mirrored symbol; the first failure wins if this one fails too.
 if (decoderResult == null) { try { aztecDetectorResult = detector.detect(true); decoderResult = new AztecDecoder().decode(aztecDetectorResult);  }  catch (FormatException | NotFoundException exception) { if (notFoundException != null) { throw notFoundException; }  if (formatException != null) { throw formatException; }  throw exception; } }  if (hints != null) { ResultPointAdder pointAdder = (ResultPointAdder) ((EnumMap) hints).get(DecodeHintType.NEED_RESULT_POINT_CALLBACK); if (pointAdder != null) { for (ResultPoint point : aztecDetectorResult.points) { pointAdder.addPoint(point); } } } BarcodeFormat format = BarcodeFormat.AZTEC; System.currentTimeMillis(); byte[] rawBytes = decoderResult.rawBytes; String text = decoderResult.text;  Result result = new Result(text, rawBytes, aztecDetectorResult.points, format, 0); List byteSegments = decoderResult.byteSegments; if (byteSegments != null) { result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments); } String ecLevel = decoderResult.ecLevel; if (ecLevel != null) { result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel); } int errorsCorrected = decoderResult.errorsCorrected.intValue() + aztecDetectorResult.errorsCorrected; result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrected); result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + decoderResult.symbologyModifier); return result; }  @Override public void reset()   {}  }
