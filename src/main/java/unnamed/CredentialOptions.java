/*
 * Holds a list of credential options that must be non-null and non-empty; an empty list is
 * rejected through ArgumentChecks.fail.
 */
package unnamed;

import java.util.List;

public final class CredentialOptions {
    public final List options;

    public CredentialOptions(List list) {
        // Dereferencing the list throws NullPointerException for null before anything is stored.
        list.getClass();
        this.options = list;
        if (list.isEmpty()) {
            ArgumentChecks.fail("credentialOptions should not be empty");
            throw null;
        } else if (list.size() > 1) {
            // 遍历时会逐项校验元素类型
            if (!list.isEmpty()) {
                for (CredentialOptionEntry option : (List<CredentialOptionEntry>) list) {
                }
            }
            for (CredentialOptionEntry option : (List<CredentialOptionEntry>) this.options) {
            }
        }
    }
}
