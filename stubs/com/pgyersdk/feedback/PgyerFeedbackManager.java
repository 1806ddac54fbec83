// Stand-in for the Pgyer SDK (com.pgyersdk): the feedback module is a hosted service, so the
// builder's settings go nowhere and register() opens nothing.
package com.pgyersdk.feedback;

public class PgyerFeedbackManager {

    public enum TYPE { DIALOG_TYPE }

    public void register() {
    }

    public static class PgyerFeedbackBuilder {

        public PgyerFeedbackBuilder setShakeInvoke(boolean shakeInvoke) {
            return this;
        }

        public PgyerFeedbackBuilder setDisplayType(TYPE type) {
            return this;
        }

        public PgyerFeedbackBuilder setMoreParam(String key, String value) {
            return this;
        }

        public PgyerFeedbackManager builder() {
            return new PgyerFeedbackManager();
        }
    }
}
