/*
 * A single class that serves several unrelated roles, chosen by the constructor that ran and
 * recorded in kind. These roles are text splitting by regex or single character, a stack of long
 * scope values for checking nested data items, a protobuf writer adapter for group and message
 * fields, SMS-code and phone-verification callbacks, Task continuations that sign in with a token
 * or stamp a tenant id onto results, and a cipher factory. Each method casts delegate to the type
 * its own role expects, so calling a method meant for another role throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

public final class PatternSplitter implements AuthCallback, Continuation, CipherEngineFactory, TextSplitter {
    /**
     * The role tag: 0 is the SMS code callback, 1 phone verification, 5 the coded writer adapter,
     * 6 the scope stack and 7 the splitter; then() also treats 2 as token sign-in.
     */
    public final int kind;
    public final Object delegate;

    public PatternSplitter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public PatternSplitter(CodedWriter codedWriter) {
        this.kind = 5;
        Charset charset = ProtoInternal.CHARSET;
        this.delegate = codedWriter;
        // Registering this object as the writer's adapter lets the nested schema writes in
        // writeGroupField and writeMessageField call back into this same object.
        codedWriter.adapter = this;
    }

    public PatternSplitter() {
        this.kind = 6;
        // A stack of Long scope values, created with an initial capacity of 16; its head is the
        // current scope.
        this.delegate = new ArrayDeque(16);
    }

    public static PatternSplitter dotOrDashSplitter() {
        Pattern compile = Pattern.compile("[.-]");
        RegexPattern regexPattern = new RegexPattern(compile);
        // For "[.-]" the empty-string match fails, so this always builds the kind 7 splitter; the
        // fail branch refuses any pattern that matches empty input.
        if (!((RegexMatcher) regexPattern.matcher("")).matcher.matches()) {
            PatternSplitStrategy strategy = new PatternSplitStrategy();
            strategy.pattern = regexPattern;
            return new PatternSplitter(strategy, 7);
        }
        Preconditions.fail(AudioDeviceUtils.format("The pattern may not match the empty string: %s", regexPattern));
        return null;
    }

    public static PatternSplitter charSplitter(char c) {
        SingleCharMatcher charMatcher = new SingleCharMatcher(c);
        MultiCallbackAdapter multiCallbackAdapter = new MultiCallbackAdapter();
        multiCallbackAdapter.target = charMatcher;
        return new PatternSplitter(multiCallbackAdapter, 7);
    }

    public List split(String text) {
        // The getClass call makes a null text throw NullPointerException before any work is done;
        // the pieces the strategy yields are copied into a list that is returned read-only.
        text.getClass();
        Iterator iterator = ((SplitStrategy) this.delegate).split(this, text);
        ArrayList arrayList = new ArrayList();
        while (((SplitIterator) iterator).hasNext()) {
            arrayList.add((String) iterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }

    public void checkComplete() throws IOException {
        ArrayDeque arrayDeque = (ArrayDeque) this.delegate;
        // A scope still left on the stack means a data item was opened but never closed, and the
        // message reports how deep the stack is.
        if (arrayDeque.isEmpty()) {
            return;
        }
        throw new IOException("data item not completed, stackSize: " + arrayDeque.size() + " scope: " + currentScope());
    }

    /**
     * Throws only when the head scope differs from expected and is -1 or -2. For example, with
     * expected=5 a head of -1 throws, while a head of 3 returns quietly.
     */
    public void checkScope(long expected) throws IOException {
        long currentScope = currentScope();
        if (currentScope != expected) {
            if (currentScope != -1) {
                if (currentScope != -2) {
                    return;
                }
                currentScope = -2;
            }
            throw new IOException("expected non-string scope or scope " + expected + " but found " + currentScope);
        }
    }

    public long currentScope() {
        ArrayDeque arrayDeque = (ArrayDeque) this.delegate;
        // An empty stack reads as scope 0, so checkScope(0) passes when nothing is open.
        if (arrayDeque.isEmpty()) {
            return 0;
        }
        return ((Long) arrayDeque.peek()).longValue();
    }

    public void writeGroupField(int fieldNumber, Object value, MessageSchema schema) throws ProtoEncodingException {
        ProtoMessage message = (ProtoMessage) value;
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        // Wire type 3 starts a group and wire type 4 ends it, both under the same field number, so
        // the nested message is framed by tags instead of a length prefix.
        codedWriter.writeTag(fieldNumber, 3);
        schema.writeTo(message, codedWriter.adapter);
        codedWriter.writeTag(fieldNumber, 4);
    }

    public void writeMessageField(int fieldNumber, Object value, MessageSchema schema) throws ProtoEncodingException {
        ProtoMessage message = (ProtoMessage) value;
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        // The tag packs the field number with wire type 2 (length-delimited); field 5 gives
        // (5<<3)|2 = 42. The size written next must equal the number of bytes that schema.writeTo
        // then produces.
        codedWriter.writeVarint32((fieldNumber << 3) | 2);
        codedWriter.writeVarint32(((AbstractProtoMessage) message).getSerializedSize(schema));
        schema.writeTo(message, codedWriter.adapter);
    }

    @Override
    public void dispatch(StringTransformer transformer) {
        // Kind 0 passes parsed session info to the SMS callback; any other kind treats the
        // transformer as a VerificationResponse.
        switch (this.kind) {
            case 0:
                ((SmsCodeCallback) this.delegate).onCodeResult(((SessionInfoParser) transformer).sessionInfo);
                return;
            default:
                ((PhoneVerificationState) this.delegate).handleResponse((VerificationResponse) transformer);
                return;
        }
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 2:
                // Kind 2 needs a successful task, because getResult throws otherwise, and the
                // token must be non-empty before the sign-in call.
                TokenHolder tokenHolder = (TokenHolder) task.getResult();
                FirebaseAuth instance = FirebaseAuth.getInstance(AppInfo.getInstance(((AuthUser) this.delegate).appName));
                String token = tokenHolder.token;
                AuthUtils.checkNotEmpty(token);
                return instance.k(null, token);
            default:
                TenantScopedRequest request = (TenantScopedRequest) this.delegate;
                // Without a tenant id the task passes through unchanged; with one, a success is
                // rebuilt with the id attached and a failure gets the id set on its exception when
                // that exception supports it.
                if (request.tenantId != null) {
                    if (task.isSuccessful()) {
                        AuthResultData data = (AuthResultData) task.getResult();
                        return Tasks.forResult(new AuthResultData(data.result, data.details, request.tenantId));
                    }
                    Exception exception = task.getException();
                    if (exception instanceof TenantAwareException) {
                        ((TenantAwareException) exception).setTenantId(request.tenantId);
                    }
                    return Tasks.forException(exception);
                }
                return task;
        }
    }

    @Override
    public Object resolve(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((CipherEngineSource) this.delegate).create(algorithm, null);
    }

    @Override
    public void onStatusError(String error) {
        // The error string is turned into a Status and sent to the callback that matches the role:
        // kind 0 for SMS, any other kind for phone verification.
        switch (this.kind) {
            case 0: {
                Status status = AuthUtils.toStatus(error);
                ((SmsCodeCallback) this.delegate).onError(status);
                return;
            }
            default: {
                Status status = AuthUtils.toStatus(error);
                ((PhoneVerificationState) this.delegate).onError(status);
                return;
            }
        }
    }

    public PatternSplitter(AuthApiClient authApiClient, SmsCodeCallback smsCodeCallback) {
        this.kind = 0;
        this.delegate = smsCodeCallback;
        // authApiClient is only checked for null and is not kept.
        Objects.requireNonNull(authApiClient);
    }

    public PatternSplitter(AuthApiClient authApiClient, PhoneVerificationState phoneVerificationState) {
        this.kind = 1;
        this.delegate = phoneVerificationState;
        Objects.requireNonNull(authApiClient);
    }
}
