// Stand-in for Epic Fight's ClientConfig, so the mod can run here; not the real code.
package yesman.epicfight.config;

import java.util.concurrent.atomic.AtomicReference;

public class ClientConfig {
    public static KeyConflictResolveScope keyConflictResolveScope = KeyConflictResolveScope.ALL;
    public static final AtomicReference<KeyConflictResolveScope> KEY_CONFLICT_RESOLVE_SCOPE = new AtomicReference<>(KeyConflictResolveScope.ALL);

    public enum KeyConflictResolveScope {
        NONE, ALL
    }
}
