/*
 * Runs one of five account operations against a remote auth API, chosen by kind. Kind 0 exchanges
 * a refresh token at "/token" and kind 1 signs up anonymously. Kinds 2, 3 and 4 first fetch the
 * current user's token and then send an AccountUpdateTask. execute stores a TaskRequest wrapping
 * the TaskCompletionSource on taskCallback, checks the inputs and sends the request through
 * taskResult.client. handleResponse then reads tokenResponse, accountInfo and user from the
 * superclass, passes the tokens to resultListener as a TokenListener and hands a result to
 * deliver.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AccountTask
    extends TaskRunnerHolder {

    /**
     * Holds the refresh token, sign-up payload, new password or new email, depending on kind; it
     * is public and not final, and the int-only constructor never assigns it.
     */
    public String credential;
    // Selects the operation reported by operationName()
    public final int kind;

    public AccountTask(String credential, int kind) {
        // The superclass gets 2 for kinds 1, 3 and 4 and 1 for every other kind; for example kind
        // 0 passes 1.
        super(kind == 1 || kind == 3 || kind == 4 ? 2 : 1);
        this.kind = kind;
        switch (kind) {
            case 1:
                // Anonymous sign-up stores the credential with no check, so it may be null or
                // empty.
                this.credential = credential;
                return;
            case 3:
                Checks.requireText(credential, "password cannot be null or empty");
                this.credential = credential;
                return;
            case 4:
                Checks.requireText(credential, "email cannot be null or empty");
                this.credential = credential;
                return;
            // Any kind other than 1, 3 or 4, including 0 and 2, lands here and is checked with the
            // refresh-token message.
            default:
                Checks.requireText(credential, "refresh token cannot be null");
                this.credential = credential;
                return;
        }
    }

    /**
     * Fixes kind at 2 and passes version straight to the superclass; no credential is set or
     * checked.
     */
    public AccountTask(int version) {
        super(version);
        this.kind = 2;
    }

    @Override
    public final String operationName() {
        switch (this.kind) {
            case 0:
                return "getAccessToken";
            case 1:
                return "signInAnonymously";
            case 2:
                return "unlinkFederatedCredential";
            case 3:
                return "updatePassword";
            // Any kind outside 0 to 3 reports updateEmail.
            default:
                return "updateEmail";
        }
    }

    @Override
    public final void execute(TaskCompletionSource taskCompletionSource, TaskResult taskResult) {
        String value = this.credential;
        ValueHolder target = this.target;
        switch (this.kind) {
            case 0: {
                // Each branch first binds the completion callback so that the request's outcome
                // reaches taskCompletionSource; the 5 and false arguments are the same in every
                // branch.
                this.taskCallback = new TaskRequest(this, taskCompletionSource, 5, false);
                // getClass() on a null reference throws NullPointerException, so these calls act
                // as null checks on taskResult and client.
                taskResult.getClass();
                Checks.checkNotEmpty(value);
                Checks.checkNotNull(target);
                ApiClient client = taskResult.client;
                // The callbacks wrap target with the handler shared by all TaskResult instances
                // and are handed to the request's callback.
                PhoneVerificationState callbacks = new PhoneVerificationState(target, TaskResult.sharedHandler);
                client.getClass();
                Checks.checkNotEmpty(value);
                KeyedRequest request = new KeyedRequest(value, 6);
                RequestDispatcher dispatcher = (RequestDispatcher) client.service;
                TokenCallback tokenCallback = new TokenCallback(client, callbacks, 0);
                AuthTransport transport = dispatcher.transport;
                TokenResponse response = new TokenResponse();
                BroadcastDispatcher executor = transport.executor;
                // KeyedRequest wraps the credential, a fresh TokenResponse is passed for the
                // reply, and the post runs on the transport's executor.
                Checks.postJson(transport.buildUrl("/token", dispatcher.config), request, tokenCallback, response, executor);
                return;
            }
            case 1: {
                this.taskCallback = new TaskRequest(this, taskCompletionSource, 5, false);
                taskResult.getClass();
                Checks.checkNotNull(target);
                ApiClient client = taskResult.client;
                PhoneVerificationState callbacks = new PhoneVerificationState(target, TaskResult.sharedHandler);
                client.getClass();
                SignUpRequest signUpRequest = new SignUpRequest();
                // The credential becomes the sign-up payload unchanged.
                signUpRequest.payload = value;
                SignUpCallback signUpCallback = new SignUpCallback(client, callbacks, 10);
                ((RequestDispatcher) client.service).signUp(signUpRequest, signUpCallback);
                return;
            }
            case 2: {
                this.taskCallback = new TaskRequest(this, taskCompletionSource, 5, false);
                // Kinds 2, 3 and 4 need the signed-in user's token. withToken sends the update
                // under that token, and the last AccountUpdateTask argument, 0, 1 or 2, selects
                // the variant for kinds 2, 3 and 4 respectively.
                String token = this.user.account.token();
                taskResult.getClass();
                Checks.checkNotEmpty(value);
                Checks.checkNotEmpty(token);
                Checks.checkNotNull(target);
                ApiClient client = taskResult.client;
                PhoneVerificationState callbacks = new PhoneVerificationState(target, TaskResult.sharedHandler);
                client.getClass();
                Checks.checkNotEmpty(value);
                Checks.checkNotEmpty(token);
                client.withToken(token, new AccountUpdateTask(client, value, callbacks, 0));
                return;
            }
            case 3: {
                this.taskCallback = new TaskRequest(this, taskCompletionSource, 5, false);
                String token = this.user.account.token();
                taskResult.getClass();
                Checks.checkNotEmpty(token);
                Checks.checkNotEmpty(value);
                Checks.checkNotNull(target);
                ApiClient client = taskResult.client;
                PhoneVerificationState callbacks = new PhoneVerificationState(target, TaskResult.sharedHandler);
                client.getClass();
                Checks.checkNotEmpty(token);
                Checks.checkNotEmpty(value);
                client.withToken(token, new AccountUpdateTask(client, value, callbacks, 1));
                return;
            }
            default: {
                this.taskCallback = new TaskRequest(this, taskCompletionSource, 5, false);
                String token = this.user.account.token();
                taskResult.getClass();
                Checks.checkNotEmpty(token);
                Checks.checkNotEmpty(value);
                Checks.checkNotNull(target);
                ApiClient client = taskResult.client;
                PhoneVerificationState callbacks = new PhoneVerificationState(target, TaskResult.sharedHandler);
                client.getClass();
                Checks.checkNotEmpty(token);
                Checks.checkNotEmpty(value);
                client.withToken(token, new AccountUpdateTask(client, value, callbacks, 2));
                return;
            }
        }
    }

    @Override
    public final void handleResponse() {
        switch (this.kind) {
            case 0:
                // TextUtils.isEmpty treats null and empty alike. When the reply lacks a refresh
                // token, the one sent in the request is copied in so that the listener still
                // receives one.
                if (TextUtils.isEmpty(this.tokenResponse.refreshToken)) {
                    TokenResponse response = this.tokenResponse;
                    String value = this.credential;
                    response.getClass();
                    Checks.checkNotEmpty(value);
                    response.refreshToken = value;
                }
                TokenListener tokenListener = (TokenListener) this.resultListener;
                tokenListener.onToken(this.tokenResponse, this.user);
                // Kind 0 reports the existing user to the listener and completes with only the new
                // ID token.
                deliver(AccessTokenResult.of(this.tokenResponse.idToken));
                return;
            case 1: {
                // Sign-in and unlink build a new AuthUser from the returned account info, pass the
                // tokens to the listener for that user, and complete with a SignInResult around
                // it.
                AuthUser authUser = TaskRequest.buildUser(app, this.accountInfo);
                TokenListener listener = (TokenListener) this.resultListener;
                listener.onToken(this.tokenResponse, authUser);
                SignInResult result = new SignInResult(authUser);
                deliver(result);
                return;
            }
            case 2: {
                AuthUser authUser = TaskRequest.buildUser(app, this.accountInfo);
                TokenListener listener = (TokenListener) this.resultListener;
                listener.onToken(this.tokenResponse, authUser);
                SignInResult result = new SignInResult(authUser);
                deliver(result);
                return;
            }
            case 3: {
                TokenListener listener = (TokenListener) this.resultListener;
                AuthUser authUser = TaskRequest.buildUser(app, this.accountInfo);
                listener.onToken(this.tokenResponse, authUser);
                // Password and email updates still report the rebuilt user and tokens to the
                // listener, but complete with no result value.
                deliver(null);
                return;
            }
            default: {
                TokenListener listener = (TokenListener) this.resultListener;
                AuthUser authUser = TaskRequest.buildUser(app, this.accountInfo);
                listener.onToken(this.tokenResponse, authUser);
                deliver(null);
                return;
            }
        }
    }
}
