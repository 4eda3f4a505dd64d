/*
 * Holds an abstract base with two required members and media members that refuse by default, plus
 * a companion of shared static state and helpers. The companion caches device-feature lookups in
 * nullable Boolean fields; hasCnGoogleFeature fills the watch cache through isWatch before reading
 * its own. Its init block builds Play services Feature descriptors and Tink-style
 * XChaCha20Poly1305 serializer and parser pairs, and the credential features must exist before
 * they are gathered into ALL_FEATURES. Camera config strings flow through parseCameraParams into
 * grouped CameraParam lists, which buildGroupName names and setRandomCameraParams applies. The
 * remaining helpers cover lenient formatting, index checks, hex and byte escaping, billing
 * conversion, network naming, signature digests and coroutine start-up.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.alipay.mobile.security.bio.utils.BioLog
import com.android.billingclient.api.Purchase
import com.google.android.gms.common.Feature
import com.google.android.gms.common.util.PlatformVersion

import java.io.IOException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

/**
 * Subclasses must supply createClient and getDefaultId. Every other instance member either throws
 * UnsupportedOperationException or answers false until overridden, so a subclass overrides only
 * what it supports.
 */
abstract class AppUtils {
    abstract fun createClient(): KeyHandle

    abstract fun getDefaultId(): Int?

    // The media members are for encoders; an AES-CMAC PRF key (AesCmacPrfKey) has none of them.
    @Throws(IOException::class, IllegalAccessException::class)
    open fun createCodec(format: MediaFormat, name: String): MuxerSink = throw UnsupportedOperationException(name)

    /**
     * With no override, every config is reported unsupported, so a caller that checks this first
     * never reaches the throwing toMediaFormat.
     */
    open fun isSupported(config: RecordConfig): Boolean {
        return false
    }

    /**
     * Throws for any config, null included, unless a subclass overrides it.
     */
    open fun toMediaFormat(config: RecordConfig?): MediaFormat = throw UnsupportedOperationException()

    /**
     * Throws unless overridden; no default name exists.
     */
    open fun getName(): String = throw UnsupportedOperationException()

