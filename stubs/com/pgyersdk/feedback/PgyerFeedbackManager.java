// Stand-in for the Pgyer SDK (com.pgyersdk): the feedback module is a hosted service, so the
// builder only keeps its settings and register() opens nothing.
package com.pgyersdk.feedback;

import java.util.HashMap;
import java.util.Map;

public class PgyerFeedbackManager {

    public enum TYPE { DIALOG_TYPE, ACTIVITY_TYPE }

    public final boolean shakeInvoke;
    public final TYPE displayType;
    public final Map<String, String> moreParam;

    PgyerFeedbackManager(PgyerFeedbackBuilder builder) {
        shakeInvoke = builder.shakeInvoke;
        displayType = builder.displayType;
        moreParam = builder.moreParam;
    }

    public void register() {
    }

    public static class PgyerFeedbackBuilder {
        private boolean shakeInvoke;
        private TYPE displayType = TYPE.DIALOG_TYPE;
        private final Map<String, String> moreParam = new HashMap<>();

        public PgyerFeedbackBuilder setShakeInvoke(boolean shakeInvoke) {
            this.shakeInvoke = shakeInvoke;
            return this;
        }

        public PgyerFeedbackBuilder setDisplayType(TYPE type) {
            this.displayType = type;
            return this;
        }

        public PgyerFeedbackBuilder setMoreParam(String key, String value) {
            moreParam.put(key, value);
            return this;
        }

        public PgyerFeedbackManager builder() {
            return new PgyerFeedbackManager(this);
        }
    }
}
