/*
 * Parses image bytes with Android's ExifInterface and keeps a snapshot of EXIF attributes as
 * strings in a per-instance map keyed by tag name. The constructor opens a stream over the bytes,
 * builds the ExifInterface and hands it to readTags, which walks the shared static tagNames list
 * in insertion order. Tags listed in byteTags are read as raw bytes and stored as spaced uppercase
 * hex, and every other tag is read through getAttribute as text. The static initializer fills
 * tagNames before any instance exists, and parsing failures are logged rather than thrown, leaving
 * the map empty or partial.
 */
package unnamed;

import android.media.ExifInterface;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class ExifData {

    /**
     * Keyed by tag name. A value is null when the tag was read but had no value, while a tag whose
     * read threw gets no new entry.
     */
    public final HashMap attributes = new HashMap<>();

    /**
     * Read order for readTags. A name that appears twice is read twice, and the second put
     * overwrites the first under the same key.
     */
    public static final ArrayList tagNames = new ArrayList();

    // Tags whose values are read as raw bytes
    public static final HashSet byteTags = new HashSet(Arrays.asList(
            ExifInterface.TAG_COMPONENTS_CONFIGURATION,
            ExifInterface.TAG_FILE_SOURCE,
            ExifInterface.TAG_SCENE_TYPE,
            ExifInterface.TAG_CFA_PATTERN,
            ExifInterface.TAG_GPS_VERSION_ID,
            ExifInterface.TAG_INTEROPERABILITY_INDEX,
            ExifInterface.TAG_MAKER_NOTE,
            ExifInterface.TAG_USER_COMMENT
    ));

    /**
     * imageData may be null. The constructor never throws for bad input, so callers can detect
     * failure only from the contents of the attribute map.
     */
    public ExifData(byte[] imageData) {
        ByteArrayInputStream inputStream = null;
        try {
            // Null input or fewer than 4 bytes skips parsing entirely, so attributes stays empty;
            // for example, a 3-byte array yields an empty map.
            if (imageData != null && imageData.length >= 4) {
                try {
                    // 使用 ExifInterface 解析
                    inputStream = new ByteArrayInputStream(imageData);
                    // An exception here, such as bytes that are not a supported image, goes to the
                    // catch below before any tag is read.
                    ExifInterface exifInterface = new ExifInterface(inputStream);
                    readTags(exifInterface);
                    // Returning inside the try still runs the finally block, so the stream is
                    // closed on success as well as on failure.
                    return;
                } catch (Exception e) {
                    // The exception is logged and swallowed, so construction completes with
                    // whatever attributes were stored before the failure.
                    BioLog.e("ExifData", "parseExifWithExifInterface failed: " + e.getMessage());
                }
            }
        } finally {
            // The stream is null when the length check failed, so there is nothing to close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Each tag gets its own try, so one failing read is logged and the loop moves on to the next
     * name.
     */
    public final void readTags(ExifInterface exif) {
        for (java.util.Iterator it = tagNames.iterator(); it.hasNext(); ) {
            String tagName = (String) it.next();
            try {
                // 对于 byte[] 类型的 Tag，我们转为 Hex String 存储
                if (byteTags.contains(tagName)) {
                    byte[] bytes = exif.getAttributeBytes(tagName);
                    // A null or zero-length byte read stores null under the tag rather than an
                    // empty string.
                    if (bytes != null && bytes.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < bytes.length; i++) {
                            // Masking with 0xFF turns a negative byte such as -85 into 171, which
                            // prints as "AB". Bytes {0x01, 0xAB} become "01 AB", with single
                            // spaces and no trailing space.
                            sb.append(String.format("%02X", bytes[i] & 0xFF));
                            if (i < bytes.length - 1) sb.append(" ");
                        }
                        this.attributes.put(tagName, sb.toString());
                    } else {
                        this.attributes.put(tagName, null);
                    }
                } else {
                    // The string from getAttribute is stored as is, including null when the tag is
                    // absent from the image.
                    String attribute = exif.getAttribute(tagName);
                    this.attributes.put(tagName, attribute);
                }
            } catch (Exception e) {
                // Only the exception message is logged, at debug level. The tag gets no new value,
                // so it stays absent or keeps what an earlier duplicate read stored.
                BioLog.d("ExifData", "Failed to read tag " + tagName + ": " + e.getMessage());
            }
        }
    }
    
    static {
        // Insertion order here is the order in which readTags reads and stores tags.
        tagNames.add("Artist");
        tagNames.add("BitsPerSample");
        tagNames.add("Compression");
        tagNames.add("Copyright");
        tagNames.add("DateTime");
        tagNames.add("ImageDescription");
        tagNames.add("ImageLength");
        tagNames.add("ImageWidth");
        tagNames.add("JPEGInterchangeFormat");
        tagNames.add("JPEGInterchangeFormatLength");
        tagNames.add("Make");
        tagNames.add("Model");
        tagNames.add("Orientation");
        tagNames.add("PhotometricInterpretation");
        tagNames.add("PlanarConfiguration");
        tagNames.add("PrimaryChromaticities");
        tagNames.add("ReferenceBlackWhite");
        tagNames.add("ResolutionUnit");
        tagNames.add("RowsPerStrip");
        tagNames.add("SamplesPerPixel");
        tagNames.add("Software");
        tagNames.add("StripByteCounts");
        tagNames.add("StripOffsets");
        tagNames.add("TransferFunction");
        tagNames.add("WhitePoint");
        tagNames.add("XResolution");
        tagNames.add("YCbCrCoefficients");
        tagNames.add("YCbCrPositioning");
        tagNames.add("YCbCrSubSampling");
        tagNames.add("YResolution");
        tagNames.add("ApertureValue");
        tagNames.add("BrightnessValue");
        tagNames.add("CFAPattern");
        tagNames.add("ColorSpace");
        tagNames.add("ComponentsConfiguration");
        tagNames.add("CompressedBitsPerPixel");
        tagNames.add("Contrast");
        tagNames.add("CustomRendered");
        tagNames.add("DateTimeDigitized");
        tagNames.add("DateTimeOriginal");
        tagNames.add("DeviceSettingDescription");
        tagNames.add("DigitalZoomRatio");
        tagNames.add("ExifVersion");
        tagNames.add("ExposureBiasValue");
        tagNames.add("ExposureIndex");
        tagNames.add("ExposureMode");
        tagNames.add("ExposureProgram");
        tagNames.add("ExposureTime");
        tagNames.add("FNumber");
        tagNames.add("FNumber");
        tagNames.add("FileSource");
        tagNames.add("Flash");
        tagNames.add("FlashEnergy");
        tagNames.add("FlashpixVersion");
        tagNames.add("FocalLength");
        tagNames.add("FocalLengthIn35mmFilm");
        tagNames.add("FocalPlaneResolutionUnit");
        tagNames.add("FocalPlaneXResolution");
        tagNames.add("FocalPlaneYResolution");
        tagNames.add("GainControl");
        tagNames.add("ISOSpeedRatings");
        tagNames.add("ISOSpeedRatings");
        tagNames.add("ImageUniqueID");
        tagNames.add("LightSource");
        tagNames.add("MakerNote");
        tagNames.add("MaxApertureValue");
        tagNames.add("MeteringMode");
        tagNames.add("NewSubfileType");
        tagNames.add("OECF");
        tagNames.add("OffsetTime");
        tagNames.add("OffsetTimeOriginal");
        tagNames.add("OffsetTimeDigitized");
        tagNames.add("PixelXDimension");
        tagNames.add("PixelYDimension");
        tagNames.add("RelatedSoundFile");
        tagNames.add("Saturation");
        tagNames.add("SceneCaptureType");
        tagNames.add("SceneType");
        tagNames.add("SensingMethod");
        tagNames.add("Sharpness");
        tagNames.add("ShutterSpeedValue");
        tagNames.add("SpatialFrequencyResponse");
        tagNames.add("SpectralSensitivity");
        tagNames.add("SubfileType");
        tagNames.add("SubSecTime");
        tagNames.add("SubSecTimeDigitized");
        tagNames.add("SubSecTimeDigitized");
        tagNames.add("SubSecTimeOriginal");
        tagNames.add("SubSecTimeOriginal");
        tagNames.add("SubjectArea");
        tagNames.add("SubjectDistance");
        tagNames.add("SubjectDistanceRange");
        tagNames.add("SubjectLocation");
        tagNames.add("UserComment");
        tagNames.add("WhiteBalance");
        tagNames.add("GPSAltitude");
        tagNames.add("GPSAltitudeRef");
        tagNames.add("GPSAreaInformation");
        tagNames.add("GPSDOP");
        tagNames.add("GPSDateStamp");
        tagNames.add("GPSDestBearing");
        tagNames.add("GPSDestBearingRef");
        tagNames.add("GPSDestDistance");
        tagNames.add("GPSDestDistanceRef");
        tagNames.add("GPSDestLatitude");
        tagNames.add("GPSDestLatitudeRef");
        tagNames.add("GPSDestLongitude");
        tagNames.add("GPSDestLongitudeRef");
        tagNames.add("GPSDifferential");
        tagNames.add("GPSImgDirection");
        tagNames.add("GPSImgDirectionRef");
        tagNames.add("GPSLatitude");
        tagNames.add("GPSLatitudeRef");
        tagNames.add("GPSLongitude");
        tagNames.add("GPSLongitudeRef");
        tagNames.add("GPSMapDatum");
        tagNames.add("GPSMeasureMode");
        tagNames.add("GPSProcessingMethod");
        tagNames.add("GPSSatellites");
        tagNames.add("GPSSpeed");
        tagNames.add("GPSSpeedRef");
        tagNames.add("GPSStatus");
        tagNames.add("GPSTimeStamp");
        tagNames.add("GPSTrack");
        tagNames.add("GPSTrackRef");
        tagNames.add("GPSVersionID");
        tagNames.add("InteroperabilityIndex");
        tagNames.add("ThumbnailImageLength");
        tagNames.add("ThumbnailImageWidth");
        tagNames.add("ThumbnailOrientation");
        tagNames.add("DNGVersion");
        tagNames.add("DefaultCropSize");
        tagNames.add("ThumbnailImage");
        tagNames.add("PreviewImageStart");
        tagNames.add("PreviewImageLength");
        tagNames.add("AspectFrame");
        tagNames.add("SensorBottomBorder");
        tagNames.add("SensorLeftBorder");
        tagNames.add("SensorRightBorder");
        tagNames.add("SensorTopBorder");
        
        // Fallback tags
        tagNames.add("ISO");
        tagNames.add("JpgFromRaw");
        tagNames.add("Xmp");
    }
}