    companion object {
        @JvmField
        var cameraSize: Camera.Size? = null

        @JvmField
        var storedTime: Long = 0

        @JvmField
        var storedText: String? = null

        @JvmField
        var appContext: Context? = null

        // 缓存 "android.hardware.type.watch" 特性查询结果
        @JvmField
        var watchFeature: Boolean? = null

        // 缓存 "cn.google" 特性查询结果
        @JvmField
        var cnGoogleFeature: Boolean? = null

        @JvmField
        var auxFeature: Boolean? = null

        @JvmField
        var spareFeature: Boolean? = null

        @JvmField
        val RESUME_TOKEN = Marker("RESUME_TOKEN")

        // 以 0 结尾的 ASCII 数字串
        @JvmField
        val CODE_015 = byteArrayOf(48, 49, 53, 0)

        @JvmField
        val CODE_010 = byteArrayOf(48, 49, 48, 0)

        @JvmField
        val CODE_009 = byteArrayOf(48, 48, 57, 0)

        @JvmField
        val CODE_005 = byteArrayOf(48, 48, 53, 0)

        @JvmField
        val CODE_001_FIRST = byteArrayOf(48, 48, 49, 0)

        // Has the same byte contents as CODE_001_FIRST but is a separate array, so an identity
        // check tells them apart and writing into one leaves the other unchanged.
        @JvmField
        val CODE_001_SECOND = byteArrayOf(48, 48, 49, 0)

        @JvmField
        val CODE_002 = byteArrayOf(48, 48, 50, 0)

        // None of these vals has an initializer. Kotlin requires the init block below to assign
        // each exactly once, and that block runs when the companion is first loaded.
        @JvmField
        val AUTH_API_CREDENTIALS_SIGN_OUT: Feature

        @JvmField
        val AUTH_API_CREDENTIALS_AUTHORIZE: Feature

        @JvmField
        val AUTH_API_CREDENTIALS_REVOKE_ACCESS: Feature

        @JvmField
        val AUTH_API_CREDENTIALS_CLEAR_TOKEN: Feature

        @JvmField
        val AUTH_API_CREDENTIALS_GET_SIGN_IN_INTENT: Feature

        // After init this holds all 26 credential features in creation order. Features that are
        // only locals in init can be reached only through this array.
        @JvmField
        val ALL_FEATURES: Array<Feature>

        // These three use the two-argument Feature constructor and are not part of ALL_FEATURES.
        @JvmField
        val ACCOUNT_CAPABILITY_API: Feature

        @JvmField
        val GOOGLE_AUTH_SERVICE_ACCOUNTS: Feature

        @JvmField
        val GOOGLE_AUTH_SERVICE_TOKEN: Feature

        // The serializer is keyed by parameters class and the parser by type URL. Together with
        // the key pair below they convert XChaCha20Poly1305 parameters and keys in both
        // directions.
        @JvmField
        val PARAMETERS_SERIALIZER: ParametersSerializer

        @JvmField
        val PARAMETERS_PARSER: ParametersParser

        @JvmField
        val KEY_SERIALIZER: KeySerializer

        @JvmField
        val KEY_PARSER: KeyParser

        // Order matters here: each credential Feature, local or field, must be created before the
        // ALL_FEATURES array literal reads it, and every companion val must be assigned before the
        // block ends.
        init {
            // Every credential feature passes -1 in the middle slot and its own number last; most
            // of them share the number 1.
            val beginSignIn = Feature("auth_api_credentials_begin_sign_in", -1, 9L)
            AUTH_API_CREDENTIALS_SIGN_OUT = Feature("auth_api_credentials_sign_out", -1, 2L)
            AUTH_API_CREDENTIALS_AUTHORIZE = Feature("auth_api_credentials_authorize", -1, 1L)
            AUTH_API_CREDENTIALS_REVOKE_ACCESS = Feature("auth_api_credentials_revoke_access", -1, 1L)
            AUTH_API_CREDENTIALS_CLEAR_TOKEN = Feature("auth_api_credentials_clear_token", -1, 1L)
            val savePassword = Feature("auth_api_credentials_save_password", -1, 4L)
            AUTH_API_CREDENTIALS_GET_SIGN_IN_INTENT = Feature("auth_api_credentials_get_sign_in_intent", -1, 6L)
            val saveAccountLinkingToken = Feature("auth_api_credentials_save_account_linking_token", -1, 3L)
            val getPhoneNumberHintIntent = Feature("auth_api_credentials_get_phone_number_hint_intent", -1, 3L)
            val verifyWithGoogle = Feature("auth_api_credentials_verify_with_google", -1, 1L)
            val credentialProvider = Feature("auth_api_credentials_credential_provider", -1, 1L)
            val saveWebauthnCredentialSpecifics =
                Feature("auth_api_credentials_save_webauthn_credential_specifics", -1, 1L)
            val deleteWebauthnCredentialSpecifics =
                Feature("auth_api_credentials_delete_webauthn_credential_specifics", -1, 1L)
            val deleteWebauthnCredentialSpecificsWithDeletionOrigin = Feature(
                "auth_api_credentials_delete_webauthn_credential_specifics_with_deletion_origin", -1, 1L
            )
            val listWebauthnCredentialSpecifics =
                Feature("auth_api_credentials_list_webauthn_credential_specifics", -1, 1L)
            val getGooglePasskeyForExport = Feature("auth_api_credentials_get_google_passkey_for_export", -1, 2L)
            val getAuthenticationIntent = Feature("auth_api_credentials_get_authentication_intent", -1, 1L)
            val getRegistrationIntent = Feature("auth_api_credentials_get_registration_intent", -1, 1L)
            val checkKeyAvailability = Feature("auth_api_credentials_check_key_availability", -1, 1L)
            val hasDiscoverableKey = Feature("auth_api_credentials_has_discoverable_key", -1, 1L)
            val validateCallingBrowser = Feature("auth_api_credentials_validate_calling_browser", -1, 1L)
            val validateRpIdAndCallingPackage =
                Feature("auth_api_credentials_validate_rp_id_and_calling_package", -1, 1L)
            val getCredentialListForBrowser =
                Feature("auth_api_credentials_get_credential_list_for_browser", -1, 1L)
            val sharePasswordsWithAiAgent =
                Feature("auth_api_credentials_share_passwords_with_ai_agent", -1, 1L)
            val updateWebauthnCredentialSpecifics =
                Feature("auth_api_credentials_update_webauthn_credential_specifics", -1, 1L)
            val requestAgentPasswordSharingIntent =
                Feature("auth_api_credentials_request_agent_password_sharing_intent", -1, 1L)
            ALL_FEATURES = arrayOf(
                beginSignIn,
                AUTH_API_CREDENTIALS_SIGN_OUT,
                AUTH_API_CREDENTIALS_AUTHORIZE,
                AUTH_API_CREDENTIALS_REVOKE_ACCESS,
                AUTH_API_CREDENTIALS_CLEAR_TOKEN,
                savePassword,
                AUTH_API_CREDENTIALS_GET_SIGN_IN_INTENT,
                saveAccountLinkingToken,
                getPhoneNumberHintIntent,
                verifyWithGoogle,
                credentialProvider,
                saveWebauthnCredentialSpecifics,
                deleteWebauthnCredentialSpecifics,
                deleteWebauthnCredentialSpecificsWithDeletionOrigin,
                listWebauthnCredentialSpecifics,
                getGooglePasskeyForExport,
                getAuthenticationIntent,
                getRegistrationIntent,
                checkKeyAvailability,
                hasDiscoverableKey,
                validateCallingBrowser,
                validateRpIdAndCallingPackage,
                getCredentialListForBrowser,
                sharePasswordsWithAiAgent,
                updateWebauthnCredentialSpecifics,
                requestAgentPasswordSharingIntent
            )
            // These are built after ALL_FEATURES and stay outside it.
            ACCOUNT_CAPABILITY_API = Feature("account_capability_api", 1L)
            GOOGLE_AUTH_SERVICE_ACCOUNTS = Feature("google_auth_service_accounts", 2L)
            GOOGLE_AUTH_SERVICE_TOKEN = Feature("google_auth_service_token", 3L)
            // ParametersSerializationFunction and ConverterFunction get integer arguments whose
            // meaning is decided inside those classes.
            PARAMETERS_SERIALIZER =
                ParametersSerializer(XChaCha20Poly1305Parameters::class.java, ParametersSerializationFunction(29))
            PARAMETERS_PARSER = ParametersParser("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", ConverterFunction(28))
            KEY_SERIALIZER = KeySerializer(XChaCha20Poly1305Key::class.java, ConverterFunction(29))
            KEY_PARSER = KeyParser("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", KeyParsingFunction(29))
        }

        // Only the literal "%s" is treated as a placeholder, and any other percent sequence is
        // copied as-is. For example, format("%s + %s", 1) gives "1 + %s", and format("a %s", 1, 2,
        // 3) gives "a 1 [2, 3]". The builder is presized at 16 extra characters per argument and
        // grows if more are needed.
        @JvmStatic
        fun format(template: String, vararg args: Any?): String {
            // start substituting the arguments into the '%s' placeholders
            val builder: StringBuilder = StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var placeholderStart: Int
            var i = 0
            while (i < args.size && templateStart != -1) {
                // The search starts at templateStart, so text already copied is never searched
                // again and a "%s" produced by an argument is not replaced.
                placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(lenientToString(args[i++]))
                // Adding 2 steps past both characters of "%s".
                templateStart = placeholderStart + 2
            }
            // The tail after the last used placeholder is always copied; with no args at all, the
            // whole template is returned unchanged.
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                // Arguments left over after the placeholders run out are listed comma-separated in
                // square brackets after the formatted text, so none of them is dropped.
                builder.append(" [")
                builder.append(lenientToString(args[i++]))
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(lenientToString(args[i++]))
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Returns `x.toString()`, or "null" for null. If toString() throws, the exception is logged
         * and a placeholder naming the object and the exception is returned instead.
         */
        @JvmStatic
        fun lenientToString(x: Any?): String {
            // Only Exception is caught, so an Error thrown by toString still propagates to the
            // caller.
            return if (x == null) {
                "null"
            } else try {
                x.toString()
            } catch (e: Exception) {
                // Default toString() behavior - see Object.toString()
                val objectToString = x.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(x))
                val errorLog = "Exception during lenientFormat for $objectToString"
                // The warning goes to the logger and source names given as literals here, not to a
                // logger named after this class.
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", errorLog, e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }

        // Comparisons use identity, which is enough for enum constants. Any prefix type other than
        // the four listed throws GeneralSecurityException instead of returning a default.
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun toOutputPrefix(outputPrefixType: KeyOutputPrefix): XChaCha20Poly1305Variant {
            // Both CRUNCHY and LEGACY map to r, while toOutputPrefixType maps r back to CRUNCHY only,
            // so LEGACY does not survive a round trip.
            if (outputPrefixType === KeyOutputPrefix.TINK) {
                return XChaCha20Poly1305Variant.q
            } else if (outputPrefixType === KeyOutputPrefix.CRUNCHY) {
                return XChaCha20Poly1305Variant.r
            } else if (outputPrefixType === KeyOutputPrefix.LEGACY) {
                return XChaCha20Poly1305Variant.r
            } else if (outputPrefixType === KeyOutputPrefix.RAW) {
                return XChaCha20Poly1305Variant.s
            } else throw GeneralSecurityException("Unable to parse OutputPrefixType: $outputPrefixType")
        }

        // SystemProperties is reached by reflection and its static get(String) is invoked with a
        // null receiver. Any failure, such as a missing class or method or an exception inside the
        // call, is swallowed, and a non-String result also yields null.
        @JvmStatic
        fun getSystemProperty(propName: String): String? {
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val value = systemProperties.getDeclaredMethod("get", String::class.java).invoke(null, propName)
                if (value is String) {
                    return value
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * 二进制转字符串
         */
        @JvmStatic
        fun escapeBytes(bytes: ImmutableBytes): String {
            // The capacity is one character per byte, and escapes make the builder grow past it.
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                // toInt sign-extends, so bytes from 0x80 up arrive negative. They fail the
                // printable range test and take the octal branch.
                val b: Int = bytes.byteAt(i).toInt()
                when (b) {
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\t'.code -> builder.append("\\t")
                    '\n'.code -> builder.append("\\n")
                    0x0B -> builder.append("\\v")
                    '\u000C'.code -> builder.append("\\f")
                    '\r'.code -> builder.append("\\r")
                    '\"'.code -> builder.append("\\\"")
                    '\''.code -> builder.append("\\'")
                    '\\'.code -> builder.append("\\\\")
                    else -> {
                        // 0x20 through 0x7e is the printable ASCII range; the space is included.
                        if (b >= 0x20 && b <= 0x7e) {
                            builder.append(b.toChar())
                        } else {
                            //不可打印的字节采用\xxx的八进制表达
                            builder.append('\\')
                            // The masks undo the sign extension. For the byte 0x80 (Int -128), the
                            // masked values are 2, 0 and 0, giving \200. The first digit keeps
                            // only 2 bits because a byte has 8 bits.
                            builder.append((b ushr 6 and 0x3).toChar() + '0'.code)
                            builder.append((b ushr 3 and 0x7).toChar() + '0'.code)
                            builder.append((b and 0x7).toChar() + '0'.code)
                        }
                    }
                }
            }
            return builder.toString()
        }

        // Each of the three variants maps to exactly one prefix type, and any other variant
        // throws. Because r always comes back as CRUNCHY, this is not a full inverse of
        // toOutputPrefix.
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun toOutputPrefixType(variant: XChaCha20Poly1305Variant): KeyOutputPrefix {
            if (variant === XChaCha20Poly1305Variant.q) {
                return KeyOutputPrefix.TINK
            } else if (variant === XChaCha20Poly1305Variant.r) {
                return KeyOutputPrefix.CRUNCHY
            } else if (variant === XChaCha20Poly1305Variant.s) {
                return KeyOutputPrefix.RAW
            } else throw GeneralSecurityException("Unable to serialize variant: $variant")
        }

        // When KeysetValidator finds no valid primary key, the problem goes to ErrorLog.report and
        // null is returned instead of an exception being thrown.
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getPrimaryEntry(keyset: Keyset, registry: PrimitiveMap): PrimitiveSetEntry? {
            if (KeysetValidator.hasPrimaryKey(keyset)) {
                keyset.primaryKeyId()
                // The cast throws if the registry returns null or anything that is not a
                // KeysetPrimitive, so no entry is returned in that case.
                registry.get(keyset.keyIds()) as KeysetPrimitive
                return PrimitiveSetEntry()
            }
            ErrorLog.report("keyset doesn't contain a valid primary key")
            return null
        }

        // A valid element index lies in 0 until size. For index 5 and size 3, the message is
        // "index (5) must be less than size (3)". A non-negative index with a negative size goes
        // to Preconditions.fail and then returns instead of throwing here.
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    Preconditions.fail(StringOps.appendInt(size, "negative size: "))
                    return
                }
                message = FileUtils.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = FileUtils.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // Unlike an element index, a position may equal size, because it marks an end or insertion
        // point. Index 3 with size 3 passes, while 4 fails.
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                Preconditions.failIndex(badPositionIndex(index, size, "index"))
            }
        }

        // Null is returned only on the negative-size path, after the problem has been handed to
        // Preconditions.fail; the other two branches always return a message.
        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String? {
            return if (index < 0) {
                FileUtils.format("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                Preconditions.fail(StringOps.appendInt(size, "negative size: "))
                null
            } else {
                FileUtils.format("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        // The range start..end must satisfy 0 <= start <= end <= size, and the message blames
        // start first, then end, then their order. For example, start 2, end 1 and size 5 gives
        // "end index (1) must not be less than start index (2)", while start 0, end 7 and size 5
        // blames the end index against size 5.
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            FileUtils.format("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndex(end, size, "end index")
                        }
                    } else {
                        badPositionIndex(start, size, "start index")
                    }
                )
            }
        }

        /**
         * 添加一个分组内容
         * @param list 分组列表
         * @param param 相机参数
         * @param front 传给getCameraTypeName的标志
         */
        @JvmStatic
        fun addCameraTypeGroup(list: ArrayList<Any>, param: CameraParam, front: Boolean) {
            val group: ArrayList<CameraParam> = ArrayList()
            val cameraTypeName = CameraTypes.getCameraTypeName(param.name, front)
            if (cameraTypeName != null && cameraTypeName.isNotEmpty()) {
                val typed = CameraParam(cameraTypeName, param.min, param.max)
                group.add(typed)
                list.add(group)
            }
        }

        /**
         * 执行action；若失败且已有cause，则把cause附加到新异常上再抛出
         */
        @JvmStatic
        suspend fun invokeCatching(
            collector: FlowCollector<Any?>,
            action: suspend (FlowCollector<Any?>, Throwable?) -> Unit,
            cause: Throwable?
        ) {
            try {
                action(collector, cause)
            } catch (e: Throwable) {
                // The identity check is needed because Throwable.addSuppressed throws
                // IllegalArgumentException when an exception is asked to suppress itself.
                if (cause != null && cause !== e) {
                    e.addSuppressed(cause)
                }
                throw e
            }
        }

        @JvmStatic
        fun toStringSafe(continuation: Continuation<*>): String {
            // A DispatchedContinuation supplies its own text. Anything else gets an identity hash
            // appended, and if its toString throws, the class name replaces it.
            if (continuation is DispatchedContinuation) {
                return continuation.toString()
            }
            // The suffix comes from System.identityHashCode, so it does not depend on any
            // overridden hashCode.
            val result = runCatching { "$continuation@${identityHex(continuation)}" }
            return (if (result.exceptionOrNull() != null) {
                continuation.javaClass.name + "@" + identityHex(continuation)
            } else {
                result.getOrNull()
            }) as String
        }

        // Gives the identity hash in lowercase hex; for null, System.identityHashCode returns 0,
        // so the result is "0".
        @JvmStatic
        fun identityHex(o: Any?): String {
            return Integer.toHexString(System.identityHashCode(o))
        }

        // The callback always receives a failed Result wrapping error and is never given a
        // success.
        @JvmStatic
        fun invokeWithResult(callback: (Result<Any?>) -> Unit, error: CallbackException) {
            callback.invoke(Result.failure(error))
        }

        /**
         * 检查浮点数是否有效（不是NaN也不是无穷）
         * @param value
         */
        @JvmStatic
        fun checkFinite(value: Float, s: String) {
            // NaN is tested first, and both branches name s in the message. For example,
            // Float.POSITIVE_INFINITY with s "scale" produces "scale must not be infinite".
            if (value.isNaN()) {
                Preconditions.fail("$s must not be NaN")
            } else if (value.isInfinite()) {
                Preconditions.fail("$s must not be infinite")
            }
        }

        // A non-null transform decides the text on its own, even for null elements. Without one, a
        // null element goes through StringBuilder.append(CharSequence), which writes "null". A
        // Char is appended as a character, not as its code, and anything else is appended through
        // toString.
        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            if (transform != null) {
                builder.append(transform.invoke(element))
                return
            }
            if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
                return
            }
            if (element is Char) {
                builder.append(element)
                return
            }
            builder.append(element.toString())
        }

        // Every pair of characters becomes one byte, and Character.digit accepts both letter
        // cases. For example, "0aFF" gives the bytes 0x0A and 0xFF. An empty string gives an empty
        // array, while odd length or a non-hex character goes to Preconditions.fail and returns
        // null.
        @JvmStatic
        fun decodeHex(hex: String): ByteArray? {
            if (hex.length % 2 == 0) {
                val size = hex.length / 2
                val bytes = ByteArray(size)
                for (i in 0 until size) {
                    val pos = i * 2
                    val high = Character.digit(hex[pos], 16)
                    val low = Character.digit(hex[pos + 1], 16)
                    if (high == -1 || low == -1) {
                        Preconditions.fail("input is not hexadecimal")
                        return null
                    }
                    // The sum ranges from 0 to 255, and toByte wraps values above 127, so 255 is
                    // stored as -1.
                    bytes[i] = (high * 16 + low).toByte()
                }
                return bytes
            }
            Preconditions.fail("Expected a string of even length")
            return null
        }

        // Output is lowercase and two characters per byte, which decodeHex reads back. The mask
        // turns a negative byte into 0..255; for example, -1 becomes 255, which prints as "ff".
        @JvmStatic
        fun encodeHex(bytes: ByteArray): String {
            val builder = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Dividing by 16 selects the high nibble and the remainder selects the low nibble;
                // for example, 0x3C gives '3' then 'c'.
                val value = b.toInt() and 0xff
                builder.append("0123456789abcdef"[value / 16])
                builder.append("0123456789abcdef"[value % 16])
            }
            return builder.toString()
        }

        @JvmStatic
        fun toBillingResult(result: PlayBillingResult): PlatformBillingResult {
            // Each integer code is mapped to the enum by value. 6 and every unlisted code, such as
            // 99, become ERROR, so distinct unknown codes cannot be told apart afterward.
            val response: BillingResponse = when (result.a) {
                12 -> BillingResponse.NETWORK_ERROR
                -2 -> BillingResponse.FEATURE_NOT_SUPPORTED
                -1 -> BillingResponse.SERVICE_DISCONNECTED
                0 -> BillingResponse.OK
                1 -> BillingResponse.USER_CANCELED
                2 -> BillingResponse.SERVICE_UNAVAILABLE
                3 -> BillingResponse.BILLING_UNAVAILABLE
                4 -> BillingResponse.ITEM_UNAVAILABLE
                5 -> BillingResponse.DEVELOPER_ERROR
                6 -> BillingResponse.ERROR
                7 -> BillingResponse.ITEM_ALREADY_OWNED
                8 -> BillingResponse.ITEM_NOT_OWNED
                else -> BillingResponse.ERROR
            }
            val message: String = result.c
            return PlatformBillingResult(response, message, result.b)
        }

        @JvmStatic
        fun convertPurchases(purchases: List<Purchase>?): List<PurchaseData> {
            // A null list gives an empty list. Otherwise each Purchase yields exactly one
            // PurchaseData, in input order.
            if (purchases != null) {
                val result = ArrayList<PurchaseData>(purchases.size)
                for (purchase in purchases) {
                    val json = purchase.c
                    val accountId = json.optString("obfuscatedAccountId")
                    val profileId = json.optString("obfuscatedProfileId")
                    val identifiers = if (accountId == null && profileId == null) null else o2(accountId, profileId)
                    val accountIds = if (identifiers != null) AccountIds(identifiers.b, identifiers.c) else null
                    val pendingJson = json.optJSONObject("pendingPurchaseUpdate")
                    // l9 is applied only when a "pendingPurchaseUpdate" object exists; otherwise
                    // pendingUpdate stays null.
                    val pending = if (pendingJson == null) null else l9(pendingJson, 19)
                    val pendingUpdate: PendingUpdate? = if (pending != null) {
                        val update = pending.b as JSONObject
                        val pendingProductIds = ArrayList<String>()
                        // A pending update without a "productIds" array gets an empty product
                        // list, not null.
                        if (update.has("productIds")) {
                            val array = update.optJSONArray("productIds")
                            if (array != null) {
                                for (i in 0 until array.length()) {
                                    pendingProductIds.add(array.optString(i))
                                }
                            }
                        }
                        val purchaseToken = update.optString("purchaseToken")
                        // requireNonNull throws NullPointerException if purchaseToken is null,
                        // which fails the whole conversion.
                        PendingUpdate(Objects.requireNonNull(purchaseToken), pendingProductIds)
                    } else {
                        null
                    }
                    var orderId: String? = json.optString("orderId")
                    // An empty orderId is stored as null, so empty and missing order ids look the
                    // same downstream.
                    if (TextUtils.isEmpty(orderId)) {
                        orderId = null
                    }
                    val packageName: String = json.optString("packageName")
                    val purchaseTime = json.optLong("purchaseTime")
                    // The "token" key is preferred, and "purchaseToken" is read only as its
                    // fallback default.
                    val token: String = json.optString("token", json.optString("purchaseToken"))
                    val signature: String = purchase.b
                    val productIds = ArrayList<String>()
                    // A "productIds" array takes precedence over a single "productId". When
                    // neither key is present, the list stays empty.
                    if (json.has("productIds")) {
                        val array = json.optJSONArray("productIds")
                        if (array != null) {
                            for (i in 0 until array.length()) {
                                productIds.add(array.optString(i))
                            }
                        }
                    } else if (json.has("productId")) {
                        productIds.add(json.optString("productId"))
                    }
                    val autoRenewing = json.optBoolean("autoRenewing")
                    val originalJson: String = purchase.a
                    val developerPayload: String = json.optString("developerPayload")
                    // An absent "acknowledged" counts as true, and an absent "quantity" counts as
                    // 1.
                    val acknowledged = json.optBoolean("acknowledged", true)
                    val quantity = json.optInt("quantity", 1).toLong()
                    // A purchaseState of 4 becomes PENDING. Every other value, and a missing one
                    // (default 1), becomes PURCHASED.
                    val stateCode = if (json.optInt("purchaseState", 1) != 4) 1 else 2
                    val state = when (stateCode) {
                        1 -> PurchaseStatus.PURCHASED
                        2 -> PurchaseStatus.PENDING
                        else -> PurchaseStatus.UNSPECIFIED
                    }
                    result.add(
                        PurchaseData(
                            orderId, packageName, purchaseTime, token, signature, productIds, autoRenewing,
                            originalJson, developerPayload, acknowledged, quantity, state, accountIds, pendingUpdate
                        )
                    )
                }
                return result
            }
            return emptyList()
        }

        // The first param contributes its raw name, and each later param adds "_" plus its group
        // name. Later params whose group name is null are skipped. For example, names a, b and c,
        // where only b has the group name X, give "a_X". An empty list gives "".
        @JvmStatic
        fun buildGroupName(params: List<CameraParam>): String {
            if (params.isEmpty()) {
                return ""
            }
            val builder = StringBuilder()
            builder.append(params[0].name)
            for (i in 1 until params.size) {
                val cameraGroupName = CameraTypes.getCameraGroupName(params[i].name)
                if (cameraGroupName != null) {
                    builder.append("_")
                    builder.append(cameraGroupName)
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun getFrameTypes(config: Map<String, Any?>): List<String> {
            // Both a missing key and a non-String value give an empty list.
            if (config.containsKey("frameType") && config["frameType"] is String) {
                // Pattern.split drops trailing empty strings, so "x;y;" yields [x, y].
                val frameTypes = Pattern.compile(";").split(config["frameType"] as String)
                BioLog.d("FalconUtil", "getFrameTypes: ")
                // Arrays.asList returns a fixed-size list backed by the array, so callers cannot
                // add to or remove from it.
                return Arrays.asList(*frameTypes)
            }
            return ArrayList()
        }

        // No active network, or a connected network that is neither Wi-Fi nor mobile, gives
        // "unknown". An active but disconnected network gives "offline".
        @JvmStatic
        fun getNetworkType(context: Context): String {
            val activeNetworkInfo =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            var type: Int
            if (activeNetworkInfo != null) {
                // The value stays 0, meaning "offline", unless the network is connected.
                type = 0
                if (activeNetworkInfo.isConnected) {
                    val networkType = activeNetworkInfo.type
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        type = 3
                    } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        val subtype = activeNetworkInfo.subtype
                        // GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2g, LTE as 4g, and the listed
                        // rest as 3g.
                        when (subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_IDEN -> type = 1
                            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSPAP -> type = 2
                            TelephonyManager.NETWORK_TYPE_LTE -> type = 4
                        }
                        // An unlisted mobile subtype, such as 20, passes its own number to the
                        // else branch below, which joins it with "android-" through
                        // StringOps.appendInt. A subtype of 0 (NETWORK_TYPE_UNKNOWN) stays 0 and
                        // reads as "offline".
                        if (type == 0) {
                            type = subtype
                        }
                    } else {
                        type = -1
                    }
                }
            } else {
                type = -1
            }
            return when (type) {
                -1 -> "unknown"
                0 -> "offline"
                1 -> "2g"
                2 -> "3g"
                3 -> "wifi"
                4 -> "4g"
                else -> StringOps.appendInt(type, "android-")
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getSignatureSha1(context: Context, packageName: String): ByteArray? {
            // A digest is returned only when the package has exactly one signature, otherwise null.
            val info = PackageManagerAccess.of(context).getPackageInfo(PackageManager.GET_SIGNATURES, packageName)
            val signatures = info.signatures
            if (signatures != null && signatures.size == 1) {
                var digest: MessageDigest? = null
                // 最多尝试两次获取SHA1实例
                for (attempt in 0 until 2) {
                    try {
                        digest = MessageDigest.getInstance("SHA1")
                        if (digest != null) {
                            break
                        }
                    } catch (e: NoSuchAlgorithmException) {
                    }
                }
                if (digest == null) {
                    return null
                }
                // The digest covers the encoded form of the single signature and is 20 bytes long.
                return digest.digest(signatures[0].toByteArray())
            }
            return null
        }

        // The first answer is cached in the static watchFeature. Later calls reuse it whatever
        // context they pass.
        @JvmStatic
        fun isWatch(context: Context): Boolean {
            val packageManager = context.packageManager
            if (watchFeature == null) {
                watchFeature = packageManager.hasSystemFeature("android.hardware.type.watch")
            }
            return watchFeature!!
        }

        // The isWatch call only fills the watch cache, and its result is discarded. The answer is
        // the cached "cn.google" flag gated by version: before O the flag alone decides, from O up
        // to but not including R the answer is false, and from R up the flag decides again.
        @JvmStatic
        fun hasCnGoogleFeature(context: Context): Boolean {
            isWatch(context)
            if (cnGoogleFeature == null) {
                cnGoogleFeature = context.packageManager.hasSystemFeature("cn.google")
            }
            // On Android O or later, the feature also requires Android R or higher.
            return cnGoogleFeature!! && (!PlatformVersion.isAtLeastO() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        }

        /**
         * 解析相机参数配置，"&"分隔多个参数，"|"分隔名称与两个数值
         */
        @JvmStatic
        fun parseCameraParams(configs: List<String>): ArrayList<List<CameraParam>> {
            val groups = ArrayList<Any>()
            for (config in configs) {
                val parts = Pattern.compile("&").split(config)
                // A single param can add zero, one or two groups, because addCameraTypeGroup skips
                // names that do not resolve.
                if (parts.size == 1) {
                    val part = parts[0]
                    val param: CameraParam
                    if (part.contains("|")) {
                        val fields = Pattern.compile("\\|").split(part)
                        val name = fields[0]
                        val min = fields[1].toDouble()
                        val max = fields[2].toDouble()
                        param = CameraParam(name, min, max)
                    } else {
                        param = CameraParam(part, null, null)
                    }
                    addCameraTypeGroup(groups, param, true)
                    addCameraTypeGroup(groups, param, false)
                    continue
                }
                val params = ArrayList<CameraParam>()
                for (part in parts) {
                    if (part.contains("|")) {
                        val fields = Pattern.compile("\\|").split(part)
                        val name = fields[0]
                        val min = fields[1].toDouble()
                        val max = fields[2].toDouble()
                        params.add(CameraParam(name, min, max))
                    } else {
                        params.add(CameraParam(part, null, null))
                    }
                }
                // For combined configs, both groups are always added and keep every param, even
                // when getCameraTypeName returns null for a name.
                val frontGroup = ArrayList<CameraParam>()
                val backGroup = ArrayList<CameraParam>()
                for (param in params) {
                    val cameraTypeName = CameraTypes.getCameraTypeName(param.name, true)
                    frontGroup.add(CameraParam(cameraTypeName, param.min, param.max))
                }
                for (param in params) {
                    val cameraTypeName = CameraTypes.getCameraTypeName(param.name, false)
                    backGroup.add(CameraParam(cameraTypeName, param.min, param.max))
                }
                groups.add(frontGroup)
                groups.add(backGroup)
            }
            // Every element added is an ArrayList<CameraParam>, so the unchecked cast matches what
            // the list holds.
            @Suppress("UNCHECKED_CAST")
            return groups as ArrayList<List<CameraParam>>
        }

        /**
         * 先重置曝光、白平衡和缩放，再按参数列表调整相机参数
         */
        @JvmStatic
        fun setRandomCameraParams(parameters: Camera.Parameters, params: List<CameraParam>) {
            val maxZoom = parameters.maxZoom
            BioLog.d("FalconUtil", "setRandomCameraParams: maxZoom: " + maxZoom + ", currentZoom: " + parameters.zoom)
            parameters.exposureCompensation = 0
            parameters.whiteBalance = "auto"
            parameters.zoom = 0
            for (param in params) {
                // Params without a name are skipped; unknown names fall to the empty branch.
                val name = param.name ?: continue
                // The focus cases scale the zoom by maxZoom and truncate; for example, min 0.25
                // with maxZoom 30 sets zoom 7. Because min and max are dereferenced with !!, a
                // focus param parsed without "|" throws NullPointerException.
                when (name) {
                    "camera_param_cloudy_daylight" -> parameters.whiteBalance = "cloudy-daylight"
                    "camera_param_min_exposure" -> parameters.exposureCompensation = parameters.minExposureCompensation
                    "camera_param_focus_max" -> parameters.zoom = (param.max!! * maxZoom).toInt()
                    "camera_param_focus_min" -> parameters.zoom = (param.min!! * maxZoom).toInt()
                    "camera_param_max_exposure" -> parameters.exposureCompensation = parameters.maxExposureCompensation
                    "camera_param_incandescent" -> parameters.whiteBalance = "incandescent"
                    else -> {}
                }
            }
        }

        @JvmStatic
        fun <R, T> startCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
            try {
                // The coroutine is created without a dispatcher, then wrapped by intercepted with
                // the context's interceptor. It is started by resuming it with Unit.
                ContinuationHelper.resume(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Result.success(Unit))
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                // Completion hears about the failure first, and then the same exception still
                // reaches the caller.
                throw e
            }
        }

        // Each query becomes one hr1 in input order. On the first failed check, Preconditions.fail
        // is called and null is returned, discarding products already built.
        @JvmStatic
        fun toProductList(queries: List<ProductQuery>): ArrayList<hr1>? {
            val products = ArrayList<hr1>(queries.size)
            for (query in queries) {
                val builder = o2(4)
                builder.b = query.productId
                // This when is used as an expression with no else, so the compiler requires it to
                // cover every ProductKind value. The type is therefore always "inapp" or "subs".
                val type = when (query.productType) {
                    ProductKind.INAPP -> "inapp"
                    ProductKind.SUBS -> "subs"
                }
                builder.c = type
                if ("first_party" != type) {
                    if (builder.b != null) {
                        if (builder.c != null) {
                            products.add(hr1(builder))
                            continue
                        }
                        Preconditions.fail("Product type must be provided.")
                        return null
                    }
                    Preconditions.fail("Product id must be provided.")
                    return null
                }
                Preconditions.fail("Serialized doc id must be provided for first party products.")
                return null
            }
            return products
        }

        // Keys and values are escaped with JSONObject.quote, and a null value is written as the
        // bare literal null. An empty map gives "{}". Entries follow HashMap iteration order, so
        // the key order is not fixed.
        @JvmStatic
        fun appendJson(builder: StringBuilder, map: HashMap<String, String?>) {
            builder.append("{")
            var first = true
            for (key in map.keys) {
                // The first flag keeps a comma from appearing before the first entry.
                if (!first) {
                    builder.append(",")
                }
                val value = map[key]
                builder.append(JSONObject.quote(key))
                builder.append(":")
                if (value == null) {
                    builder.append("null")
                } else {
                    builder.append(JSONObject.quote(value))
                }
                first = false
            }
            builder.append("}")
        }
    }
}
