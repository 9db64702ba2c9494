// Stand-in for Leawind's Third Person config, so the mod can run here; not the real code.
package com.github.leawind.thirdperson.config;

public abstract class AbstractConfig {
    public boolean is_mod_enabled = true;
}
