// Stands in for firebase-auth's multi-factor exception (not served): a sign-in that passed its
// first factor and awaits a second one, with the resolver that completes it and the hints of the
// account's enrolled factors.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CredentialRequest;
import unnamed.FactorResolverImpl;
import unnamed.TenantAwareException;

public class FirebaseAuthMultiFactorException extends TenantAwareException {
    public final FactorResolverImpl resolver = new FactorResolverImpl();
    public final List<Map<String, Object>> hints;

    public FirebaseAuthMultiFactorException(String appName, String pendingCredential, String phone) {
        super("ERROR_SECOND_FACTOR_REQUIRED", "Please complete a second factor challenge to finish signing into this account.");
        resolver.appName = appName;
        resolver.request = new CredentialRequest();
        resolver.request.uid = pendingCredential;
        Map<String, Object> hint = new HashMap<>();
        hint.put("factorId", "phone");
        hint.put("uid", phone);
        hint.put("phoneNumber", phone);
        hints = List.of(hint);
    }
}
