package com.ixtafen.lib.config.abtest.config;

/**
 * Extra control block of an A/B test ("ctrl" in the remote JSON). The code gates tests only on the
 * fields of {@link ABConfig}; a ctrl carries no further condition, so every ctrl passes.
 */
public class ABCtrl {
    /**
     * Always true; add conditions here to gate tests beyond ABConfig.
     */
    public boolean check() {
        return true;
    }
}
